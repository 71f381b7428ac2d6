/*
 * Wraps the views of the activity_update_gender layout in typed final fields so callers need no
 * lookups of their own. inflate builds the layout and hands its root to bind, while bind alone
 * serves a view tree that already exists. bind checks every required id under the root and either
 * returns a binding or throws naming the first id it missed.
 */
package com.ixrenia.aipicture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrenia.aipicture.R;

public final class ActivityUpdateGenderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final ImageView saveIcon;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final RadioButton femaleButton;

  @NonNull
  public final RadioButton maleButton;

  @NonNull
  public final RadioGroup genderGroup;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so every instance comes from bind, which has already checked that each view is
   * non-null.
   */
  private ActivityUpdateGenderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivEdit, @NonNull ImageView ivSave, @NonNull RelativeLayout loTitle,
      @NonNull RadioButton rbFemale, @NonNull RadioButton rbMale, @NonNull RadioGroup rgGender,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.backIcon = ivBack;
    this.editIcon = ivEdit;
    this.saveIcon = ivSave;
    this.titleLayout = loTitle;
    this.femaleButton = rbFemale;
    this.maleButton = rbMale;
    this.genderGroup = rgGender;
    this.titleText = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateGenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated layout itself; the parent, if any, is
    // used only to give that root matching layout params.
    View root = inflater.inflate(R.layout.activity_update_gender, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateGenderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block, skipping the constructor call and leaving id on
    // the id that failed: if iv_back is found but iv_edit is not, id is R.id.iv_edit at the throw
    // below.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = (ImageView) rootView.findViewById(id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView ivSave = (ImageView) rootView.findViewById(id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.lo_title;
      RelativeLayout loTitle = (RelativeLayout) rootView.findViewById(id);
      if (loTitle == null) {
        break missingId;
      }

      id = R.id.rb_female;
      RadioButton rbFemale = (RadioButton) rootView.findViewById(id);
      if (rbFemale == null) {
        break missingId;
      }

      id = R.id.rb_male;
      RadioButton rbMale = (RadioButton) rootView.findViewById(id);
      if (rbMale == null) {
        break missingId;
      }

      id = R.id.rg_gender;
      RadioGroup rgGender = (RadioGroup) rootView.findViewById(id);
      if (rgGender == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root itself to be a RelativeLayout; any other root type throws
      // ClassCastException here even when every child id was found.
      return new ActivityUpdateGenderBinding((RelativeLayout) rootView, ivBack, ivEdit, ivSave,
          loTitle, rbFemale, rbMale, rgGender, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name, so the message says which
    // view is missing instead of printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
