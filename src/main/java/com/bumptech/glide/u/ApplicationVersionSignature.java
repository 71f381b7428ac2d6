/*
 * Builds a Key from the installed app's versionCode and caches one key per package name in a
 * static concurrent map, so callers asking for the same package get the same instance for as long
 * as the process lives. On a cache miss, obtain builds a key through getPackageInfo and
 * getVersionCode, then keeps whichever key reached the map first.
 */
package com.bumptech.glide.u;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.bumptech.glide.load.Key;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Creates signatures based on the application version code and caches them per package name.
 */
public final class ApplicationVersionSignature {

  private static final String TAG = "AppVersionSignature";
  /**
   * Entries are removed only by reset, so a key stays cached even if the package's version changes
   * while the process runs.
   */
  private static final ConcurrentMap<String, Key> PACKAGE_NAME_TO_KEY = new ConcurrentHashMap<>();

  private ApplicationVersionSignature() {
    // Utility class.
  }

  @Nullable
  private static PackageInfo getPackageInfo(@NonNull Context context) {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      return null;
    }
  }

  @NonNull
  private static String getVersionCode(@Nullable PackageInfo packageInfo) {
    // If the package lookup failed, a random UUID makes this key unique to this process, so
    // disk-cache entries made with it will not match those of another run.
    return packageInfo != null
        ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
  }

  /**
   * Return an application specific version signature, cached by package name in a concurrent
   * map.
   */
  @NonNull
  public static Key obtain(@NonNull Context context) {
    String packageName = context.getPackageName();
    Key result = PACKAGE_NAME_TO_KEY.get(packageName);
    if (result == null) {
      result = obtainVersionSignature(context);
      // Two threads may both miss and each build a key; putIfAbsent keeps the first one stored and
      // the other thread adopts it, so every caller shares one key.
      Key existing = PACKAGE_NAME_TO_KEY.putIfAbsent(packageName, result);
      if (existing != null) {
        result = existing;
      }
    }
    return result;
  }

  @NonNull
  private static Key obtainVersionSignature(@NonNull Context context) {
    PackageInfo packageInfo = getPackageInfo(context);
    String versionCode = getVersionCode(packageInfo);

    return new ObjectKey(versionCode);
  }

  @VisibleForTesting
  static void reset() {
    PACKAGE_NAME_TO_KEY.clear();
  }
}
