/*
 * Binds a sheet layout whose root LinearLayout holds two LinearLayout children and exposes them as
 * non-null final fields. inflate creates the tree and passes its root to bind. bind finds both
 * children by ID and throws, naming the first one absent, before any instance is built.
 */
package com.ixrenia.aipicture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrenia.aipicture.R;

public final class ShareAppSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout loShareQq;

  @NonNull
  public final LinearLayout loShareWechat;

  private ShareAppSheetDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout loShareQq,
      @NonNull LinearLayout loShareWechat) {
    this.root = rootView;
    this.loShareQq = loShareQq;
    this.loShareWechat = loShareWechat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShareAppSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareAppSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachment is done manually below, so bind always
    // gets the layout root.
    View root = inflater.inflate(R.layout.share_app_sheet_dialog, parent, false);
    // Attaching requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareAppSheetDialogBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // The first row's ID is checked first, so it is the one named when both rows are missing.
    missingId: {
      id = R.id.lo_share_qq;
      LinearLayout loShareQq = rootView.findViewById(id);
      if (loShareQq == null) {
        break missingId;
      }

      id = R.id.lo_share_wechat;
      LinearLayout loShareWechat = rootView.findViewById(id);
      if (loShareWechat == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ShareAppSheetDialogBinding((LinearLayout) rootView, loShareQq, loShareWechat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
