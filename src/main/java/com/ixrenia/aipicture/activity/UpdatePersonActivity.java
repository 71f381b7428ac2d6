/*
 * Shows the signed-in user's avatar, name and gender and lets each be changed. A new avatar is
 * picked as a single image from the gallery and arrives in onActivityResult. It is uploaded, its
 * returned URL is posted to the server, and the server's User reply is saved to the session in
 * handleUiMessage and redrawn. Name and gender edits open other screens, and onResume re-binds
 * from the session so their saved changes show on return. selectorStyle is created in onCreate and
 * must exist before applyPickerStyle fills it.
 */
package com.ixrenia.aipicture.activity;

import app.misc.OssUploader;
import app.misc.UserSession;
import app.picture.ImageCompressor;
import app.picture.ImageCropper;
import app.picture.ImageEngineProvider;
import app.picture.SandboxFileTransformer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.animators.AnimationType;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.ixrenia.aipicture.R;
import com.ixrenia.aipicture.databinding.ActivityUpdatePersonBinding;
import com.ixrenia.aipicture.logic.UpdateAvatarParam;
import com.ixrenia.aipicture.model.User;
import com.ixrenia.pluto.logic.LogicManager;
import com.ixrenia.pluto.util.LogUtils;

import java.io.File;
import java.util.List;

public class UpdatePersonActivity extends BaseActivity implements View.OnClickListener {

    private ActivityUpdatePersonBinding binding;
    /**
     * Built once in onCreate and refilled by applyPickerStyle each time the picker opens; the same
     * instance is handed to both the selector and the crop engine.
     */
    private PictureSelectorStyle selectorStyle;
    // true until onCreate has bound the views once; afterwards onResume refreshes them
    private boolean first = true;

    /**
     * Reads the user from the session on every call, so it reflects whatever was last saved there.
     * An empty avatar falls back to the bundled round logo, and gender 1 picks one label while any
     * other value picks the other. Listeners are set again on each call; each setter replaces the
     * previous listener, so repeated binding does not stack them.
     */
    private void bindUserInfo(){
        User user = UserSession.getUser();
        if(user != null && !TextUtils.isEmpty(user.avatar)){
            // CircleCrop makes Glide draw the loaded avatar as a circle.
            Glide.with(this).load(user.avatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(binding.userIcon);
        } else {
            binding.userIcon.setImageResource(R.drawable.logo_round);
        }

        binding.usernameText.setText(user.username);
        binding.genderText.setText(user.gender == 1 ? "男" : "女");

        binding.backIcon.setOnClickListener(this);
        binding.avatarLayout.setOnClickListener(this);
        binding.usernameLayout.setOnClickListener(this);
        binding.genderLayout.setOnClickListener(this);

    }

    /**
     * Opens the gallery limited to images and one selection, with preview plus compress, crop and
     * sandbox-copy engines; the chosen image comes back to onActivityResult under
     * PictureConfig.CHOOSE_REQUEST.
     */
    private void openAvatarPicker() {
        // Must run before create so that selectorStyle already holds the styles read by the
        // selector and the crop engine.
        applyPickerStyle();
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setSelectorUIStyle(selectorStyle)
                .setImageEngine(ImageEngineProvider.getEngine())
                .setCompressEngine(new ImageCompressor())
                .setCropEngine(new ImageCropper(this, selectorStyle, true))
                .setSandboxFileEngine(new SandboxFileTransformer())
                .isPreviewImage(true)
                .isPreviewFullScreenMode(true)
                .isMaxSelectEnabledMask(true)
                .setMaxSelectNum(1)
                .setRecyclerAnimationMode(AnimationType.DEFAULT_ANIMATION)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Builds fresh title bar, bottom bar and main-list styles with white backgrounds and dark
     * text, and attaches all three to selectorStyle, which onCreate must already have created.
     */
    private void applyPickerStyle() {
        TitleBarStyle titleBarStyle = new TitleBarStyle();
        titleBarStyle.setTitleBackgroundColor(ContextCompat.getColor(this, R.color.white));
        titleBarStyle.setTitleDrawableRightResource(R.drawable.ic_orange_arrow_down);
        titleBarStyle.setTitleLeftBackResource(R.drawable.ps_ic_black_back);
        titleBarStyle.setTitleTextColor(ContextCompat.getColor(this, R.color.black));
        titleBarStyle.setTitleCancelTextColor(ContextCompat.getColor(this, R.color.ps_color_53575e));
        titleBarStyle.setDisplayTitleBarLine(true);

        BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
        bottomNavBarStyle.setBottomNarBarBackgroundColor(ContextCompat.getColor(this, R.color.white));
        bottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(this, R.color.ps_color_53575e));
        bottomNavBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(this, R.color.ps_color_9b));
        // Sets the preview-select color a second time, so this black value replaces the one set
        // two lines above.
        bottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(this, R.color.ps_color_black));
        bottomNavBarStyle.setCompleteCountTips(false);
        bottomNavBarStyle.setBottomEditorTextColor(ContextCompat.getColor(this, R.color.ps_color_53575e));
        bottomNavBarStyle.setBottomOriginalTextColor(ContextCompat.getColor(this, R.color.ps_color_53575e));

