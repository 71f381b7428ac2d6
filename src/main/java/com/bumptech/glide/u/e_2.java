package com.bumptech.glide.u;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

/**
 * A simple {@link Key} implementation that wraps an object and uses its string form.
 */
public final class e_2 implements Key {
  private final Object c;

  public e_2(@NonNull Object object) {
    this.c = Preconditions.checkNotNull(object);
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // The digest uses toString() while equals uses equals(). The wrapped object's string form must
    // differ whenever equals does, or different keys share disk entries.
    messageDigest.update(c.toString().getBytes(CHARSET));
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof e_2) {
      e_2 other = (e_2) o;
      return c.equals(other.c);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return c.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{" + "object=" + c + '}';
  }
}
