/*
 * Runs the main screen. A gallery or camera tap either uses a free count from UserSession or asks
 * the server for payment status, then checks the runtime permission and opens PictureSelector. The
 * picked image is uploaded through OssUploader, and its URL is posted for a transform. Each
 * LogicManager request is built with mUiHandler, and handleUiMessage dispatches the replies on
 * msg.what: it stores the storage config or the VIP expiry, opens the pay sheet, or hands a
 * transform result to SelfieResultSaver on a new thread. That saver leads back to showResultImage,
 * which uploads the result and records a History locally and on the server. The mode,
 * sidePanelOpen, startTime and the path and URL fields carry state between these asynchronous
 * steps, so each step reads what an earlier one wrote.
 */
package com.ixrenia.aipicture.activity;

import app.misc.OssConfigManager;
import app.misc.OssUploader;
import app.misc.DateUtils2;
import app.misc.HistoryStore;
import app.misc.ShareUtils;
import app.misc.UserSession;
import app.picture.ImageCompressor;
import app.picture.ImageCropper;
import app.picture.ImageEngineProvider;
import app.picture.SandboxFileTransformer;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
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
import com.ixrenia.aipicture.databinding.ActivityMainBinding;
import com.ixrenia.aipicture.fragment.PayFragment;
import com.ixrenia.aipicture.logic.AddHistoryParam;
import com.ixrenia.aipicture.logic.GetAliyunOSSParam;
import com.ixrenia.aipicture.logic.GetUnexpiredPayParam;
import com.ixrenia.aipicture.logic.PayCheckParam;
import com.ixrenia.aipicture.logic.SelfieAnimeParam;
import com.ixrenia.aipicture.logic.UpdateUserVersionParam;
import com.ixrenia.aipicture.model.AliyunOSS;
import com.ixrenia.aipicture.model.History;
import com.ixrenia.aipicture.model.PayCheck;
import com.ixrenia.aipicture.model.PayRecord;
import com.ixrenia.aipicture.model.SelfieAnimeResult;
import com.ixrenia.aipicture.model.User;
import com.ixrenia.aipicture.view.ConfirmDialog;
import com.ixrenia.pluto.Pluto;
import com.ixrenia.pluto.logic.LogicManager;
import com.ixrenia.pluto.model.Result;
import com.ixrenia.pluto.util.LogUtils;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    private ActivityMainBinding binding;
    /**
     * Created in bindClickListeners and refilled by applyPictureStyles before each picker launch,
     * so it must exist before either picker runs; onCreate ensures this.
     */
    private PictureSelectorStyle pictureStyle;
    /**
     * Built lazily by launchCameraPicker and reused on later camera launches; the gallery picker
     * makes a fresh cropper and compressor each time instead.
     */
    private ImageCropper cropEngine;
    private ImageCompressor compressEngine;
    /**
     * Kept across calls, but showShareSheet inflates and sets a new content view every time it
     * opens.
     */
    private BottomSheetDialog shareDialog;
    private ConfirmDialog exitDialog;
    /**
     * True selects the tvBod option, sends type "selfieanime" and gives transformType 0; false
     * selects tvHan, sends "portraitCutout" and gives transformType 1. It starts true, matching
     * tvBod being marked selected in bindClickListeners.
     */
    private boolean sidePanelOpen = true;
    /**
     * Stays 0 until togglePanel first runs; it is copied into each History built in
     * uploadResultImage.
     */
    private int transformType;
    /**
     * Set only when no free count was available, so the pay-check reply can resume the camera or
     * gallery path that the user tapped.
     */
    private int mode;
    private static final int MODE_CAMERA = 1;
    private static final int MODE_GALLERY = 2;
    private static final int MODE_OTHER = 3;

    /**
     * Passed to EasyPermissions so that onPermissionsGranted and onPermissionsDenied can tell
     * which action to resume.
     */
    private static final int requestCodeCamera = 1001;
    private static final int requestCodeGallery = 1002;

    /**
     * Uses READ_MEDIA_IMAGES on API 33 and later and READ_EXTERNAL_STORAGE below that. If the
     * permission is held, the gallery opens at once; otherwise a rationale dialog appears, and
     * only its positive button starts the system request under requestCodeGallery.
     */
    private void requestGalleryPermission() {
        String perm = null;
        if (Build.VERSION.SDK_INT>=33){
            perm = Manifest.permission.READ_MEDIA_IMAGES;
        }else {
            perm = Manifest.permission.READ_EXTERNAL_STORAGE;
        }
        String[] permList = new String[]{perm};
        if (EasyPermissions.hasPermissions(this, permList)) {// 已申请
            pickFromGallery();
        } else {// 需要申请
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("需要访问相册才能选择图片")
                    .setPositiveButton("确定", (dialog, which) -> requestGalleryPermissionAgain(permList, dialog, which))
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    /**
     * Same pattern as the gallery path with the CAMERA permission: take the photo at once if it is
     * granted, otherwise show the rationale dialog, whose positive button requests it under
     * requestCodeCamera.
     */
    private void requestCameraPermission() {
        String[] permList = new String[]{Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, permList)) {// 已申请
            takePhoto();
        } else {// 需要申请
            new AlertDialog.Builder(this).setTitle("权限申请").setMessage("需要访问相机才能拍照")
                    .setPositiveButton("确定", (dialog, which) -> requestCameraPermissionAgain(permList, dialog, which))
                    .setNegativeButton("取消", null).show();
        }
    }

    /**
     * Only asks the server while OssConfigManager holds no config, so repeat calls from onResume
     * do nothing once the reply has been stored. It reads UserSession.getUser().userId, so a user
     * must be set.
     */
    private void fetchOssConfig() {
        if (OssConfigManager.getInstance().getAliyunOss() == null) {
            User user = UserSession.getUser();
            new LogicManager(mUiHandler, AliyunOSS.class, LogicManager.LogicManagerType.POST__MODEL__ONLY_NETWORK)
                    .setParamClass(GetAliyunOSSParam.class)
                    .setParam("userId", user.userId)
                    .execute();
        }
    }

    /**
     * SelfieResultSaver builds its output file inside this folder, so this must run before any
     * transform reply arrives; onCreate calls it before any pick can start.
     */
    private void initSelfieDir() {
        selfieDir = getExternalFilesDir(Pluto.APP_CACHE_FILE).getPath() + File.separator + "selfie_anime";
    }

    private void bindClickListeners() {
        binding.loGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A true result lets the pick go ahead at once. False records the mode and starts
                // both the unexpired-pay query and the pay check, and the pay-check reply may
                // reopen the permission path for this mode.
                if (UserSession.tryConsumeCount()) {
                    requestGalleryPermission();
                } else {
                    mode = MODE_GALLERY;
                    queryUnexpiredPay();
                    checkPayStatus();
                }
            }
        });
        binding.loCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSession.tryConsumeCount()) {
                    requestCameraPermission();
                } else {
                    mode = MODE_CAMERA;
                    queryUnexpiredPay();
                    checkPayStatus();
                }
            }
        });
        binding.loHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, HistoryActivity.class));
            }
        });
        binding.loTranslate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, TranslateActivity.class));
            }
        });
        binding.ivUserCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, UserCenterActivity.class));
            }
        });
        binding.ivOutput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareSheet();
            }
        });
        // Toggles only while the panel is closed, so tapping the option that is already selected
        // does nothing; tvHan below is the mirror case.
        binding.tvBod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sidePanelOpen) {
                    togglePanel();
                }
            }
        });
        binding.tvHan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sidePanelOpen) {
                    togglePanel();
                }
            }
        });
        // While pressed, the result view is hidden so the original under it shows; on release the
        // result comes back. Returning true claims the gesture, so ACTION_UP is delivered to this
        // listener.
        binding.ivEye.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        binding.ivResult.setVisibility(View.GONE);
                        binding.ivEye.setImageResource(R.drawable.eye_open);
                        break;
                    case MotionEvent.ACTION_UP:
                        binding.ivResult.setVisibility(View.VISIBLE);
                        binding.ivEye.setImageResource(R.drawable.eye_close);
                        break;
                }
                return true;
            }
        });

        pictureStyle = new PictureSelectorStyle();
        binding.tvBod.setSelected(true);
        // onResume checks this flag before refetching the storage config.
        firstLaunch = false;
    }

    /**
     * Forwards the result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void requestCameraPermissionAgain(String[] permList, DialogInterface dialog, int which) {
        EasyPermissions.requestPermissions(this, "需要访问相机才能拍照", requestCodeCamera, permList);
    }

    private void requestGalleryPermissionAgain(String[] permList, DialogInterface dialog, int which) {
        EasyPermissions.requestPermissions(this, "需要访问相册才能选择图片", requestCodeGallery, permList);
    }

    /**
     * Slides loLanguage left by tvBod's width when the panel is open and right when it is closed,
     * over 300 ms, then flips the flag and the two selections. Example: getX() 40 and a tvBod
     * width of 120 while open animate translationX from 40 to -80.
     */
    private void togglePanel() {
        if (sidePanelOpen) {
            ObjectAnimator.ofFloat(binding.loLanguage, "translationX", binding.loLanguage.getX(), binding.loLanguage.getX() - binding.tvBod.getWidth()).setDuration(300).start();
        } else {
            ObjectAnimator.ofFloat(binding.loLanguage, "translationX", binding.loLanguage.getX(), binding.loLanguage.getX() + binding.tvBod.getWidth()).setDuration(300).start();
        }
        sidePanelOpen = !sidePanelOpen;
        transformType = sidePanelOpen ? 0 : 1;// 0是动漫
        // Keeps exactly one of tvBod and tvHan selected, matching sidePanelOpen.
        binding.tvBod.setSelected(sidePanelOpen);
        binding.tvHan.setSelected(!sidePanelOpen);
    }

    /**
     * Resumes the action that asked for the permission, chosen by the request code passed to
     * EasyPermissions.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == requestCodeCamera) {
            takePhoto();
        } else if (requestCode == requestCodeGallery) {
            pickFromGallery();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // 处理权限被拒绝的逻辑
        if (requestCode == requestCodeCamera) {
            // When the user has chosen "don't ask again", only the system settings screen can
            // grant the permission, so the settings dialog is shown instead of a toast.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setTitle("权限被禁用")
                        .setRationale("您已拒绝访问相机权限，请前往设置手动开启，否则无法拍照。")
                        .setPositiveButton("去设置")
                        .setNegativeButton("取消")
                        .build().show();
            } else {
                Toast.makeText(this, "相机权限被拒绝", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == requestCodeGallery) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setTitle("权限被禁用")
                        .setRationale("您已拒绝访问相册权限，请前往设置手动开启，否则无法选择图片。")
                        .setPositiveButton("去设置")
                        .setNegativeButton("取消")
                        .build().show();
            } else {
                Toast.makeText(this, "相册权限被拒绝", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Thin wrapper so the permission callbacks have one gallery entry point; takePhoto does the
     * same for the camera.
     */
    private void pickFromGallery() {
        launchGalleryPicker();
    }

    private void takePhoto() {
        launchCameraPicker();
    }

    /**
     * Sends every History field to the server. history_id is the millisecond string placed in date
     * by uploadResultImage, the same value the local HistoryStore copy carries.
     */
    private void saveHistoryRecord(History h) {
        new LogicManager(mUiHandler, Boolean.class, LogicManager.LogicManagerType.POST__MODEL__ONLY_NETWORK)
                .setParamClass(AddHistoryParam.class)
                .setParam("user_id", h.userId)
                .setParam("history_id", h.date)
                .setParam("originalLocalUrl", h.originalLocalUrl)
                .setParam("originalServerUrl", h.originalServerUrl)
                .setParam("resultLocalUrl", h.resultLocalUrl)
                .setParam("resultServerUrl", h.resultServerUrl)
                .setParam("transformType", h.transformType)
                .execute();
    }

    /**
     * Returns early when a free count is available. Otherwise it shows loading and requests a pay
     * check for location "home_page"; handleUiMessage handles the reply as the pay-check result.
     */
    private void checkPayStatus() {
        if (UserSession.tryConsumeCount()) {
            return;
        }

        // 检查支付状态
        showLoading();
        String userId = UserSession.getUser().userId;
        String location = "home_page";
        new LogicManager(mUiHandler,
                Result.class,
                LogicManager.LogicManagerType.GET__MODEL__ONLY_NETWORK)
                .setParamClass(PayCheckParam.class)
                .setParam("userId", userId)
                .setParam("location", location)
                .execute();
    }

    /**
     * The type is read from sidePanelOpen when the request is sent, not when the reply comes back.
     * The SelfieAnimeResult reply is handled as the transform result.
     */
    private void submitSelfieAnime(String ossimg) {
        User user = UserSession.getUser();
        String type = sidePanelOpen ? "selfieanime" : "portraitCutout";
        new LogicManager(mUiHandler, SelfieAnimeResult.class, LogicManager.LogicManagerType.POST__MODEL__ONLY_NETWORK)
                .setParamClass(SelfieAnimeParam.class)
                .setParam("userid", user.userId)
                .setParam("imgeurl", ossimg)
                .setParam("type",type)
                .execute();
    }

    /**
     * Allows only one image, with preview, crop, compress and sandbox engines; the pick returns to
     * onActivityResult under CHOOSE_REQUEST.
     */
    private void launchGalleryPicker() {
        applyPictureStyles();
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setSelectorUIStyle(pictureStyle)
                .setImageEngine(ImageEngineProvider.getEngine())
                .setCompressEngine(new ImageCompressor())
                .setCropEngine(new ImageCropper(this, pictureStyle, false))
                .setSandboxFileEngine(new SandboxFileTransformer())
                .isPreviewImage(true)
                .isPreviewFullScreenMode(true)
                .isMaxSelectEnabledMask(true)
                .setMaxSelectNum(1)
                .setRecyclerAnimationMode(AnimationType.DEFAULT_ANIMATION)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    /**
     * 动态设置相册主题
     */
    private void applyPictureStyles() {
        // Builds new title-bar, bottom-bar and main styles on each call and sets them into the
        // shared pictureStyle, so both pickers and the cached cropper see the same look.
        TitleBarStyle titleBarStyle = new TitleBarStyle();
        // 例如：标题栏背景色
        titleBarStyle.setTitleBackgroundColor(ContextCompat.getColor(this, R.color.white));
        titleBarStyle.setTitleDrawableRightResource(R.drawable.ic_orange_arrow_down);
        titleBarStyle.setTitleLeftBackResource(R.drawable.ps_ic_black_back);
        titleBarStyle.setTitleTextColor(ContextCompat.getColor(this, R.color.black));
        titleBarStyle.setTitleCancelTextColor(ContextCompat.getColor(this, R.color.ps_color_53575e));
        titleBarStyle.setDisplayTitleBarLine(true);
        BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
        // 例如：底部导航栏背景色
        bottomNavBarStyle.setBottomNarBarBackgroundColor(ContextCompat.getColor(this, R.color.white));
        //例如：底部 预览按钮 选中和未选中时的文字颜色
        bottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(this, R.color.ps_color_53575e));
        bottomNavBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(this, R.color.ps_color_9b));
        bottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(this, R.color.ps_color_black));
        bottomNavBarStyle.setCompleteCountTips(false);
        bottomNavBarStyle.setBottomEditorTextColor(ContextCompat.getColor(this, R.color.ps_color_53575e));
        bottomNavBarStyle.setBottomOriginalTextColor(ContextCompat.getColor(this, R.color.ps_color_53575e));
        SelectMainStyle selectMainStyle = new SelectMainStyle();
        // 例如：相册主页样式 状态栏背景色
        selectMainStyle.setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        // 例如：相册主页样式 状态栏前景色 ，比如状态背景色是白色，就需要深色字体
        selectMainStyle.setDarkStatusBarBlack(true);
        selectMainStyle.setSelectNormalTextColor(ContextCompat.getColor(this, R.color.ps_color_9b));
        selectMainStyle.setSelectTextColor(ContextCompat.getColor(this, R.color.black));
        selectMainStyle.setPreviewSelectBackground(R.drawable.ps_demo_white_preview_selector);
        selectMainStyle.setSelectBackground(R.drawable.ps_checkbox_selector);
        selectMainStyle.setSelectText(getString(R.string.ps_done_front_num));
        selectMainStyle.setMainListBackgroundColor(ContextCompat.getColor(this, R.color.white));

        pictureStyle.setTitleBarStyle(titleBarStyle);
        pictureStyle.setBottomBarStyle(bottomNavBarStyle);
        pictureStyle.setSelectMainStyle(selectMainStyle);
    }

    /**
     * The MMKV flag defaults to true, so on first start the example_o image shows with the scan
     * animation for 3000 ms and then example_r appears as the result. The flag is written false
     * right away, so later starts skip this even if the timer never fires.
     */
    private void showExampleOnce() {
        boolean showExample = MMKV.defaultMMKV().decodeBool("showExample", true);
        if (showExample) {
            binding.ivScan.setImageResource(R.drawable.example_o);
            startScanAnimation();
            binding.ivScan.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.loScanAnim.setVisibility(View.GONE);
                    binding.loScanAnim.clearAnimation();
                    binding.ivResult.setVisibility(View.VISIBLE);
                    binding.ivEye.setVisibility(View.VISIBLE);
                    binding.ivResult.setImageResource(R.drawable.example_r);
                }
            }, 3000);
            MMKV.defaultMMKV().encode("showExample", false);
        }
    }

    /**
     * A null PayCheck is ignored, so no pay sheet opens.
     */
    private void showPayFragment(PayCheck payCheck) {
        if (payCheck != null) {
            PayFragment.show2(getSupportFragmentManager(), payCheck);
        }
    }

    /**
     * setCancelable(false) stops back from closing the sheet, while
     * setCanceledOnTouchOutside(true) still lets a tap outside close it.
     */
    private void showShareSheet() {
        // BottomSheetDialog init
        if (shareDialog == null) {
            shareDialog = new BottomSheetDialog(this);
        }
        shareDialog.setCancelable(false);
        shareDialog.setCanceledOnTouchOutside(true);


        // BottomSheetDialog items click listener
        // dialog options
        View shareSheetViews = LayoutInflater.from(this).inflate(R.layout.share_bottom_sheet_dialog, null);
        LinearLayout loShareQQ = shareSheetViews.findViewById(R.id.lo_share_qq);
        LinearLayout loShareWeChat = shareSheetViews.findViewById(R.id.lo_share_wechat);
        LinearLayout loSaveGallery = shareSheetViews.findViewById(R.id.lo_save_gallery);
        loShareQQ.setOnClickListener(shareClickListener);
        loShareWeChat.setOnClickListener(shareClickListener);
        loSaveGallery.setOnClickListener(shareClickListener);
        shareDialog.setContentView(shareSheetViews);

        shareDialog.show();
    }

    /**
     * Closes the sheet first, then acts on resultPath. SelfieResultSaver sets resultPath before
     * showResultImage makes ivOutput visible.
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            shareDialog.dismiss();
            switch (v.getId()) {
                case R.id.lo_save_gallery:
                    // 保存相册
                    ShareUtils.saveImageToGallery(MainActivity.this, resultPath);
                    break;
                case R.id.lo_share_qq:
                    // 分享QQ
                    ShareUtils.shareToQq(MainActivity.this, "", new File(resultPath));
                    break;
                case R.id.lo_share_wechat:
                    // 分享微信
                    String title = "简漫图-人像秒变动漫图";
                    ShareUtils.shareToWechat(MainActivity.this, title, new File(resultPath));
                    break;

            }
        }
    };

    private void startScanAnimation() {
        Animation scanAnim = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.anim_scan);
        // Repeats until cleared explicitly by showResultImage, a failed upload or transform, or the
        // example timer.
        scanAnim.setRepeatCount(Animation.INFINITE);
        binding.loScanAnim.setVisibility(View.VISIBLE);
        binding.loScanAnim.startAnimation(scanAnim);
    }

    /**
     * Skipped when no user is set, since the request needs the userId.
     */
    private void updateUserVersion() {
        if (UserSession.getUser() != null) {
            new LogicManager(mUiHandler,
                    Result.class,
                    LogicManager.LogicManagerType.GET__MODEL__ONLY_NETWORK)
                    .setParamClass(UpdateUserVersionParam.class)
                    .setParam("userId", UserSession.getUser().userId)
                    .execute();
        }

    }

    /**
     * Public alias of queryUnexpiredPay, so code outside this class can refresh the stored VIP
     * expiry.
     */
    public void refreshPayStatus() {
        queryUnexpiredPay();
    }

    /**
     * The PayRecord reply updates UserSession's VIP expiry: its expiredtime when a record comes
     * back, or 0 when the reply is null.
     */
    public void queryUnexpiredPay() {
        // 获取到当前最新一条未过期支付信息的过期时间
        User user = UserSession.getUser();
        new LogicManager(mUiHandler, PayRecord.class, LogicManager.LogicManagerType.GET__MODEL__ONLY_NETWORK)
                .setParamClass(GetUnexpiredPayParam.class)
                .setParam("userId", user.userId)
                .execute();
    }

    /**
     * Hides any earlier result and its controls, starts the timer and the scan animation, then
     * uploads. The scan animation keeps repeating until a result is shown or a step fails.
     */
    private void uploadOriginalImage(String photoPath) {
        binding.edResult.setVisibility(View.GONE);
        binding.ivOutput.setVisibility(View.GONE);
        binding.ivEye.setVisibility(View.GONE);
        binding.ivResult.setVisibility(View.GONE);
        // ResultDelayRunnable measures from this value to keep the scan animation up for at least
        // 2000 ms.
        startTime = System.currentTimeMillis();// 由此开始计时
        startScanAnimation();

        new OssUploader(new OssUploader.UploadCallback() {
            @Override
            public void onSuccess(String url) {
                LogUtils.info("ossimg", url);
                originalServerUrl = url;
                submitSelfieAnime(url);
            }

            @Override
            public void onError(String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        binding.loScanAnim.clearAnimation();
                        binding.loScanAnim.setVisibility(View.GONE);
                        showToast("上传失败请重新上传");
                    }
                });
            }
        }).uploadFile(MainActivity.this, "historyimg/" + UserSession.getUser().userId + "/" + new File(photoPath).getName(), photoPath);
    }

    /**
     * Package-private so SelfieResultSaver, in the same package, can read selfieDir and write
     * resultPath and resultLocalPath; those two always receive the same value.
     */
    String selfieDir;
    String resultPath;
    /**
     * Set in onActivityResult; uploadResultImage stores it as the History's local original path.
     */
    private String originalPath;
    String resultLocalPath;
    private String resultServerUrl;
    private String originalServerUrl;

    /**
     * Camera and gallery results are handled the same way. Only one image can be selected, but
     * each returned entry would start its own upload and overwrite originalPath.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:// 相册
                case PictureConfig.REQUEST_CAMERA:// 拍照
                    List<LocalMedia> result = PictureSelector.obtainSelectorList(data);
                    if (result != null && result.size() > 0) {
                        for (LocalMedia media : result) {
                            String resultImgPath = media.getAvailablePath();
                            LogUtils.info("图片结果路径-->" + resultImgPath);
                            binding.ivScan.setVisibility(View.VISIBLE);
                            Glide.with(this).load(resultImgPath).into(binding.ivScan);
                            originalPath = resultImgPath;
                            uploadOriginalImage(resultImgPath);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * hideLoading runs for every message before the dispatch, so a spinner started by
     * checkPayStatus closes whichever reply arrives first.
     */
    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);

        hideLoading();
        switch (msg.what) {
            case 10044:// OSS 配置
                // A failed cast or other exception is printed and otherwise ignored, so the config
                // stays unset and a later fetchOssConfig asks again.
                try {
                    if (msg.obj != null) {
                        AliyunOSS result = (AliyunOSS) msg.obj;
                        OssConfigManager.getInstance().setAliyunOss(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 10043:// 未过期支付记录
                try {
                    if (msg.obj != null) {
                        PayRecord record = (PayRecord) msg.obj;
                        // expiredtime is a string parsed as a long; if parsing throws, the earlier
                        // expiry stays in place.
                        UserSession.setVipExpiredTime(Long.parseLong(record.expiredtime));
                    } else {
                        UserSession.setVipExpiredTime(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 10036:// 支付检查结果
                hideLoading();
                try {
                    if (msg.obj != null) {
                        Result ret = (Result) msg.obj;
                        if (ret.success && ret.content != null) {
                            Gson g = new Gson();
                            // Serialising and re-parsing turns ret.content, whatever type it was
                            // deserialised as, into a PayCheck.
                            PayCheck checkResult = g.fromJson(g.toJson(ret.content), PayCheck.class);
                            if (checkResult != null) {
                                showPayFragment(checkResult);
                            } else {
                                showToast("服务器支付项解析错误，请稍后再试");
                            }
                        } else {
                            if (!TextUtils.isEmpty(ret.errorMsg)) {
                                // An errorMsg starting with "unexpired" resumes the camera or
                                // gallery path recorded in mode; any other non-empty errorMsg
                                // shows nothing.
                                if (ret.errorMsg.startsWith("unexpired")) {
                                    int currentMode = mode;
                                    if (currentMode == MODE_CAMERA) {
                                        requestCameraPermission();
                                    } else if (currentMode == MODE_GALLERY) {
                                        requestGalleryPermission();
                                    }
                                }
                            } else {
                                showToast("服务器身份验证错误，请稍后再试");
                            }
                        }
                    } else {
                        showToast("您的网络缓慢请稍后再试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


            case 10048:// 人像转化结果
                if (msg.obj != null) {
                    SelfieAnimeResult result = (SelfieAnimeResult) msg.obj;
                    LogUtils.info("animeimage", result.image);
                    // The result is handled on a new thread rather than in this handler; that
                    // thread later returns to the UI thread through runOnUiThread.
                    new Thread(new SelfieResultSaver(this, result)).start();

                } else {
                    // With no result, the scan animation stops and the user is told; no retry is
                    // made.
                    binding.loScanAnim.clearAnimation();
                    binding.loScanAnim.setVisibility(View.GONE);
                    showToast("图片转化失败，请注意图片人像清晰和宽高不能过大");
                }
                break;
        }
    }

    /**
     * Stays 0 until the first upload starts.
     */
    long startTime = 0;

    /**
     * Called on the UI thread from ResultDelayRunnable or ShowResultRunnable. It stops the scan
     * animation, shows the result and the share and eye controls, then starts the result upload.
     */
    public void showResultImage(String resultImgPath) {
        binding.loScanAnim.clearAnimation();
        binding.loScanAnim.setVisibility(View.GONE);
        binding.ivResult.setVisibility(View.VISIBLE);
        Glide.with(this).load(resultImgPath).into(binding.ivResult);
        binding.ivOutput.setVisibility(View.VISIBLE);
        binding.ivEye.setVisibility(View.VISIBLE);
        uploadResultImage(resultImgPath);
    }

    /**
     * The key adds a "selfieanime_" prefix, so u7_123.png becomes
     * historyimg/u7/selfieanime_u7_123.png. On success it builds a History from the fields earlier
     * steps set, saves it in HistoryStore, then sends it to the server; on failure it only shows a
     * toast, so no History is saved.
     */
    private void uploadResultImage(String photoPath) {
        new OssUploader(new OssUploader.UploadCallback() {
            @Override
            public void onSuccess(String url) {
                resultServerUrl = url;
                History h = new History();
                // title and date each read the clock separately, so they can differ by a
                // millisecond or so.
                h.title = DateUtils2.formatDateMinute(System.currentTimeMillis());
                h.date = System.currentTimeMillis() + "";
                h.originalLocalUrl = originalPath;// 原图路径
                h.originalServerUrl = originalServerUrl;
                h.resultLocalUrl = resultLocalPath;// 转化结果
                h.resultServerUrl = resultServerUrl;
                h.transformType = transformType;
                h.userId = UserSession.getUser().userId;

                HistoryStore.saveHistory(h);

                saveHistoryRecord(h);
            }

            @Override
            public void onError(String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("结果图上传失败，未能保存到历史记录");
                    }
                });
            }
        }).uploadFile(MainActivity.this, "historyimg/" + UserSession.getUser().userId + "/selfieanime_" + new File(photoPath).getName(), photoPath);
    }

    private boolean reserved = false;
    private boolean firstLaunch = true;

    /**
     * The binding must exist before bindClickListeners, which also creates pictureStyle. The
     * network calls need a user already set in UserSession.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        bindClickListeners();
        updateUserVersion();
        queryUnexpiredPay();
        fetchOssConfig();
        initSelfieDir();
        showExampleOnce();
    }

    /**
     * The dialog is built once and reused. Its right button runs the normal back handling and then
     * ends the process via mUiHandler after 1000 ms.
     */
    @Override
    public void onBackPressed() {
        if (exitDialog == null) {
            exitDialog = new ConfirmDialog(MainActivity.this, "提示", "确定退出应用吗？", "取消", "确定", new ConfirmDialog.ConfirmListener() {
                @Override
                public void onLeftClick() {
                    exitDialog.dismiss();
                }

                @Override
                public void onRightClick() {
                    exitDialog.dismiss();
                    MainActivity.super.onBackPressed();
                    mUiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            System.exit(0);
                        }
                    }, 1000);
                }
            });
        }
        // Prevents a second press from showing the dialog again while it is already open.
        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped while firstLaunch is true; bindClickListeners sets it false.
        if (firstLaunch) {
            return;
        }
        fetchOssConfig();
    }

    /**
     * 拍照
     */
    public void launchCameraPicker() {
        // The cropper keeps the pictureStyle instance that applyPictureStyles refills below. The
        // capture returns to onActivityResult under REQUEST_CAMERA.
        if (cropEngine == null) {
            cropEngine = new ImageCropper(MainActivity.this, pictureStyle, false);
        }
        if (compressEngine == null) {
            compressEngine = new ImageCompressor();
        }
        applyPictureStyles();
        PictureSelector.create(MainActivity.this)
                .openCamera(SelectMimeType.ofImage())
                .setCompressEngine(compressEngine)
                .setCropEngine(cropEngine)
                .forResultActivity(PictureConfig.REQUEST_CAMERA);
    }
}
