/*
 * Wraps a nullable string, a long time and an int version as a Key; the disk-cache digest,
 * equality and hash all depend on all three fields.
 */
package com.bumptech.glide.u;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * A signature made from a string value, a time and a version number.
 */
public class MediaStoreSignature implements Key {
  private final long time;
  @NonNull
  private final String value;
  private final int version;

  public MediaStoreSignature(@Nullable String value, long time, int version) {
    // Null is stored as the empty string, so the digest, equals and hashCode never dereference
    // null, and null and "" give equal keys.
    this.value = value == null ? "" : value;
    this.time = time;
    this.version = version;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // The buffer is 12 bytes: 8 for the long time, then 4 for the int version, in ByteBuffer's
    // default big-endian order.
    messageDigest.update(ByteBuffer.allocate(12).putLong(time).putInt(version).array());
    messageDigest.update(value.getBytes(CHARSET));
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    MediaStoreSignature signature = (MediaStoreSignature) o;

    if (time != signature.time) {
      return false;
    }
    if (version != signature.version) {
      return false;
    }
    return value.equals(signature.value);
  }

  @Override
  public int hashCode() {
    int result = value.hashCode();
    result = 31 * result + (int) (time ^ (time >>> 32));
    result = 31 * result + version;
    return result;
  }
}
