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
public final class b_2 {

  private static final String a = "AppVersionSignature";
  private static final ConcurrentMap<String, Key> b = new ConcurrentHashMap<>();

  private b_2() {
    // Utility class.
  }

  @Nullable
  private static PackageInfo a(@NonNull Context context) {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      String message = "Cannot resolve info for" + context.getPackageName();
      return null;
    }
  }

  @NonNull
  private static String b(@Nullable PackageInfo packageInfo) {
    // Without package info a random UUID is used, so the key changes on every process start and
    // earlier disk entries stop matching; within one process the cached key stays stable.
    return packageInfo != null
        ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
  }

  /**
   * Return an application specific version signature, cached by package name in a concurrent
   * map.
   */
  @NonNull
  public static Key c(@NonNull Context context) {
    String packageName = context.getPackageName();
    Key result = b.get(packageName);
    if (result == null) {
      result = d(context);
      // putIfAbsent makes racing callers agree on one key: a caller that loses the race drops its
      // own key and returns the stored one.
      Key existing = b.putIfAbsent(packageName, result);
      if (existing != null) {
        result = existing;
      }
    }
    return result;
  }

  @NonNull
  private static Key d(@NonNull Context context) {
    PackageInfo packageInfo = a(context);
    String versionCode = b(packageInfo);

    return new e_2(versionCode);
  }

  @VisibleForTesting
  static void e() {
    b.clear();
  }
}
