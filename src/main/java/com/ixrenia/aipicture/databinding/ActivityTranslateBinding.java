/*
 * Maps the views of the activity_translate layout onto fifteen public final fields so the
 * translate screen can use them without searching the tree itself. inflate creates the tree from
 * the layout, adds it to a parent only when asked, and then calls bind with its root. bind checks
 * each id in turn and jumps out of its labelled block at the first absent one. It then throws a
 * NullPointerException naming that id; if all are present, it constructs the binding with the root
 * cast to RelativeLayout.
 */
package com.ixrenia.aipicture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.ixrenia.aipicture.R;

/**
 * Fields are final and set only by the private constructor, so a binding always describes one
 * consistent view tree.
 */
public final class ActivityTranslateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btTranslateCopy;

  @NonNull
  public final Button btTranslateShare;

  /**
   * Uses the AndroidX CardView class, so the view with id cv_translate_result must be that class
   * or a subclass for bind's cast to pass.
   */
  @NonNull
  public final CardView cvTranslateResult;

  @NonNull
  public final EditText edRecognition;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivChange;

  @NonNull
  public final RelativeLayout loTitle;

  @NonNull
  public final RelativeLayout loTop;

  @NonNull
  public final TextView tvClickMe;

  @NonNull
  public final TextView tvLanguageLeft;

  @NonNull
  public final TextView tvLanguageRight;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTranslateResult;

  @NonNull
  public final View vDivider;

  @NonNull
  public final View vDivider1;

  /**
   * Receives only views already confirmed non-null by bind, in the same order as the lookups.
   */
  private ActivityTranslateBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btTranslateCopy, @NonNull Button btTranslateShare,
      @NonNull CardView cvTranslateResult, @NonNull EditText edRecognition, @NonNull ImageView ivBack,
      @NonNull ImageView ivChange, @NonNull RelativeLayout loTitle, @NonNull RelativeLayout loTop,
      @NonNull TextView tvClickMe, @NonNull TextView tvLanguageLeft,
      @NonNull TextView tvLanguageRight, @NonNull TextView tvTitle,
      @NonNull TextView tvTranslateResult, @NonNull View vDivider, @NonNull View vDivider1) {
    this.rootView = rootView;
    this.btTranslateCopy = btTranslateCopy;
    this.btTranslateShare = btTranslateShare;
    this.cvTranslateResult = cvTranslateResult;
    this.edRecognition = edRecognition;
    this.ivBack = ivBack;
    this.ivChange = ivChange;
    this.loTitle = loTitle;
    this.loTop = loTop;
    this.tvClickMe = tvClickMe;
    this.tvLanguageLeft = tvLanguageLeft;
    this.tvLanguageRight = tvLanguageRight;
    this.tvTitle = tvTitle;
    this.tvTranslateResult = tvTranslateResult;
    this.vDivider = vDivider;
    this.vDivider1 = vDivider1;
  }

  /**
   * Gives back the root that bind received, already cast to RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attachment, so the caller must place the returned root itself.
   */
  @NonNull
  public static ActivityTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params, with attach fixed to false. If
    // attachToParent is true, parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_translate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTranslateBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so that, after a break out of the block below, the error
    // names exactly the view that was not found.
    int id;
    missingId: {
      id = R.id.bt_translate_copy;
      Button btTranslateCopy = (Button) rootView.findViewById(id);
      if (btTranslateCopy == null) {
        break missingId;
      }

      id = R.id.bt_translate_share;
      Button btTranslateShare = (Button) rootView.findViewById(id);
      if (btTranslateShare == null) {
        break missingId;
      }

      id = R.id.cv_translate_result;
      CardView cvTranslateResult = (CardView) rootView.findViewById(id);
      if (cvTranslateResult == null) {
        break missingId;
      }

      id = R.id.ed_recognition;
      EditText edRecognition = (EditText) rootView.findViewById(id);
      if (edRecognition == null) {
        break missingId;
      }

      // The lookup is limited to the given root and its descendants, so an iv_back view in another
      // layout's tree is never returned here.
      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_change;
      ImageView ivChange = (ImageView) rootView.findViewById(id);
      if (ivChange == null) {
        break missingId;
      }

      id = R.id.lo_title;
      RelativeLayout loTitle = (RelativeLayout) rootView.findViewById(id);
      if (loTitle == null) {
        break missingId;
      }

      id = R.id.lo_top;
      RelativeLayout loTop = (RelativeLayout) rootView.findViewById(id);
      if (loTop == null) {
        break missingId;
      }

      id = R.id.tv_click_me;
      TextView tvClickMe = (TextView) rootView.findViewById(id);
      if (tvClickMe == null) {
        break missingId;
      }

      id = R.id.tv_language_left;
      TextView tvLanguageLeft = (TextView) rootView.findViewById(id);
      if (tvLanguageLeft == null) {
        break missingId;
      }

      id = R.id.tv_language_right;
      TextView tvLanguageRight = (TextView) rootView.findViewById(id);
      if (tvLanguageRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_translate_result;
      TextView tvTranslateResult = (TextView) rootView.findViewById(id);
      if (tvTranslateResult == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = rootView.findViewById(id);
      if (vDivider == null) {
        break missingId;
      }

      // Like v_divider, this lookup is uncast and accepts any view class, while the casted lookups
      // throw ClassCastException if their view's class does not match.
      id = R.id.v_divider1;
      View vDivider1 = rootView.findViewById(id);
      if (vDivider1 == null) {
        break missingId;
      }

      // Only reached when all fifteen lookups succeeded. The root must be a RelativeLayout, or
      // this cast throws ClassCastException.
      return new ActivityTranslateBinding((RelativeLayout) rootView, btTranslateCopy,
          btTranslateShare, cvTranslateResult, edRecognition, ivBack, ivChange, loTitle, loTop,
          tvClickMe, tvLanguageLeft, tvLanguageRight, tvTitle, tvTranslateResult, vDivider,
          vDivider1);
    }
    // For example, if lookups succeed up to tv_title but tv_translate_result is missing, id equals
    // R.id.tv_translate_result and the message ends with its resource name; v_divider and
    // v_divider1 are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
