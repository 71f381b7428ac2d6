package com.bumptech.glide.u;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * A signature made from a string value, a time and a version number.
 */
public class d_2 implements Key {
  private final long d;
  @NonNull
  private final String c;
  private final int e;

  public d_2(@Nullable String value, long time, int version) {
    // Null becomes "", so a null value and an empty value give equal keys.
    this.c = value == null ? "" : value;
    this.d = time;
    this.e = version;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // 12 bytes go in first: the 8-byte time, then the 4-byte version, both big-endian. The string
    // bytes follow, so the fixed-width numbers can't blend into the text.
    messageDigest.update(ByteBuffer.allocate(12).putLong(d).putInt(e).array());
    messageDigest.update(c.getBytes(CHARSET));
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    d_2 signature = (d_2) o;

    if (d != signature.d) {
      return false;
    }
    if (e != signature.e) {
      return false;
    }
    return c.equals(signature.c);
  }

  @Override
  public int hashCode() {
    int result = c.hashCode();
    // Folds the 64-bit time into 32 bits, the same way Long.hashCode does.
    result = 31 * result + (int) (d ^ (d >>> 32));
    result = 31 * result + e;
    return result;
  }
}
