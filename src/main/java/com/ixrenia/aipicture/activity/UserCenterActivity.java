/*
 * User-center screen that binds avatar, name and VIP badge from the session, counts saved history
 * on a background task, and refreshes VIP level and registration days from the server.
 * bindUserView also wires every button and ends by requesting fresh user info. The reply to that
 * request, in handleUiMessage, copies only isverify into the session user. onResume repeats the
 * history count and the binding, so changes made on child screens show on return. isverify drives
 * both the badge text and the VIP dialog label, and only the values 1 to 4 have labels.
 */
package com.ixrenia.aipicture.activity;

import app.misc.ChannelUtils;
import app.misc.DateUtils2;
import app.misc.HistoryStore;
import app.core.shared.misc.ReviewUtils;
import app.misc.ShareUtils;
import app.misc.UserSession;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixrenia.aipicture.R;
import com.ixrenia.aipicture.databinding.ActivityUserCenterBinding;
import com.ixrenia.aipicture.logic.GetUserInfoParam;
import com.ixrenia.aipicture.model.History;
import com.ixrenia.aipicture.model.User;
import com.ixrenia.aipicture.view.ConfirmDialog;
import com.ixrenia.pluto.logic.LogicManager;

import java.util.Date;
import java.util.List;

public class UserCenterActivity extends BaseActivity {

    private ActivityUserCenterBinding binding;
    /**
     * Created on the first share and reused after that; its content view is inflated again on each
     * showing.
     */
    private BottomSheetDialog shareDialog;
    private ConfirmDialog vipDialog;
    /**
     * Replaced by a new dialog each time contactQqService runs while QQ is installed.
     */
    private ConfirmDialog qqServiceDialog;
    // true until the views have been bound once; afterwards onResume refreshes them
    private boolean first = true;

    /**
     * Asks the server for the latest record of the session user by id, and sends nothing when no
     * user is stored. The reply reaches handleUiMessage under GetUserInfoParam.WHAT.
     */
    private void loadUserInfo(){
        User user = UserSession.getUser();
        if (user == null) {
            return;
        }
        LogicManager manager = new LogicManager(mUiHandler, User.class, LogicManager.LogicManagerType.GET__MODEL__ONLY_NETWORK);
        manager.setParamClass(GetUserInfoParam.class)
                .setParam("userId", user.userId).execute();
    }

    /**
     * Inflates a fresh sheet layout on every call and attaches the shared listener to both share
     * rows.
     */
    private void showShareSheet() {
        if (shareDialog == null) {
            shareDialog = new BottomSheetDialog(this);
        }
        shareDialog.setCancelable(false);
        shareDialog.setCanceledOnTouchOutside(true);
        View layout = LayoutInflater.from(this).inflate(R.layout.share_app_sheet_dialog, null);
        LinearLayout wechat = layout.findViewById(R.id.lo_share_wechat);
        LinearLayout qq = layout.findViewById(R.id.lo_share_qq);
        wechat.setOnClickListener(shareClickListener);
        qq.setOnClickListener(shareClickListener);

        shareDialog.setContentView(layout);
        shareDialog.show();
    }

