/*
 * Presents the nine child views of the activity_vip_set layout (five buttons, an EditText, two
 * images and a title layout) as typed final fields. inflate builds the tree and calls bind. bind
 * searches beneath the root for every id in turn and builds the binding only if all exist,
 * otherwise throwing with the first missing id's name.
 */
package com.ixrenia.aipicture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrenia.aipicture.R;

public final class ActivityVipSetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button clearVipButton;

  @NonNull
  public final Button setVipForeverButton;

  @NonNull
  public final Button setVipMonthButton;

  @NonNull
  public final Button setVipTodayButton;

  @NonNull
  public final Button setVipYearButton;

  @NonNull
  public final EditText useridEdit;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final RelativeLayout titleLayout;

  /**
   * Only bind calls this, after confirming each view is non-null; the five Button parameters share
   * a type, so their order must match the call in bind.
   */
  private ActivityVipSetBinding(@NonNull RelativeLayout rootView, @NonNull Button btClearVip,
      @NonNull Button btSetVipForever, @NonNull Button btSetVipMonth, @NonNull Button btSetVipToday,
      @NonNull Button btSetVipYear, @NonNull EditText edUserid, @NonNull ImageView ivBack,
      @NonNull ImageView ivShare, @NonNull RelativeLayout loTitle) {
    this.rootView = rootView;
    this.clearVipButton = btClearVip;
    this.setVipForeverButton = btSetVipForever;
    this.setVipMonthButton = btSetVipMonth;
    this.setVipTodayButton = btSetVipToday;
    this.setVipYearButton = btSetVipYear;
    this.useridEdit = edUserid;
    this.backIcon = ivBack;
    this.shareIcon = ivShare;
    this.titleLayout = loTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view equal to the layout root that bind expects,
    // whatever parent is passed.
    View root = inflater.inflate(R.layout.activity_vip_set, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipSetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any null lookup breaks to the code after this block with id still set to the missing view's
    // id.
    missingId: {
      id = R.id.bt_clear_vip;
      Button btClearVip = (Button) rootView.findViewById(id);
      if (btClearVip == null) {
        break missingId;
      }

      id = R.id.bt_set_vip_forever;
      Button btSetVipForever = (Button) rootView.findViewById(id);
      if (btSetVipForever == null) {
        break missingId;
      }

      id = R.id.bt_set_vip_month;
      Button btSetVipMonth = (Button) rootView.findViewById(id);
      if (btSetVipMonth == null) {
        break missingId;
      }

      id = R.id.bt_set_vip_today;
      Button btSetVipToday = (Button) rootView.findViewById(id);
      if (btSetVipToday == null) {
        break missingId;
      }

      id = R.id.bt_set_vip_year;
      Button btSetVipYear = (Button) rootView.findViewById(id);
      if (btSetVipYear == null) {
        break missingId;
      }

      // If the view under ed_userid is not an EditText, the cast throws ClassCastException before
      // the null check can run.
      id = R.id.ed_userid;
      EditText edUserid = (EditText) rootView.findViewById(id);
      if (edUserid == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = (ImageView) rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.lo_title;
      RelativeLayout loTitle = (RelativeLayout) rootView.findViewById(id);
      if (loTitle == null) {
        break missingId;
      }

      // The root cast succeeds only for a RelativeLayout; getRoot later returns this same object.
      return new ActivityVipSetBinding((RelativeLayout) rootView, btClearVip, btSetVipForever,
          btSetVipMonth, btSetVipToday, btSetVipYear, edUserid, ivBack, ivShare, loTitle);
    }
    // getResourceName maps the stored id to its full resource name, such as the name of
    // bt_set_vip_year if that were the first one missing, giving a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
