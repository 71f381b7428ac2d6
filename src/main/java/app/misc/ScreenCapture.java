/*
 * Renders a View into a Bitmap sized to fit a share of the free heap and writes it as a PNG.
 * captureBitmap asks computeSize for dimensions and a pixel format, then draws the view onto a
 * canvas scaled to that width. The two save methods call it, write the file and recycle the
 * bitmap. scale, set once in the constructor, decides what part of free memory a capture may use.
 */
package app.misc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.ixrenia.pluto.Pluto;
import com.ixrenia.pluto.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenCapture {

    public static final int maxPixels = 999999;
    View view;
    float scale = 0.5f;

    public ScreenCapture(View view) {
        this(view, 1.f);
    }

    public ScreenCapture(View view, float fraction) {
        this.view = view;
        // Fractions outside 0.1 to 0.9 are replaced by 0.5; 0.95 and the 1.0 passed by the
        // one-argument constructor both become 0.5, while 0.3 is kept.
        if (fraction > 0.9f || fraction < .1f) {
            fraction = 0.5f;
        }
        this.scale = fraction;
    }

    /**
     * Returns a bitmap of the view that is no bigger than the given view.
     */
    public Bitmap captureBitmap() {
        BitmapSpec spec = computeViewSize(view);
        if (spec == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(spec.width, spec.height, spec.config);
        Canvas canvas = new Canvas(bitmap);

        if (spec.width != spec.srcWidth) {
            // Example: a 1080-pixel-wide view reduced to 720 gives a factor of about 0.667,
            // applied to both axes so the drawing keeps its proportions.
            float scaling = spec.width * 1.0f / spec.srcWidth;
            canvas.scale(scaling, scaling);
        }
        view.draw(canvas);
        return bitmap;
    }

    /**
     * First tries ARGB_8888, then RGB_565. While neither fits and the width
     * is divisible by 3, both sides shrink to two thirds; otherwise the height
     * is cut down to what the memory budget allows with RGB_565.
     */
    BitmapSpec computeSize(int width, int height) {
        Runtime runtime = Runtime.getRuntime();
        final long totalMem = runtime.maxMemory() - runtime.totalMemory();

        // Use only a fraction of the free memory.
        long neededMem = (long) (scale * totalMem);

        int w = width;
        int h = height;

        while (true) {
            long neededBytes = w * 4 * h;
            // The second test is the stricter one, so ARGB_8888 is chosen only when four bytes per
            // pixel fit in a third of the budget. Example: with a 6,000,000-byte budget, a 1080 by
            // 1920 view needs 8,294,400 bytes and fails here, but at two bytes per pixel it needs
            // 4,147,200 and gets RGB_565 at full size.
            if (neededBytes <= neededMem && neededBytes <= neededMem / 3L) {
                return new BitmapSpec(Bitmap.Config.ARGB_8888, w, h, width, height);
            }
            int doubleWidth = w * 2;
            if (doubleWidth * h <= neededMem) {
                return new BitmapSpec(Bitmap.Config.RGB_565, w, h, width, height);
            }
            if (w % 3 != 0) {
                break;
            }
            // Example: 1080 by 1920 shrinks to 720 by 1280; 720 is still divisible by 3, so the
            // next round gives 480 by 853.
            w = doubleWidth / 3;
            h = h * 2 / 3;
        }

        // Height is the number of two-byte rows that fit in the budget, rounded down to an even
        // number: a 1,000,000-byte budget and width 1001 give 499, then 498. When the width still
        // equals the source width, the view is drawn unscaled and cut off at that height.
        int limitedHeight = (int) (neededMem / 2L / w) / 2 * 2;
        return new BitmapSpec(Bitmap.Config.RGB_565, w, limitedHeight, width, height);
    }

    BitmapSpec computeViewSize(View view) {
        return computeSize(view.getWidth(), view.getHeight());
    }

    public static final class BitmapSpec {
        int width;
        int height;
        int srcWidth;
        int srcHeight;
        Bitmap.Config config;

        BitmapSpec(Bitmap.Config config, int width, int height, int srcWidth, int srcHeight) {
            this.config = config;
            this.width = width;
            this.height = height;
            this.srcWidth = srcWidth;
            this.srcHeight = srcHeight;
        }
    }

    /**
     * 保存截图
     */
    public String saveShareImage(Activity actity){
        // Images go to a shareImage folder under the app's external files directory for the given
        // cache name, each named by the current time in milliseconds.
        String path = actity.getExternalFilesDir(Pluto.APP_CACHE_FILE)+"/shareImage";
        File file = new File(path);
        if (!file.exists()){
            LogUtils.info("fff","-----创建文件夹");
            file.mkdirs();
        }else {
            LogUtils.info("fff","已经存在文件中");
        }
        String fileName = System.currentTimeMillis()+".png";
        File imageFile = new File(file, fileName);
        if(!imageFile.exists()){
            try {
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            Bitmap bitmap = captureBitmap();
            try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                // PNG is lossless, so the quality value 80 has no effect. If captureBitmap
                // returned null this call throws, the exception is caught below and an empty
                // string is returned.
                boolean isCompressSuccess = bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos);
                fos.flush();
                fos.close();

                Uri uri = Uri.fromFile(imageFile);//刷新图库
                actity.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                return isCompressSuccess ? imageFile.getAbsolutePath() : "";
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                // The finally block runs after the return value is computed, so the bitmap is
                // freed on both success and failure.
                if(bitmap != null){
                    bitmap.recycle();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 保存截图
     */
    public String saveImage(String path){
        // Same steps as saveShareImage, but into the given directory and without the media scan
        // broadcast.
        File file = new File(path);
        if (!file.exists()){
            LogUtils.info("fff","-----创建文件夹");
            file.mkdirs();
        }else {
            LogUtils.info("fff","已经存在文件中");
        }
        String fileName = System.currentTimeMillis()+".png";
        File imageFile = new File(file, fileName);
        if(!imageFile.exists()){
            try {
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            Bitmap bitmap = captureBitmap();
            try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                boolean isCompressSuccess = bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos);
                fos.flush();
                fos.close();
                return isCompressSuccess ? imageFile.getAbsolutePath() : "";
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                if(bitmap != null){
                    bitmap.recycle();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
