/*
 * View binding for activity_about. inflate builds the layout and attaches it to the parent only
 * when asked, then calls bind. bind finds bt_private and wraps it together with the root view. If
 * a required view is missing, a NullPointerException is thrown that names the missing resource.
 */
package com.ixrenia.aipicture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrenia.aipicture.R;

/**
 * Holds the views of activity_about; every field is non-null once construction succeeds.
 */
public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btPrivate;

  private ActivityAboutBinding(@NonNull RelativeLayout rootView, @NonNull TextView btPrivate) {
    this.rootView = rootView;
    this.btPrivate = btPrivate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added by hand afterwards, so bind receives the
    // layout's own root rather than the parent. A null parent with attachToParent set to true
    // throws at addView.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this labelled block jumps to the error report, with id still holding the
    // lookup that failed.
    missingId: {
      id = R.id.bt_private;
      TextView btPrivate = (TextView) rootView.findViewById(id);
      if (btPrivate == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ActivityAboutBinding((RelativeLayout) rootView, btPrivate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
