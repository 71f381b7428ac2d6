/*
 * Binds the loading dialog layout, a root RelativeLayout holding a ProgressBar and one message
 * TextView, and exposes both children as non-null final fields. inflate builds the tree and defers
 * to bind. bind looks up both children by ID and either returns a complete instance or throws
 * naming the first ID it could not find.
 */
package com.ixrenia.aipicture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrenia.aipicture.R;

public final class LayoutNbLoadingDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ProgressBar pgLoading;

  @NonNull
  public final TextView tvDialogMessage;

  private LayoutNbLoadingDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar pgLoading, @NonNull TextView tvDialogMessage) {
    this.root = rootView;
    this.pgLoading = pgLoading;
    this.tvDialogMessage = tvDialogMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutNbLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNbLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater apply the parent's layout
    // params while still returning the layout root itself, which bind needs to cast.
    View root = inflater.inflate(R.layout.layout_nb_loading_dialog, parent, false);
    // A true attachToParent needs a non-null parent for this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNbLoadingDialogBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // The progress bar is checked before the message text, so a layout lacking both reports
    // pg_loading and the second lookup never runs.
    missingId: {
      id = R.id.pg_loading;
      ProgressBar pgLoading = rootView.findViewById(id);
      if (pgLoading == null) {
        break missingId;
      }

      id = R.id.tv_dialog_message;
      TextView tvDialogMessage = rootView.findViewById(id);
      if (tvDialogMessage == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a RelativeLayout.
      return new LayoutNbLoadingDialogBinding((RelativeLayout) rootView, pgLoading, tvDialogMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
