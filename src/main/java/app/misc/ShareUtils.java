/*
 * Moves pictures and text out of the app. saveImageToGallery copies a file into MediaStore's image
 * collection. The share methods build ACTION_SEND intents, pin them to QQ or WeChat with
 * setPackage or wrap them in a chooser, and launch them all through start. start turns a missing
 * target app into a toast instead of a crash. Image shares expose the file as a FileProvider
 * content Uri with a read grant, so the file has to lie under a path that provider is configured
 * for.
 */
package app.misc;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saving to the gallery and sharing through Android share intents, aimed at QQ or WeChat by
 * package name.
 */
public class ShareUtils {

    /**
     * Passed to Intent.setPackage, so the share goes straight to that app and skips the chooser;
     * when the app is absent nothing matches the intent and start shows its tip.
     */
    private static final String PACKAGE_QQ = "com.tencent.mobileqq";
    private static final String PACKAGE_WECHAT = "com.tencent.mm";

    /**
     * Copies the picture at path into the shared Pictures collection through MediaStore and
     * toasts the outcome.
     */
    public static void saveImageToGallery(Context context, String path) {
        // An empty path or a missing file ends here with the failure toast, before any MediaStore
        // row is created.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            ToastUtils.showShortToast(context, "保存失败");
            return;
        }
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        // The type comes from the name alone: only names ending in lowercase .png get image/png,
        // and every other name is declared image/jpeg.
        values.put(MediaStore.Images.Media.MIME_TYPE, file.getName().endsWith(".png") ? "image/png" : "image/jpeg");
        // RELATIVE_PATH exists only from API 29, so on older releases the column is left out.
        if (Build.VERSION.SDK_INT >= 29) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        try {
            // insert creates the gallery entry first and returns its Uri; the bytes are written
            // into that Uri afterwards.
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                throw new IllegalStateException("MediaStore insert failed");
            }
            // try-with-resources closes both streams even when the copy stops partway.
            try (InputStream in = new FileInputStream(file);
                 OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            // Reached only when insert and the whole copy succeeded; any exception above,
            // including the one for a null Uri, gives the failure toast instead.
            ToastUtils.showShortToast(context, "已保存到相册");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShortToast(context, "保存失败");
        }
    }

    /**
     * Plain-text share aimed at QQ; the tip is what start toasts when no QQ activity takes the
     * intent.
     */
    public static void shareToQq(Context context, String text) {
        start(context, textIntent(text).setPackage(PACKAGE_QQ), "请先安装QQ客户端");
    }

    /**
     * Picture share aimed at QQ; an empty title is simply not attached (see imageIntent).
     */
    public static void shareToQq(Context context, String title, File image) {
        start(context, imageIntent(context, title, image).setPackage(PACKAGE_QQ), "请先安装QQ客户端");
    }

    public static void shareToWechat(Context context, String text) {
        start(context, textIntent(text).setPackage(PACKAGE_WECHAT), "请先安装微信客户端");
    }

    public static void shareToWechat(Context context, String title, File image) {
        start(context, imageIntent(context, title, image).setPackage(PACKAGE_WECHAT), "请先安装微信客户端");
    }

    /**
     * Lets the user pick any app that takes text.
     */
    public static void shareMore(Context context, String text) {
        // createChooser wraps the untargeted text intent so the system app picker appears; the tip
        // covers the case where even that cannot start.
        start(context, Intent.createChooser(textIntent(text), "分享到"), "没有可分享的应用");
    }

    private static Intent textIntent(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    /**
     * The picture goes as a content Uri of the FileProvider the manifest declares (PictureSelector's).
     */
    private static Intent imageIntent(Context context, String title, File image) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // getUriForFile throws IllegalArgumentException for a file outside the provider's
        // configured paths; this happens before start's try, so the exception reaches the caller.
        intent.putExtra(Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(context, context.getPackageName() + ".luckProvider", image));
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_TITLE, title);
        }
        // Without this grant the receiving app could not open the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * ActivityNotFoundException, thrown when no activity matches (for example, setPackage names an
     * app that is not installed), becomes a toast with missingAppTip; other exceptions pass
     * through to the caller.
     */
    private static void start(Context context, Intent intent, String missingAppTip) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShortToast(context, missingAppTip);
        }
    }
}
