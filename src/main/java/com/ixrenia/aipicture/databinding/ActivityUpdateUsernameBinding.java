/*
 * Gives typed access to the six child views of the activity_update_username layout, including its
 * EditText. inflate produces the view tree and bind resolves each id beneath the root, returning a
 * binding or throwing with the name of the first id it could not find.
 */
package com.ixrenia.aipicture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrenia.aipicture.R;

public final class ActivityUpdateUsernameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText usernameEdit;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final ImageView saveIcon;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Every argument has already been checked non-null by bind, which is the only caller.
   */
  private ActivityUpdateUsernameBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText edUsername, @NonNull ImageView ivBack, @NonNull ImageView ivEdit,
      @NonNull ImageView ivSave, @NonNull RelativeLayout loTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.usernameEdit = edUsername;
    this.backIcon = ivBack;
    this.editIcon = ivEdit;
    this.saveIcon = ivSave;
    this.titleLayout = loTitle;
    this.titleText = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateUsernameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent, as from the one-argument inflate, yields a root without parent-derived layout
    // params; passing one gives params but still does not attach.
    View root = inflater.inflate(R.layout.activity_update_username, parent, false);
    if (attachToParent) {
      // parent must be non-null here, or addView throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateUsernameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // ed_username is checked first, so if it and any later view are both absent, it is the one
      // named in the exception.
      id = R.id.ed_username;
      EditText edUsername = (EditText) rootView.findViewById(id);
      if (edUsername == null) {
        break missingId;
      }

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

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting to RelativeLayout means a root of any other type fails with ClassCastException
      // even after all six lookups succeed.
      return new ActivityUpdateUsernameBinding((RelativeLayout) rootView, edUsername, ivBack,
          ivEdit, ivSave, loTitle, tvTitle);
    }
    // The local String may share the label's name because Java keeps statement labels in a
    // separate namespace from variables.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
