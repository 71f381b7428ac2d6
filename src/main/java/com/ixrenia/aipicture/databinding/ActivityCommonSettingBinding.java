/*
 * View binding for activity_common_setting. inflate builds the layout and attaches it to the
 * parent only when requested, then hands the root to bind. bind looks up the five buttons, the
 * back image and the two text views in a fixed order. It builds the binding only when all eight
 * are found. Otherwise it throws a NullPointerException that names the id of the first view it
 * could not find.
 */
package com.ixrenia.aipicture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrenia.aipicture.R;

/**
 * Holds the views of activity_common_setting; every field is non-null once construction succeeds.
 */
public final class ActivityCommonSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btLogout;

  @NonNull
  public final Button btPrivacy;

  @NonNull
  public final Button btService;

  @NonNull
  public final Button btUpdateInfo;

  @NonNull
  public final Button btZhuxiao;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * non-null.
   */
  private ActivityCommonSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btLogout, @NonNull Button btPrivacy, @NonNull Button btService,
      @NonNull Button btUpdateInfo, @NonNull Button btZhuxiao, @NonNull ImageView ivBack,
      @NonNull TextView tvId, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btLogout = btLogout;
    this.btPrivacy = btPrivacy;
    this.btService = btService;
    this.btUpdateInfo = btUpdateInfo;
    this.btZhuxiao = btZhuxiao;
    this.ivBack = ivBack;
    this.tvId = tvId;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached even when a parent is given, so the root passed to bind is
    // the layout's own root. The parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_common_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each break leaves this block with id set to the lookup that just failed. Because lookups
    // stop at the first miss, when several views are absent only the earliest in this order is
    // reported.
    missingId: {
      // These lookups search only inside rootView, so the ids must belong to this layout and not
      // to some other part of the window.
      id = R.id.bt_logout;
      Button btLogout = (Button) rootView.findViewById(id);
      if (btLogout == null) {
        break missingId;
      }

      id = R.id.bt_privacy;
      Button btPrivacy = (Button) rootView.findViewById(id);
      if (btPrivacy == null) {
        break missingId;
      }

      id = R.id.bt_service;
      Button btService = (Button) rootView.findViewById(id);
      if (btService == null) {
        break missingId;
      }

      id = R.id.bt_update_info;
      Button btUpdateInfo = (Button) rootView.findViewById(id);
      if (btUpdateInfo == null) {
        break missingId;
      }

      id = R.id.bt_zhuxiao;
      Button btZhuxiao = (Button) rootView.findViewById(id);
      if (btZhuxiao == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = (TextView) rootView.findViewById(id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = (TextView) rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, matching the type of the rootView field. A layout with
      // a different root type throws ClassCastException here instead of returning a binding.
      return new ActivityCommonSettingBinding((RelativeLayout) rootView, btLogout, btPrivacy,
          btService, btUpdateInfo, btZhuxiao, ivBack, tvId, tvVersion);
    }
    // getResourceName turns the numeric id into its package, type and name, so the error shows
    // which view is missing rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
