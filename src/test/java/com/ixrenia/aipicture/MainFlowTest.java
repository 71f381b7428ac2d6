/*
 * Runs MainActivity's picture flow end to end under Robolectric against the test server. start
 * signs in, grants the given permissions, builds the activity and waits for the OSS config. launch
 * clicks a picker button and returns the intent started for a result, picture writes a small PNG
 * to the cache dir, hand feeds a file back as the picker's result, and answer does both and waits
 * for the result to show. The tests then check the upload, the transform request, the history
 * entry, permission dialogs, error toasts, the type switch, the eye button and the share sheet.
 */
package com.ixrenia.aipicture;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixrenia.aipicture.activity.MainActivity;
import com.ixrenia.aipicture.model.AliyunOSS;
import com.ixrenia.aipicture.model.History;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import app.misc.HistoryStore;
import app.misc.OssConfigManager;
import app.misc.UserSession;
import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pick or shoot a portrait, transform, show, switch, compare, share. */
public class MainFlowTest extends AppTest {

    /**
     * Set by start; every helper below reads it, so start must run first in each test.
     */
    private MainActivity main;

    private void start(String... permissions) {
        signIn();
        // Granting before the activity is built means its checks see these permissions; an empty
        // list leaves gallery and camera ungranted, which galleryAsksForThePermissionFirst depends
        // on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advances the main looper clock by 3 s so timed work queued at startup has run before the
        // test acts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Uploads need the OSS credentials, so the test goes on only once the config manager holds
        // them.
        waitUntil(() -> OssConfigManager.getInstance().getAliyunOss() != null);
    }

    private IntentForResult launch(int button) {
        clickPicker(main.findViewById(button));
        // getNextStartedActivityForResult takes the intent off the queue, so each launch sees only
        // the picker it started.
        return shadowOf(main).getNextStartedActivityForResult();
    }