        SelectMainStyle selectMainStyle = new SelectMainStyle();
        selectMainStyle.setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        selectMainStyle.setDarkStatusBarBlack(true);
        selectMainStyle.setSelectNormalTextColor(ContextCompat.getColor(this, R.color.ps_color_9b));
        selectMainStyle.setSelectTextColor(ContextCompat.getColor(this, R.color.black));
        selectMainStyle.setPreviewSelectBackground(R.drawable.ps_demo_white_preview_selector);
        selectMainStyle.setSelectBackground(R.drawable.ps_checkbox_selector);
        selectMainStyle.setSelectText(getString(R.string.ps_done_front_num));
        selectMainStyle.setMainListBackgroundColor(ContextCompat.getColor(this, R.color.white));
        selectorStyle.setTitleBarStyle(titleBarStyle);
        selectorStyle.setBottomBarStyle(bottomNavBarStyle);
        selectorStyle.setSelectMainStyle(selectMainStyle);
    }

    /**
     * Sends the session user's id and the uploaded URL to the server; the reply is posted to
     * mUiHandler and handled in handleUiMessage under UpdateAvatarParam.WHAT.
     */
    private void updateAvatar(String avatar) {
        User user = UserSession.getUser();
        LogicManager manager = new LogicManager(mUiHandler, User.class, LogicManager.LogicManagerType.POST__MODEL__ONLY_NETWORK);
        manager.setParamClass(UpdateAvatarParam.class)
                .setParam("userId", user.userId)
                .setParam("avatar", avatar)
                .execute();
    }

    /**
     * Shows the loader, then uploads under a key built from the user id and the file name, e.g. a
     * path ending in crop_123.jpg for user 42 becomes avatarimg/42/crop_123.jpg.
     */
    private void uploadAvatar(String path) {
        showLoading();
        OssUploader uploader = new OssUploader(new OssUploader.UploadCallback() {
            @Override
            public void onError(String error) {
                // Hiding the loader and showing the toast are posted through runOnUiThread so
                // these view changes run on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        showToast("上传失败请重新上传");
                    }
                });
            }

            @Override
            public void onSuccess(String url) {
                LogUtils.info("ossimg", url);
                // The loader stays up on success; handleUiMessage hides it once the server answers
                // the avatar update.
                updateAvatar(url);
            }
        });
        String filename = new File(path).getName();
        String name = "avatarimg/" + UserSession.getUser().userId + "/" + filename;
        uploader.uploadFile(this, name, path);
    }

    /**
     * Hides the loader for every message it receives. For the avatar reply it stores the returned
     * User as the new session user and re-binds the views. A null obj leaves the screen unchanged,
     * and a failed cast is caught and reported with a toast.
     */
    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        hideLoading();

        if (msg != null && msg.what == UpdateAvatarParam.WHAT) {
            try {
                Object data = msg.obj;
                if (data != null){
                    User user = (User) data;
                    UserSession.saveUser(user);
                    bindUserInfo();
                }
            } catch (Exception e){
                e.printStackTrace();
                showToast("修改失败请稍后再试");
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from this screen's own picker request is handled, so cancelling
        // the picker leaves the avatar unchanged.
        if(resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> results = PictureSelector.obtainSelectorList(data);
            if (results != null && results.size() > 0){
                // setMaxSelectNum(1) in openAvatarPicker keeps this loop to a single upload.
                for (LocalMedia media : results) {
                    String path = media.getAvailablePath();
                    LogUtils.info("图片结果路径-->" + path);
                    uploadAvatar(path);
                }
            }
        }
    }

    /**
     * Dispatches by view id: back closes the screen, the avatar row opens the picker, and the name
     * and gender rows open their editors.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back : {
                finish();
                break;
            }
            case R.id.lo_update_avatar : {
                openAvatarPicker();
                break;
            }
            case R.id.lo_username : {
                startActivity(new Intent(this, UpdateUsernameActivity.class));
                break;
            }
            case R.id.lo_gender : {
                startActivity(new Intent(this, UpdateGenderActivity.class));
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUpdatePersonBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // first is cleared right after this, so every later onResume also re-binds.
        bindUserInfo();
        // Created before any click can reach openAvatarPicker, which styles this instance.
        selectorStyle = new PictureSelectorStyle();
        first = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // first is already false when the first onResume runs, so views are re-read from the
        // session on every resume, including after UpdateUsernameActivity saves a new User.
        if (!first){
            bindUserInfo();
        }
    }

}
