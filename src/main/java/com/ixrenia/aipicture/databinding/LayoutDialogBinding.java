/*
 * Wraps the dialog layout's root RelativeLayout and five child views, so callers reach the two
 * buttons, the bottom LinearLayout and the two text views through typed final fields instead of
 * repeated lookups. The inflate overloads build the view tree and hand its root to bind. bind
 * finds each child by ID and throws if any is absent. Only then does it call the private
 * constructor, so every field of a returned instance is non-null.
 */
package com.ixrenia.aipicture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrenia.aipicture.R;

public final class LayoutDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final Button btDialogLeft;

  @NonNull
  public final Button btDialogRight;

  @NonNull
  public final LinearLayout loBottom;

  @NonNull
  public final TextView tvDialogMessage;

  @NonNull
  public final TextView tvDialogTitle;

  private LayoutDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button btDialogLeft,
      @NonNull Button btDialogRight, @NonNull LinearLayout loBottom,
      @NonNull TextView tvDialogMessage, @NonNull TextView tvDialogTitle) {
    this.root = rootView;
    this.btDialogLeft = btDialogLeft;
    this.btDialogRight = btDialogRight;
    this.loBottom = loBottom;
    this.tvDialogMessage = tvDialogMessage;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root unattached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params. Attachment
    // stays false here and is done by hand below, so the view returned is always the layout's own
    // root, never the parent, and bind can cast it.
    View root = inflater.inflate(R.layout.layout_dialog, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below with id still set.
    // Lookups therefore run in a fixed order and the first absent ID is the one reported: if both
    // bt_dialog_left and tv_dialog_title are missing, the message names bt_dialog_left.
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

      id = R.id.lo_bottom;
      LinearLayout loBottom = rootView.findViewById(id);
      if (loBottom == null) {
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

      // The cast requires the root view to be a RelativeLayout; any other view type fails here
      // with ClassCastException.
      return new LayoutDialogBinding((RelativeLayout) rootView, btDialogLeft, btDialogRight,
          loBottom, tvDialogMessage, tvDialogTitle);
    }
    // Reached only after a break; the numeric ID is turned into its resource name so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
