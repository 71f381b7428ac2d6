/*
 * Binds the user-license dialog layout: a root RelativeLayout containing two buttons, a CheckBox,
 * a bottom LinearLayout, a ScrollView, and title and message text views. Callers get an instance
 * through inflate, which creates the tree, or through bind, which wraps an existing tree. bind
 * resolves all seven children by ID before the private constructor runs, so no field is ever null
 * and no instance is created when a child is missing. The fields are final, so each instance stays
 * tied to the one view tree it was bound to.
 */
package com.ixrenia.aipicture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrenia.aipicture.R;

public final class LayoutUserLicenseDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final Button btDialogLeft;

  @NonNull
  public final Button btDialogRight;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final LinearLayout loBottom;

  @NonNull
  public final ScrollView scDetail;

  @NonNull
  public final TextView tvDialogMessage;

  @NonNull
  public final TextView tvDialogTitle;

  private LayoutUserLicenseDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btDialogLeft, @NonNull Button btDialogRight, @NonNull CheckBox cbAgree,
      @NonNull LinearLayout loBottom, @NonNull ScrollView scDetail,
      @NonNull TextView tvDialogMessage, @NonNull TextView tvDialogTitle) {
    this.root = rootView;
    this.btDialogLeft = btDialogLeft;
    this.btDialogRight = btDialogRight;
    this.cbAgree = cbAgree;
    this.loBottom = loBottom;
    this.scDetail = scDetail;
    this.tvDialogMessage = tvDialogMessage;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutUserLicenseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is inflated detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserLicenseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done below with addView rather than by the inflater, so the view returned here
    // is always the layout root, not the parent.
    View root = inflater.inflate(R.layout.layout_user_license_dialog, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserLicenseDialogBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // Lookups run in field order and stop at the first null. For a layout that has both buttons
    // but no cb_agree, id is left at cb_agree and the four checks after it never run.
    missingId: {
      id = R.id.bt_dialog_left;
      Button btDialogLeft = rootView.findViewById(id);
      if (btDialogLeft == null) {
        break missingId;
      }

      id = R.id.bt_dialog_right;
      Button btDialogRight = rootView.findViewById(id);
      if (btDialogRight == null) {
        break missingId;
      }

      id = R.id.cb_agree;
      CheckBox cbAgree = rootView.findViewById(id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.lo_bottom;
      LinearLayout loBottom = rootView.findViewById(id);
      if (loBottom == null) {
        break missingId;
      }

      id = R.id.sc_detail;
      ScrollView scDetail = rootView.findViewById(id);
      if (scDetail == null) {
        break missingId;
      }

      id = R.id.tv_dialog_message;
      TextView tvDialogMessage = rootView.findViewById(id);
      if (tvDialogMessage == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = rootView.findViewById(id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // Requires the root view to be a RelativeLayout; otherwise the cast throws
      // ClassCastException.
      return new LayoutUserLicenseDialogBinding((RelativeLayout) rootView, btDialogLeft,
          btDialogRight, cbAgree, loBottom, scDetail, tvDialogMessage, tvDialogTitle);
    }
    // Converts the failing numeric ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
