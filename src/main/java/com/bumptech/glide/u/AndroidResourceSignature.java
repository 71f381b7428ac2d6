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
public final class AndroidResourceSignature implements Key {
  /**
   * Only the masked night bits, not the full uiMode.
   */
  private final int nightMode;
  private final Key applicationVersion;

  private AndroidResourceSignature(int uiMode, Key signature) {
    // Stores the value as given; obtain applies the mask before calling this.
    this.nightMode = uiMode;
    this.applicationVersion = signature;
  }

  /**
   * Returns a signature for the current night mode, built on the application version signature
   * that is cached per package name.
   */
  @NonNull
  public static Key obtain(@NonNull Context context) {
    // Cached per package, so every signature in the process shares one app key.
    Key appSignature = ApplicationVersionSignature.obtain(context);
    // Only the night bits are kept, so changes to other uiMode bits, such as the UI mode type,
    // still map to the same key.
    int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    return new AndroidResourceSignature(uiMode, appSignature);
  }

  /**
   * Keys are equal only when both the night mode bits and the app signature match, so a theme
   * switch or a new version code gives a separate cache entry.
   */
  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // The app signature goes in before the mode bits; changing this order changes every disk cache
    // key written so far.
    applicationVersion.updateDiskCacheKey(messageDigest);
    // The masked uiMode is written as 4 big-endian bytes.
    messageDigest.update(ByteBuffer.allocate(4).putInt(nightMode).array());
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof AndroidResourceSignature) {
      AndroidResourceSignature other = (AndroidResourceSignature) o;
      // Compares the same two fields the digest and hashCode use, so the three stay consistent.
      return nightMode == other.nightMode && applicationVersion.equals(other.applicationVersion);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Util.hashCode(applicationVersion, nightMode);
  }
}
