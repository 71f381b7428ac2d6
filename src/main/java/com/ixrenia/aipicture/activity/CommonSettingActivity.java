/*
 * Settings screen that shows the signed-in user's ID and wires buttons to copy it, open the
 * statement pages, contact customer service, edit the profile, log out and check for updates.
 * Logout revokes the WEIXIN authorization through UMShareAPI and then opens LoginActivity whatever
 * the result. The update check sends a network request through LogicManager with mUiHandler. Its
 * reply arrives in handleUiMessage, which reads the showUpdateLoading and forceUpdate fields that
 * the click handler set before the request.
 */
package com.ixrenia.aipicture.activity;

import app.misc.CustomerServiceHelper;
import app.misc.UserSession;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.ixrenia.aipicture.databinding.ActivityCommonSettingBinding;
import com.ixrenia.aipicture.logic.UpdateCheckParam;
import com.ixrenia.aipicture.model.User;
import com.ixrenia.aipicture.model.Version;
import com.ixrenia.pluto.dialog.PlutoDialog;
import com.ixrenia.pluto.logic.LogicManager;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class CommonSettingActivity extends BaseActivity {

    private ActivityCommonSettingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCommonSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupListeners();
    }

    private void setupListeners() {
        // The user is read once here; both the ID text and the copy handler use this captured
        // object, so they show the session as it was when the screen was created.
        User user = UserSession.getUser();

        binding.tvId.setText(user.userId);
        binding.tvId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取系统剪贴板
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

                // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
                ClipData clipData = ClipData.newPlainText("text", user.userId);

                // 把数据集设置（复制）到剪贴板
                clipboard.setPrimaryClip(clipData);


                showToast("ID号已经复制到粘贴板！");
            }
        });

        binding.btPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CommonSettingActivity.this, ApplicationStatementWebActivity.class));
            }
        });

        // This opens the same activity as the privacy button; that activity starts on the privacy
        // page and offers its own link to switch to the service page.
        binding.btService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CommonSettingActivity.this, ApplicationStatementWebActivity.class));
            }
        });

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        binding.btZhuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerServiceHelper.openCustomerService(CommonSettingActivity.this);
            }
        });

        binding.tvVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting forceUpdate before the request makes handleUiMessage show the update
                // dialog when a Version arrives. Passing true allows the toast that is shown when
                // no Version comes back.
                forceUpdate = true;
                checkForUpdate(true);
            }
        });

        binding.btLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();

                // The loading indicator shown above is hidden in every callback except onStart.
                // Each finishing callback opens LoginActivity, so logout goes ahead even when
                // revoking the authorization fails or is cancelled.
                UMShareAPI.get(CommonSettingActivity.this).deleteOauth(CommonSettingActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                        hideLoading();
                        startActivity(new Intent(CommonSettingActivity.this, LoginActivity.class));
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                        hideLoading();
                        startActivity(new Intent(CommonSettingActivity.this, LoginActivity.class));
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {
                        hideLoading();
                        startActivity(new Intent(CommonSettingActivity.this, LoginActivity.class));
                    }
                });
            }
        });

        binding.btUpdateInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CommonSettingActivity.this, UpdatePersonActivity.class));
            }
        });
    }

    private void checkForUpdate(boolean needLoading) {
        // Kept in a field because the reply arrives later, in handleUiMessage, which uses it to
        // decide whether to show a toast when there is no update.
        showUpdateLoading = needLoading;
        showLoading();
        // mUiHandler is passed in so that the reply reaches handleUiMessage, which matches it by
        // UpdateCheckParam.WHAT and casts obj to Version.
        new LogicManager(mUiHandler, Version.class, LogicManager.LogicManagerType.GET__MODEL__ONLY_NETWORK)
                .setParamClass(UpdateCheckParam.class)
                .execute();
    }

    private boolean showUpdateLoading;
    private boolean forceUpdate;

    private PlutoDialog updateDialog;

    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        // The loading indicator is hidden for every message, not only for update replies.
        hideLoading();
        if (msg.what == UpdateCheckParam.WHAT) {
            Version version = (Version) msg.obj;
            // A non-null Version is treated as an available update; null means the app is already
            // current.
            if (version != null) {
                //版本更新
                if (forceUpdate) {
                    // The dialog's cancel action opens the download page in a browser, and its
                    // confirm action opens the store listing for this package.
                    updateDialog = new PlutoDialog(this, 0,
                            "重要版本", version.versionContent,
                            "浏览器更新", "应用市场更新", new PlutoDialog.PlutoDialogListener() {
                        @Override
                        public void cancel() {
                            //打开浏览器
                            Uri uri = Uri.parse("https://downloads.vendor.example/apps.html");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);

                            updateDialog.dismiss();
                        }

                        @Override
                        public void confirm() {
                            updateDialog.dismiss();
                            try{
                                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                // NEW_TASK lets the store app open in its own task; the catch
                                // handles devices where no app can open market links and
                                // startActivity throws.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }catch (Exception e){
                                showToast("无法启动应用市场");
                            }
                        }
                    });
                    updateDialog.show();
                }
            } else {
                if (showUpdateLoading) {
                    // Clearing the flag means a later null reply that was not preceded by a new
                    // request shows no toast.
                    showUpdateLoading = false;
                    showToast("已经是最新版本");
                }
            }
        }
    }
}
