/*
 * Holds typed references to the views of the activity_history layout so that calling code can use
 * them without repeated lookups. A caller either uses inflate, which builds the layout and passes
 * its root to bind, or calls bind on a view tree it already has. bind searches that tree for each
 * required id in a fixed order and stops at the first id it cannot find. If every id is found, it
 * passes the views to the private constructor; the root itself must be a RelativeLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrenia.aipicture.R;

/**
 * Instances are created only through bind, so each public field holds a non-null view taken from
 * the same root.
 */
public final class ActivityHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClearAll;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final RelativeLayout loEmpty;

  @NonNull
  public final SwipeRefreshLayout loSr;

  @NonNull
  public final RelativeLayout loTitle;

  @NonNull
  public final RecyclerView rcvHistory;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vDivider;

  private ActivityHistoryBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivClearAll, @NonNull ImageView ivEmpty, @NonNull RelativeLayout loEmpty,
      @NonNull SwipeRefreshLayout loSr, @NonNull RelativeLayout loTitle,
      @NonNull RecyclerView rcvHistory, @NonNull TextView tvTitle, @NonNull View vDivider) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivClearAll = ivClearAll;
    this.ivEmpty = ivEmpty;
    this.loEmpty = loEmpty;
    this.loSr = loSr;
    this.loTitle = loTitle;
    this.rcvHistory = rcvHistory;
    this.tvTitle = tvTitle;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * detached for the caller to place.
   */
  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from the
    // container without attaching it; the next step attaches it if asked. If attachToParent is
    // true, parent must not be null, or addView is called on null.
    View root = inflater.inflate(R.layout.activity_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the first required id that was
    // not found.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_clear_all;
      ImageView ivClearAll = (ImageView) rootView.findViewById(id);
      if (ivClearAll == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = (ImageView) rootView.findViewById(id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.lo_empty;
      RelativeLayout loEmpty = (RelativeLayout) rootView.findViewById(id);
      if (loEmpty == null) {
        break missingId;
      }

      id = R.id.lo_sr;
      SwipeRefreshLayout loSr = (SwipeRefreshLayout) rootView.findViewById(id);
      if (loSr == null) {
        break missingId;
      }

      id = R.id.lo_title;
      RelativeLayout loTitle = (RelativeLayout) rootView.findViewById(id);
      if (loTitle == null) {
        break missingId;
      }

      id = R.id.rcv_history;
      RecyclerView rcvHistory = (RecyclerView) rootView.findViewById(id);
      if (rcvHistory == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_divider;
      // This lookup has no cast, so any view type with id v_divider is accepted. The typed lookups
      // above throw ClassCastException if their view has an incompatible class.
      View vDivider = rootView.findViewById(id);
      if (vDivider == null) {
        break missingId;
      }

      return new ActivityHistoryBinding((RelativeLayout) rootView, ivBack, ivClearAll, ivEmpty,
          loEmpty, loSr, loTitle, rcvHistory, tvTitle, vDivider);
    }
    // For example, if iv_back and iv_clear_all are found but iv_empty is not, id equals
    // R.id.iv_empty and the message ends with that id's resource name, in package:id/iv_empty
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
