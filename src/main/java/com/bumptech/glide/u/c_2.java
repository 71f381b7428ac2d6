package com.bumptech.glide.u;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/** A simple stable singleton key that does nothing. */
public final class c_2 implements Key {
  private static final c_2 c = new c_2();

  private c_2() {
    // Private constructor.
  }

  @NonNull
  public static c_2 c() {
    return c;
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
