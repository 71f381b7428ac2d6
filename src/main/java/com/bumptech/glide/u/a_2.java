package com.bumptech.glide.u;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * A key that combines the application version signature with the night mode bits of
 * {@link android.content.res.Configuration#uiMode}.
 */
public final class a_2 implements Key {
  private final int c;
  private final Key d;

  private a_2(int uiMode, Key signature) {
    this.c = uiMode;
    this.d = signature;
  }

  /**
   * Returns a signature for the current night mode, built on the application version signature
   * that is cached per package name.
   */
  @NonNull
  public static Key c(@NonNull Context context) {
    Key appSignature = b_2.c(context);
    // Only the night bits are kept, so changes to other uiMode bits, such as the UI mode type,
    // still map to the same key.
    int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    return new a_2(uiMode, appSignature);
  }

  /**
   * Keys are equal only when both the night mode bits and the app signature match, so a theme
   * switch or a new version code gives a separate cache entry.
   */
  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // The app signature goes in before the mode bits; changing this order changes every disk cache
    // key written so far.
    d.updateDiskCacheKey(messageDigest);
    // The masked uiMode is written as 4 big-endian bytes.
    messageDigest.update(ByteBuffer.allocate(4).putInt(c).array());
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof a_2) {
      a_2 other = (a_2) o;
      return c == other.c && d.equals(other.d);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Util.hashCode(d, c);
  }
}
