package com.bumptech.glide.u;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/** A simple stable singleton key that does nothing. */
public final class EmptySignature implements Key {
  /**
   * Created when the class loads, so obtain needs no lock.
   */
  private static final EmptySignature EMPTY_KEY = new EmptySignature();

  private EmptySignature() {
    // Private constructor.
  }

  @NonNull
  public static EmptySignature obtain() {
    // Always the same instance, so == also works for comparison.
    return EMPTY_KEY;
  }

  /**
   * Adds no bytes, so this key leaves the digest unchanged. Equality is by identity, which the
   * single instance makes consistent.
   */
  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Do nothing.
  }

  @Override
  public String toString() {
    return "EmptySignature";
  }
}
