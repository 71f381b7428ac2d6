/*
 * Connects the twenty views of the activity_main layout to public final fields, with the layout's
 * RelativeLayout root kept separately for getRoot. Both inflate overloads build the view tree from
 * the layout and then call bind. Callers that already hold the tree can call bind themselves. bind
 * searches the tree id by id, in order, remembering the current id. It throws a
 * NullPointerException with that id's resource name as soon as one lookup returns null. Only when
 * every lookup succeeds does it cast the root and call the private constructor, so a half-filled
 * binding cannot exist.
 */
package com.ixrenia.aipicture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrenia.aipicture.R;

/**
 * Every field is assigned exactly once in the constructor and never changes, so references stay
 * valid for as long as the views stay in the tree.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText edResult;

  @NonNull
  public final ImageView ivEye;

  @NonNull
  public final ImageView ivOutput;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final ImageView ivUserCenter;

  @NonNull
  public final RelativeLayout loBottom;

  @NonNull
  public final LinearLayout loCamera;

  @NonNull
  public final LinearLayout loGallery;

  @NonNull
  public final LinearLayout loHistory;

  @NonNull
  public final RelativeLayout loLanguage;

  @NonNull
  public final RelativeLayout loScanAndResult;

  @NonNull
  public final RelativeLayout loScanAnim;

  @NonNull
  public final RelativeLayout loTitle;

  @NonNull
  public final LinearLayout loTranslate;

  @NonNull
  public final LinearLayout loUser;

  /**
   * Kept apart from rootView. findViewById also matches the view it is called on, so if the root
   * itself carries the id main, both fields refer to the same view.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final TextView tvBod;

  @NonNull
  public final TextView tvHan;

  @NonNull
  public final View vScanLine;

  /**
   * Private, so bind is the only way to build an instance, and all arguments have already been
   * null-checked there.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull EditText edResult,
      @NonNull ImageView ivEye, @NonNull ImageView ivOutput, @NonNull ImageView ivResult,
      @NonNull ImageView ivScan, @NonNull ImageView ivUserCenter, @NonNull RelativeLayout loBottom,
      @NonNull LinearLayout loCamera, @NonNull LinearLayout loGallery,
      @NonNull LinearLayout loHistory, @NonNull RelativeLayout loLanguage,
      @NonNull RelativeLayout loScanAndResult, @NonNull RelativeLayout loScanAnim,
      @NonNull RelativeLayout loTitle, @NonNull LinearLayout loTranslate,
      @NonNull LinearLayout loUser, @NonNull RelativeLayout main, @NonNull TextView tvBod,
      @NonNull TextView tvHan, @NonNull View vScanLine) {
    this.rootView = rootView;
    this.edResult = edResult;
    this.ivEye = ivEye;
    this.ivOutput = ivOutput;
    this.ivResult = ivResult;
    this.ivScan = ivScan;
    this.ivUserCenter = ivUserCenter;
    this.loBottom = loBottom;
    this.loCamera = loCamera;
    this.loGallery = loGallery;
    this.loHistory = loHistory;
    this.loLanguage = loLanguage;
    this.loScanAndResult = loScanAndResult;
    this.loScanAnim = loScanAnim;
    this.loTitle = loTitle;
    this.loTranslate = loTranslate;
    this.loUser = loUser;
    this.main = main;
    this.tvBod = tvBod;
    this.tvHan = tvHan;
    this.vScanLine = vScanLine;
  }

  /**
   * Satisfies ViewBinding by returning the root passed to bind, typed as RelativeLayout because
   * bind casts it to that class.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false, leaving the root detached and without
   * container-derived layout params.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. If attachToParent is true, parent must be
    // non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id tracks the id being searched, so after a break it identifies the missing view for the
    // error message.
    int id;
    missingId: {
      id = R.id.ed_result;
      EditText edResult = (EditText) rootView.findViewById(id);
      if (edResult == null) {
        break missingId;
      }

      id = R.id.iv_eye;
      ImageView ivEye = (ImageView) rootView.findViewById(id);
      if (ivEye == null) {
        break missingId;
      }

      id = R.id.iv_output;
      ImageView ivOutput = (ImageView) rootView.findViewById(id);
      if (ivOutput == null) {
        break missingId;
      }

      id = R.id.iv_result;
      ImageView ivResult = (ImageView) rootView.findViewById(id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.iv_scan;
      ImageView ivScan = (ImageView) rootView.findViewById(id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.iv_user_center;
      ImageView ivUserCenter = (ImageView) rootView.findViewById(id);
      if (ivUserCenter == null) {
        break missingId;
      }

      id = R.id.lo_bottom;
      RelativeLayout loBottom = (RelativeLayout) rootView.findViewById(id);
      if (loBottom == null) {
        break missingId;
      }

      id = R.id.lo_camera;
      LinearLayout loCamera = (LinearLayout) rootView.findViewById(id);
      if (loCamera == null) {
        break missingId;
      }

      id = R.id.lo_gallery;
      LinearLayout loGallery = (LinearLayout) rootView.findViewById(id);
      if (loGallery == null) {
        break missingId;
      }

      id = R.id.lo_history;
      LinearLayout loHistory = (LinearLayout) rootView.findViewById(id);
      if (loHistory == null) {
        break missingId;
      }

      id = R.id.lo_language;
      RelativeLayout loLanguage = (RelativeLayout) rootView.findViewById(id);
      if (loLanguage == null) {
        break missingId;
      }

      id = R.id.lo_scan_and_result;
      RelativeLayout loScanAndResult = (RelativeLayout) rootView.findViewById(id);
      if (loScanAndResult == null) {
        break missingId;
      }

      id = R.id.lo_scan_anim;
      RelativeLayout loScanAnim = (RelativeLayout) rootView.findViewById(id);
      if (loScanAnim == null) {
        break missingId;
      }

      id = R.id.lo_title;
      RelativeLayout loTitle = (RelativeLayout) rootView.findViewById(id);
      if (loTitle == null) {
        break missingId;
      }

      id = R.id.lo_translate;
      LinearLayout loTranslate = (LinearLayout) rootView.findViewById(id);
      if (loTranslate == null) {
        break missingId;
      }

      id = R.id.lo_user;
      LinearLayout loUser = (LinearLayout) rootView.findViewById(id);
      if (loUser == null) {
        break missingId;
      }

      // Searched like any other id, so a layout without a view named main fails bind even when
      // everything else is present.
      id = R.id.main;
      RelativeLayout main = (RelativeLayout) rootView.findViewById(id);
      if (main == null) {
        break missingId;
      }

      id = R.id.tv_bod;
      TextView tvBod = (TextView) rootView.findViewById(id);
      if (tvBod == null) {
        break missingId;
      }

      id = R.id.tv_han;
      TextView tvHan = (TextView) rootView.findViewById(id);
      if (tvHan == null) {
        break missingId;
      }

      // Looked up without a cast, so the view with id v_scan_line may be of any class, unlike the
      // typed lookups above, which throw ClassCastException on a mismatch.
      id = R.id.v_scan_line;
      View vScanLine = rootView.findViewById(id);
      if (vScanLine == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null. The root cast throws
      // ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityMainBinding((RelativeLayout) rootView, edResult, ivEye, ivOutput, ivResult,
          ivScan, ivUserCenter, loBottom, loCamera, loGallery, loHistory, loLanguage,
          loScanAndResult, loScanAnim, loTitle, loTranslate, loUser, main, tvBod, tvHan, vScanLine);
    }
    // For example, if every lookup through lo_scan_anim succeeds but lo_title is absent, id equals
    // R.id.lo_title and getResourceName turns it into a name such as package:id/lo_title for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