    private File picture(String name) throws Exception {
        // 40x30 RGB image: pixels with x from 11 to 29 and y above 5 get one colour, the rest
        // another, so the picture has a block in the middle. Index i maps to x = i % 40 and y = i
        // / 40; e.g. i = 255 gives x 15, y 6, inside the block.
        BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 40 * 30; i++) {
            img.setRGB(i % 40, i / 40, i % 40 > 10 && i % 40 < 30 && i / 40 > 5 ? 0xc08060 : 0x2060e0);
        }
        // Named after the test, so the upload key ends in <name>.png, which the assertions build
        // on.
        File png = new File(main.getCacheDir(), name + ".png");
        ImageIO.write(img, "png", png);
        return png;
    }

    private File answer(IntentForResult picker, String name) throws Exception {
        File png = picture(name);
        hand(picker, png);
        ImageView result = main.findViewById(R.id.iv_result);
        // Each check idles the main looper 50 ms so posted UI updates run; the wait ends once the
        // output view is visible and the result image has a drawable.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return main.findViewById(R.id.iv_output).getVisibility() == View.VISIBLE && result.getDrawable() != null;
        });
        return png;
    }

    private void hand(IntentForResult picker, File file) {
        ArrayList<LocalMedia> picked = new ArrayList<>();
        // The picker hands back a list of LocalMedia; putIntentResult packs it into the data
        // intent that goes back to the activity.
        picked.add(LocalMedia.generateLocalMedia(main, file.getPath()));
        // receiveResult matches the picker's started intent and delivers RESULT_OK with the
        // request code that intent was launched with.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
    }

    /** Gallery pick -> OSS upload -> transform -> result shown -> result uploaded -> history kept. */
    @Test
    public void galleryPickIsUploadedTransformedShownAndKept() throws Exception {
        start(Manifest.permission.READ_MEDIA_IMAGES);
        IntentForResult picker = launch(R.id.lo_gallery);
        assertEquals(PictureSelectorSupporterActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(188, picker.requestCode);
        File png = answer(picker, "gallery");

        String uid = UserSession.getUser().userId, bucket = OssConfigManager.getInstance().getAliyunOss().bucketName;
        assertArrayEquals(Files.readAllBytes(png.toPath()), server.object(bucket, "historyimg/" + uid + "/gallery.png"));
        assertEquals("selfieanime", server.lastParams("transformSelfieAnime").get("type"));
        ImageView result = main.findViewById(R.id.iv_result);
        assertEquals(View.VISIBLE, result.getVisibility());
        assertTrue(result.getDrawable() instanceof BitmapDrawable);
        // The result must be a decoded bitmap, not the bundled example_r drawable.
        assertNotEquals(R.drawable.example_r, shadowOf(result.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_eye).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.lo_scan_anim).getVisibility());

        // Both the local history store and the server's history list are waited on, since each
        // fills in on its own.
        waitUntil(() -> HistoryStore.getHistoryList().size() == 1 && server.history(uid).size() == 1);
        History h = HistoryStore.getHistoryList().get(0);
        Map<String, String> saved = server.history(uid).get(0);
        assertEquals(png.getPath(), h.originalLocalUrl);
        assertEquals(0, h.transformType);
        // The history's date field is what the server keeps as history_id.
        assertEquals(h.date, saved.get("history_id"));
        assertEquals(h.resultServerUrl, saved.get("resultServerUrl"));
        // The result file is stored under selfieanime_ plus its local file name, matching the
        // anime type used here.
        assertArrayEquals(Files.readAllBytes(new File(h.resultLocalUrl).toPath()),
                server.object(bucket, "historyimg/" + uid + "/selfieanime_" + new File(h.resultLocalUrl).getName()));
    }

    /** Without the gallery permission, rationale then request; denied -> tip or settings, granted -> picker. */
    @Test
    public void galleryAsksForThePermissionFirst() {
        start();
        // First round: denied while a rationale is still allowed, which must end in the denied
        // toast only.
        askPermission(false, true);
        assertEquals("相册权限被拒绝", ShadowToast.getTextOfLatestToast());
        // Second round: denied with no rationale allowed, which must open the settings dialog
        // holder activity.
        askPermission(false, false);
        assertEquals(AppSettingsDialogHolderActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Third round grants, and the picker then starts with the same request code as in the
        // gallery test.
        askPermission(true, false);
        assertEquals(188, shadowOf(main).getNextStartedActivityForResult().requestCode);
    }

    private void askPermission(boolean grant, boolean canAskAgain) {
        String perm = Manifest.permission.READ_MEDIA_IMAGES;
        // Rationale is off before the click so the app's own explanation dialog is the one that
        // shows; the value is set again before the result is delivered.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(perm, false);
        launch(R.id.lo_gallery);
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("需要访问相册才能选择图片", ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the dialog's positive button so getLastRequestedPermission sees
        // the request.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{perm}, request.requestedPermissions);
        // The value set here is what the activity sees when the result arrives, and it decides
        // between the toast and the settings screen.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(perm, canAskAgain);
        if (grant) {
            // Granting in the application too keeps a later permission check consistent with the
            // granted result passed below.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perm);
        }
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    /** Error path: a file the transform cannot read stops the scan with a tip and keeps no history. */
    @Test
    public void noPictureEndsTheScanWithATip() throws Exception {
        start(Manifest.permission.READ_MEDIA_IMAGES);
        File bad = new File(main.getCacheDir(), "bad.png");
        // Plain text under a .png name: it is picked and uploaded, but the transform cannot read
        // it.
        Files.write(bad.toPath(), "no picture".getBytes());
        hand(launch(R.id.lo_gallery), bad);
        // The scan animation shows right after the pick, before the transform answers.
        assertEquals(View.VISIBLE, main.findViewById(R.id.lo_scan_anim).getVisibility());
        waitUntil(() -> "图片转化失败，请注意图片人像清晰和宽高不能过大".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, main.findViewById(R.id.lo_scan_anim).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.iv_output).getVisibility());
        assertTrue(HistoryStore.getHistoryList().isEmpty());
    }

    /** Error path: the store refusing the result (its upload token no longer valid) is told, and no history is kept. */
    @Test
    public void refusedResultUploadIsTold() throws Exception {
        start(Manifest.permission.READ_MEDIA_IMAGES);
        hand(launch(R.id.lo_gallery), picture("refused"));
        String uid = UserSession.getUser().userId, bucket = OssConfigManager.getInstance().getAliyunOss().bucketName;
        // Wait until the original is on the store so only the result upload meets the changed
        // token.
        waitUntil(() -> server.object(bucket, "historyimg/" + uid + "/refused.png") != null);
        AliyunOSS oss = OssConfigManager.getInstance().getAliyunOss();
        String token = oss.securityToken;
        // The store must refuse this token and so fail the result upload; the finally puts the
        // real token back for later tests.
        oss.securityToken = "expired";
        try {
            waitUntil(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return "结果图上传失败，未能保存到历史记录".equals(ShadowToast.getTextOfLatestToast());
            });
        } finally {
            oss.securityToken = token;
        }
        // The result still shows; only saving it to history is lost.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_result).getVisibility());
        assertTrue(HistoryStore.getHistoryList().isEmpty() && server.history(uid).isEmpty());
    }

    /** Camera shot (request 909) goes the same upload and transform path. */
    @Test
    public void cameraShotGoesTheSamePath() throws Exception {
        start(Manifest.permission.CAMERA);
        IntentForResult camera = launch(R.id.lo_camera);
        assertEquals(PictureSelectorTransparentActivity.class.getName(), camera.intent.getComponent().getClassName());
        assertEquals(909, camera.requestCode);
        answer(camera, "camera");
        // imgeurl is the key under which the server records the transform's image address; it must
        // end with the uploaded camera file's name.
        assertTrue(server.lastParams("transformSelfieAnime").get("imgeurl").endsWith("/camera.png"));
    }

    /** Anime / cut-out switch sets the type sent and the one kept in history. */
    @Test
    public void cutOutSwitchSetsTheTransformType() throws Exception {
        start(Manifest.permission.READ_MEDIA_IMAGES);
        View bod = main.findViewById(R.id.tv_bod), han = main.findViewById(R.id.tv_han);
        assertTrue(bod.isSelected() && !han.isSelected());
        // Two clicks on han: clicking the selected tab again keeps it selected instead of toggling
        // back.
        han.performClick();
        han.performClick();
        assertTrue(han.isSelected() && !bod.isSelected());
        answer(launch(R.id.lo_gallery), "cutout");
        assertEquals("portraitCutout", server.lastParams("transformSelfieAnime").get("type"));
        // Waiting for the first entry before switching keeps the two history entries in a known
        // order.
        waitUntil(() -> HistoryStore.getHistoryList().size() == 1);
        bod.performClick();
        assertTrue(bod.isSelected() && !han.isSelected());
        answer(launch(R.id.lo_gallery), "anime");
        assertEquals("selfieanime", server.lastParams("transformSelfieAnime").get("type"));
        waitUntil(() -> HistoryStore.getHistoryList().size() == 2);
        // Index 0 is the newer anime entry and index 1 the older cut-out one, so newest comes
        // first, with selfieanime kept as 0 and portraitCutout as 1.
        assertEquals(0, HistoryStore.getHistoryList().get(0).transformType);
        assertEquals(1, HistoryStore.getHistoryList().get(1).transformType);
    }

    /** Holding the eye hides the result, releasing shows it again. */
    @Test
    public void holdingTheEyeShowsTheOriginal() {
        // No permission and no pick: the result view is already visible after start, and that is
        // what the eye acts on.
        start();
        View eye = main.findViewById(R.id.iv_eye), result = main.findViewById(R.id.iv_result);
        assertEquals(View.VISIBLE, result.getVisibility());
        long t = SystemClock.uptimeMillis();
        // ACTION_DOWN at (10,10) must hide the result; the UP 500 ms later must show it again.
        eye.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.GONE, result.getVisibility());
        eye.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(View.VISIBLE, result.getVisibility());
    }

    /** Share sheet saves to MediaStore and sends the result to QQ / WeChat, tip when the app is missing. */
    @Test
    public void shareSheetSavesToGalleryAndSendsToQqAndWechat() throws Exception {
        start(Manifest.permission.READ_MEDIA_IMAGES);
        answer(launch(R.id.lo_gallery), "share");
        waitUntil(() -> HistoryStore.getHistoryList().size() == 1);
        // The kept result file's bytes, compared below with what the QQ share stream gives.
        byte[] resultBytes = Files.readAllBytes(new File(HistoryStore.getHistoryList().get(0).resultLocalUrl).toPath());

        Dialog sheet = openSheet(R.id.lo_save_gallery);
        // openSheet clicked save, which must also dismiss the sheet.
        assertTrue(sheet instanceof BottomSheetDialog);
        assertFalse(sheet.isShowing());
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(main.getContentResolver()).getInsertStatements();
        // The save must be the last insert, into the external images collection.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(inserts.size() - 1).getUri());

        openSheet(R.id.lo_share_qq);
        Intent qq = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, qq.getAction());
        assertEquals("com.tencent.mobileqq", qq.getPackage());
        // The EXTRA_STREAM uri must open through the content resolver and give the same bytes as
        // the saved result.
        try (InputStream in = main.getContentResolver().openInputStream(qq.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class))) {
            assertArrayEquals(resultBytes, in.readAllBytes());
        }

        openSheet(R.id.lo_share_wechat);
        Intent wechat = shadowOf(main).getNextStartedActivity();
        assertEquals("com.tencent.mm", wechat.getPackage());
        assertNotNull(wechat.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));

        // checkActivities(true) makes startActivity throw when no activity matches, so this WeChat
        // share finds no app and must show the install tip.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        openSheet(R.id.lo_share_wechat);
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    private Dialog openSheet(int item) {
        // Clicking the output view opens the share sheet each time, so the newest dialog is that
        // sheet.
        main.findViewById(R.id.iv_output).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(item).performClick();
        return sheet;
    }
}