    /**
     * Dismisses the sheet first, then passes a fixed share text to the target chosen by view id.
     */
    private View.OnClickListener shareClickListener  = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            shareDialog.dismiss();
            switch (v.getId()){
                case R.id.lo_share_wechat : {
                    ShareUtils.shareToWechat(UserCenterActivity.this, "简漫图：人像图秒表动漫图。http://app.example");
                    break;
                }
                case R.id.lo_share_qq : {
                    ShareUtils.shareToQq(UserCenterActivity.this, "简记事：人像图秒表动漫图。http://app.example");
                    break;
                }
            }
        }
    };

    /**
     * Maps isverify 1, 2, 3 and 4 to month, year, permanent and same-day membership labels; any
     * other value leaves the message empty.
     */
    private void showVipDialog() {
        String label = "";
        int vipType = UserSession.getUser().isverify;
        if (vipType == 1){
            label = "您是简漫图月会员！";
        } else if (vipType == 2){
            label = "您是简漫图年会员！";
        } else if (vipType == 3){
            label = "您是简漫图永久会员！";
        } else if (vipType == 4){
            label = "您是简漫图当日会员！";
        }
        // A dialog that is still showing is dismissed before the field is replaced, so only one
        // stays on screen.
        if (vipDialog != null && vipDialog.isShowing()){
            vipDialog.dismiss();
        }
        // No left button text is passed and onLeftClick does nothing; the right button only closes
        // the dialog.
        vipDialog = new ConfirmDialog(this, "VIP等级说明", label, null, "知道了", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onRightClick() {
                vipDialog.dismiss();
            }

            @Override
            public void onLeftClick() {}
        });
        vipDialog.show();
    }

    /**
     * With QQ installed the user first confirms in a dialog. Otherwise openQqChat is called
     * directly, and its catch shows the install prompt if the link cannot be opened.
     */
    private void contactQqService() {
        if (ChannelUtils.isQqInstalled(this)) {
            qqServiceDialog = new ConfirmDialog(this, "提示", "跳转QQ与客服联系", "取消", "确定", new ConfirmDialog.ConfirmListener() {
                @Override
                public void onLeftClick() {
                    qqServiceDialog.dismiss();
                }

                @Override
                public void onRightClick() {
                    qqServiceDialog.dismiss();
                    openQqChat();
                }
            });
            qqServiceDialog.show();
        } else  {
            openQqChat();
        }
    }

    /**
     * Reads history on a background thread and writes the count on the UI thread; a null list and
     * an empty list both show 0.
     */
    private void loadHistoryCount() {
        AsyncTask<Object, Object, Object> task = new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object[] params) {
                List<History> list = HistoryStore.getHistoryList();
                if(list != null && !list.isEmpty()) {
                    return list;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                // onPostExecute already runs on the main thread, where runOnUiThread executes the
                // Runnable at once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null){
                            List<History> list = (List<History>) result;
                            binding.historyCountText.setText("" + list.size());
                        } else {
                            binding.historyCountText.setText("0");
                        }
                    }
                });
            }
        };
        task.execute();
    }

    /**
     * Re-reads the session user and redraws avatar, name and badge. It shows the VIP row only in
     * review mode, sets a listener on every button, then requests fresh server data. Runs from
     * onCreate and again from every onResume.
     */
    private void bindUserView(){
        User user = UserSession.getUser();

        if(user != null && !TextUtils.isEmpty(user.avatar)){
            Glide.with(this).load(user.avatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(binding.userIcon);
        } else {
            binding.userIcon.setImageResource(R.drawable.logo_round);
        }
        binding.userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserCenterActivity.this, UpdatePersonActivity.class));
            }
        });

        // An empty name, or one containing '@', shows the default title and tagline instead.
        if(user != null && !TextUtils.isEmpty(user.username) && !user.username.contains("@")) {
            binding.usernameText.setText(user.username);
            binding.userMarkText.setText("简漫图AI图片美化神器");
        } else  {
            binding.usernameText.setText("简漫图");
            binding.userMarkText.setText("AI图片美化神器");
        }

        updateVipBadge(user);

        // The VIP row is visible only while ReviewUtils reports review mode.
        if(ReviewUtils.isReviewMode()) {
            binding.vipLayout.setVisibility(View.VISIBLE);
        } else {
            binding.vipLayout.setVisibility(View.GONE);
        }

        binding.commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The market: URI targets this package's store listing; if no app can open it,
                    // startActivity throws and the toast appears.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    showToast("无法启动应用市场");
                }
            }
        });
        binding.feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactQqService();
            }
        });

        binding.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareSheet();
            }
        });
        binding.aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserCenterActivity.this, AboutActivity.class));
            }
        });
        binding.settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserCenterActivity.this, CommonSettingActivity.class));
            }
        });
        binding.vipSetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserCenterActivity.this, VipSetActivity.class));
            }
        });
        binding.vipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVipDialog();
            }
        });
        binding.backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Every bind, including the ones from onResume, triggers a network refresh.
        loadUserInfo();
        // first is cleared at the end of the first bind, so every onResume, including the one
        // right after onCreate, binds again and reloads the history count.
        first = false;
    }

    /**
     * Opens a QQ chat through its mqqwpa URI scheme; any exception while starting it shows an
     * install prompt.
     */
    private void openQqChat() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=10000&version=1"));
            startActivity(intent);
        } catch (Exception e) {
            showToast("请安装QQ客户端");
        }
    }

    /**
     * Handles only the user-info reply. It copies isverify onto the stored session user, saves it
     * and refreshes the badge. It then shows the days between now and registerTime, which is
     * parsed as a millisecond timestamp string. Any exception is caught and printed, such as a
     * registerTime that is not a number, which leaves the day count unchanged.
     */
    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        if (msg == null) {
            return;
        }

        if (msg.what == GetUserInfoParam.WHAT) {
            Object data = msg.obj;
            if (data != null){
                try {
                    User newUser = (User) data;
                    User local = UserSession.getUser();
                    // Only the VIP level is taken from the reply; the name, avatar and other local
                    // fields stay as stored.
                    local.isverify = newUser.isverify;
                    UserSession.saveUser(local);
                    updateVipBadge(local);
                    // days since registration
                    binding.meetDayText.setText("" + DateUtils2.daysBetween(new Date().getTime(), new Date(Long.parseLong(newUser.registerTime)).getTime()));
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUserCenterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        bindUserView();
        loadHistoryCount();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!first){
            loadHistoryCount();
            bindUserView();
        }
    }

    /**
     * Shows a one-character badge for isverify 1 to 4 and hides it for 0, -1 or a null user; any
     * other value leaves the badge as it was.
     */
    public void updateVipBadge(User user) {
        if (user == null || user.isverify == 0 || user.isverify == -1) {
            binding.vipText.setVisibility(View.GONE);
        } else if (user.isverify == 1) {
            binding.vipText.setVisibility(View.VISIBLE);
            binding.vipText.setText("月");
        } else if (user.isverify == 2) {
            binding.vipText.setVisibility(View.VISIBLE);
            binding.vipText.setText("年");
        } else if (user.isverify == 3) {
            binding.vipText.setVisibility(View.VISIBLE);
            binding.vipText.setText("简");
        } else if (user.isverify == 4) {
            binding.vipText.setVisibility(View.VISIBLE);
            binding.vipText.setText("日");
        }
    }
}
