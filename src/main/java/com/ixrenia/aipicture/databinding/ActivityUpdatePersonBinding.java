/*
 * Holds the thirteen child views of the activity_update_person layout, plus its RelativeLayout
 * root, in typed final fields. inflate turns the layout into views and passes the root to bind,
 * which looks each id up under that root in a fixed order. Only when all are found does bind call
 * the private constructor; the first absent id ends the search and is reported by name in the
 * exception.
 */
package com.ixrenia.aipicture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrenia.aipicture.R;

public final class ActivityUpdatePersonBinding implements ViewBinding {
  /**
   * Returned by getRoot as a RelativeLayout, the type bind casts the root to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ImageView secondArrowIcon;

  @NonNull
  public final ImageView thirdArrowIcon;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final RelativeLayout genderLayout;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final RelativeLayout avatarLayout;

  @NonNull
  public final RelativeLayout usernameLayout;

  @NonNull
  public final TextView avatarText;

  @NonNull
  public final TextView genderText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView usernameText;

  /**
   * Parameters arrive in the order bind passes them; the three arrow views are all ImageViews, so
   * swapping two arguments of the same type would compile and silently bind the wrong view.
   */
  private ActivityUpdatePersonBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivArr,
      @NonNull ImageView ivArr2, @NonNull ImageView ivArr3, @NonNull ImageView ivBack,
      @NonNull ImageView ivUser, @NonNull RelativeLayout loGender, @NonNull RelativeLayout loTitle,
      @NonNull RelativeLayout loUpdateAvatar, @NonNull RelativeLayout loUsername,
      @NonNull TextView tvAvatar, @NonNull TextView tvGender, @NonNull TextView tvTitle,
      @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.arrowIcon = ivArr;
    this.secondArrowIcon = ivArr2;
    this.thirdArrowIcon = ivArr3;
    this.backIcon = ivBack;
    this.userIcon = ivUser;
    this.genderLayout = loGender;
    this.titleLayout = loTitle;
    this.avatarLayout = loUpdateAvatar;
    this.usernameLayout = loUsername;
    this.avatarText = tvAvatar;
    this.genderText = tvGender;
    this.titleText = tvTitle;
    this.usernameText = tvUsername;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdatePersonBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and leaves the root detached, so the caller
    // must add it to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdatePersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false always returns the new layout root, which bind needs;
    // attaching, when asked, happens by hand afterwards.
    View root = inflater.inflate(R.layout.activity_update_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdatePersonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run top to bottom, so when several ids are missing only the earliest checked,
    // starting with iv_arr, appears in the message.
    missingId: {
      id = R.id.iv_arr;
      ImageView ivArr = (ImageView) rootView.findViewById(id);
      if (ivArr == null) {
        break missingId;
      }

      id = R.id.iv_arr2;
      ImageView ivArr2 = (ImageView) rootView.findViewById(id);
      if (ivArr2 == null) {
        break missingId;
      }

      id = R.id.iv_arr3;
      ImageView ivArr3 = (ImageView) rootView.findViewById(id);
      if (ivArr3 == null) {
        break missingId;
      }

      // R.id.iv_back is the same constant other bindings use; findViewById only searches this root
      // and its descendants, so each binding still gets its own back view.
      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_user;
      ImageView ivUser = (ImageView) rootView.findViewById(id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.lo_gender;
      RelativeLayout loGender = (RelativeLayout) rootView.findViewById(id);
      if (loGender == null) {
        break missingId;
      }

      id = R.id.lo_title;
      RelativeLayout loTitle = (RelativeLayout) rootView.findViewById(id);
      if (loTitle == null) {
        break missingId;
      }

      id = R.id.lo_update_avatar;
      RelativeLayout loUpdateAvatar = (RelativeLayout) rootView.findViewById(id);
      if (loUpdateAvatar == null) {
        break missingId;
      }

      id = R.id.lo_username;
      RelativeLayout loUsername = (RelativeLayout) rootView.findViewById(id);
      if (loUsername == null) {
        break missingId;
      }

      id = R.id.tv_avatar;
      TextView tvAvatar = (TextView) rootView.findViewById(id);
      if (tvAvatar == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = (TextView) rootView.findViewById(id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = (TextView) rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      // Reached only after all thirteen checks pass, so none of the arguments can be null here.
      return new ActivityUpdatePersonBinding((RelativeLayout) rootView, ivArr, ivArr2, ivArr3,
          ivBack, ivUser, loGender, loTitle, loUpdateAvatar, loUsername, tvAvatar, tvGender,
          tvTitle, tvUsername);
    }
    // id still holds the value set just before the failed lookup, so getResourceName resolves
    // exactly that missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
