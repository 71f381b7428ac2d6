/*
 * Exposes the twenty child views of the activity_user_center layout, a mix of buttons, images,
 * text views and nested layouts, through typed final fields. Callers go through inflate, which
 * builds the tree and passes its root to bind, or call bind on a tree they already have. bind
 * resolves ids one after another beneath the root and constructs the binding only when every one
 * resolves; the first unresolved id stops the search and is named in a NullPointerException.
 * getRoot afterwards returns the same root view.
 */
package com.ixrenia.aipicture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrenia.aipicture.R;

public final class ActivityUserCenterBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed RelativeLayout because bind casts the root to that type before
   * construction.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button aboutButton;

  @NonNull
  public final Button commentButton;

  @NonNull
  public final Button feedbackButton;

  @NonNull
  public final Button settingButton;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final Button vipSetButton;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final LinearLayout idLayout;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final RelativeLayout userMainLayout;

  @NonNull
  public final LinearLayout vipLayout;

  @NonNull
  public final TextView historyCountText;

  @NonNull
  public final TextView meetDayText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView userMarkText;

  @NonNull
  public final TextView usernameText;

  @NonNull
  public final TextView vipText;

  /**
   * Declared as a LinearLayout, so the view under v_head_main must be one; another type there
   * makes bind throw ClassCastException at its cast.
   */
  @NonNull
  public final LinearLayout headMainLayout;

  /**
   * Takes the root followed by the twenty views in the same order bind finds them; many share a
   * type, such as six Buttons and six TextViews, so an argument out of place would still compile
   * and bind the wrong view.
   */
  private ActivityUserCenterBinding(@NonNull RelativeLayout rootView, @NonNull Button btAbout,
      @NonNull Button btComment, @NonNull Button btFeedback, @NonNull Button btSetting,
      @NonNull Button btShare, @NonNull Button btVipSet, @NonNull ImageView ivBack,
      @NonNull ImageView ivUser, @NonNull LinearLayout lo2, @NonNull LinearLayout loId,
      @NonNull RelativeLayout loTop, @NonNull RelativeLayout loUserMain,
      @NonNull LinearLayout loVip, @NonNull TextView tvHistoryCount, @NonNull TextView tvMeetDay,
      @NonNull TextView tvTitle, @NonNull TextView tvUserMark, @NonNull TextView tvUsername,
      @NonNull TextView tvVip, @NonNull LinearLayout vHeadMain) {
    this.rootView = rootView;
    this.aboutButton = btAbout;
    this.commentButton = btComment;
    this.feedbackButton = btFeedback;
    this.settingButton = btSetting;
    this.shareButton = btShare;
    this.vipSetButton = btVipSet;
    this.backIcon = ivBack;
    this.userIcon = ivUser;
    this.secondLayout = lo2;
    this.idLayout = loId;
    this.topLayout = loTop;
    this.userMainLayout = loUserMain;
    this.vipLayout = loVip;
    this.historyCountText = tvHistoryCount;
    this.meetDayText = tvMeetDay;
    this.titleText = tvTitle;
    this.userMarkText = tvUserMark;
    this.usernameText = tvUsername;
    this.vipText = tvVip;
    this.headMainLayout = vHeadMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so root is always the layout's own top view and bind can
    // look inside it; the parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_user_center, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserCenterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Twenty lookups run in sequence; the first that returns null breaks out, so later ids are
    // never searched and at most one missing id is reported per call.
    missingId: {
      id = R.id.bt_about;
      Button btAbout = (Button) rootView.findViewById(id);
      if (btAbout == null) {
        break missingId;
      }

      id = R.id.bt_comment;
      Button btComment = (Button) rootView.findViewById(id);
      if (btComment == null) {
        break missingId;
      }

      id = R.id.bt_feedback;
      Button btFeedback = (Button) rootView.findViewById(id);
      if (btFeedback == null) {
        break missingId;
      }

      id = R.id.bt_setting;
      Button btSetting = (Button) rootView.findViewById(id);
      if (btSetting == null) {
        break missingId;
      }

      id = R.id.bt_share;
      Button btShare = (Button) rootView.findViewById(id);
      if (btShare == null) {
        break missingId;
      }

      id = R.id.bt_vip_set;
      Button btVipSet = (Button) rootView.findViewById(id);
      if (btVipSet == null) {
        break missingId;
      }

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

      // A lookup that finds a view of another class throws ClassCastException at the cast rather
      // than reaching the null check, so a wrong type is not reported through the missing-id
      // message.
      id = R.id.lo_2;
      LinearLayout lo2 = (LinearLayout) rootView.findViewById(id);
      if (lo2 == null) {
        break missingId;
      }

      id = R.id.lo_id;
      LinearLayout loId = (LinearLayout) rootView.findViewById(id);
      if (loId == null) {
        break missingId;
      }

      id = R.id.lo_top;
      RelativeLayout loTop = (RelativeLayout) rootView.findViewById(id);
      if (loTop == null) {
        break missingId;
      }

      id = R.id.lo_user_main;
      RelativeLayout loUserMain = (RelativeLayout) rootView.findViewById(id);
      if (loUserMain == null) {
        break missingId;
      }

      id = R.id.lo_vip;
      LinearLayout loVip = (LinearLayout) rootView.findViewById(id);
      if (loVip == null) {
        break missingId;
      }

      id = R.id.tv_history_count;
      TextView tvHistoryCount = (TextView) rootView.findViewById(id);
      if (tvHistoryCount == null) {
        break missingId;
      }

      id = R.id.tv_meet_day;
      TextView tvMeetDay = (TextView) rootView.findViewById(id);
      if (tvMeetDay == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_mark;
      TextView tvUserMark = (TextView) rootView.findViewById(id);
      if (tvUserMark == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = (TextView) rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tv_vip;
      TextView tvVip = (TextView) rootView.findViewById(id);
      if (tvVip == null) {
        break missingId;
      }

      id = R.id.v_head_main;
      LinearLayout vHeadMain = (LinearLayout) rootView.findViewById(id);
      if (vHeadMain == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned views, which upholds the NonNull promise on
      // every public field.
      return new ActivityUserCenterBinding((RelativeLayout) rootView, btAbout, btComment,
          btFeedback, btSetting, btShare, btVipSet, ivBack, ivUser, lo2, loId, loTop, loUserMain,
          loVip, tvHistoryCount, tvMeetDay, tvTitle, tvUserMark, tvUsername, tvVip, vHeadMain);
    }
    // id holds the id assigned just before the failing lookup; for instance, if every view through
    // tv_meet_day exists but tv_title is absent, the message names tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
