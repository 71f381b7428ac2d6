package com.bumptech.glide.util.o;

/**
 * Tracks whether a pooled object is released. The pool in {@link FactoryPools} sets the flag when
 * the object is returned and clears it when the object is acquired again.
 */
public final class StateVerifier {
  // Volatile, because synchronized pools may hand the object across threads.
  private volatile boolean isReleased;

  /**
   * Sets the released state of the tracked object.
   *
   * @param isReleased true when the object went back to the pool, false when it was acquired.
   */
  public void setRecycled(boolean isReleased) {
    // The last call wins. Acquire writes false and release writes true, and the previous state is
    // never checked.
    this.isReleased = isReleased;
  }
}
