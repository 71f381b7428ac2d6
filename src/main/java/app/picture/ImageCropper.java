package app.picture;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.Crop;
import com.luck.picture.lib.config.CustomIntentKey;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.style.PictureSelectorStyle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Crop step of the picker. No crop screen is available, so the picture is cropped here without
 * user interaction: the centre square when {@code square} is true, otherwise the whole picture.
 * The JPEG is written to the destination the selector chose, and the result is handed back to the
 * selector's fragment the way a crop activity's result arrives (same request code and extras).
 */
public class ImageCropper implements CropFileEngine {

    private final Context context;
    private final boolean square;

    /**
     * The style would theme a crop screen; this cropper shows none, so it is not used.
     */
    public ImageCropper(Context context, PictureSelectorStyle style, boolean square) {
        // Keeps the application context so the engine holds no activity.
        this.context = context.getApplicationContext();
        this.square = square;
    }

    @Override
    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
        Intent data = new Intent();
        try {
            Bitmap source = decode(srcUri);
            int w = source.getWidth();
            int h = source.getHeight();
            // With square on, a 4000x3000 picture gives side 3000, x 500 and y 0. With square off,
            // the offsets stay 0 and the whole picture is kept.
            int side = Math.min(w, h);
            int x = square ? (w - side) / 2 : 0;
            int y = square ? (h - side) / 2 : 0;
            Bitmap cropped = square ? Bitmap.createBitmap(source, x, y, side, side) : source;

            // Treats the destination as a file Uri and writes straight to its path.
            File out = new File(destinationUri.getPath());
            File parent = out.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try (OutputStream os = new FileOutputStream(out)) {
                // Always JPEG at quality 90, whatever the source format, so transparency is lost.
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, os);
            }

            data.putExtra(CustomIntentKey.EXTRA_OUTPUT_URI, destinationUri);
            data.putExtra(Crop.EXTRA_OUTPUT_IMAGE_WIDTH, cropped.getWidth());
            data.putExtra(Crop.EXTRA_OUTPUT_IMAGE_HEIGHT, cropped.getHeight());
            data.putExtra(Crop.EXTRA_OUTPUT_OFFSET_X, x);
            data.putExtra(Crop.EXTRA_OUTPUT_OFFSET_Y, y);
            // Ratio of the output, e.g. 1.0 for a square crop, or 4000/3000 ≈ 1.33 for an
            // uncropped 4000x3000.
            data.putExtra(Crop.EXTRA_OUTPUT_CROP_ASPECT_RATIO, (float) cropped.getWidth() / cropped.getHeight());
            // Delivered directly on the calling thread, before onStartCrop returns.
            fragment.onActivityResult(requestCode, Activity.RESULT_OK, data);
        } catch (Exception e) {
            // Extras are only added once the file is written, so on failure data carries just the
            // error.
            data.putExtra(Crop.EXTRA_ERROR, e);
            fragment.onActivityResult(requestCode, Crop.RESULT_CROP_ERROR, data);
        }
    }

    /**
     * content:// sources are read through the ContentResolver, file:// uris and plain paths as
     * files.
     */
    private Bitmap decode(Uri uri) throws IOException {
        Bitmap bitmap;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } else {
            bitmap = BitmapFactory.decodeFile(uri.getPath());
        }
        // BitmapFactory returns null for data it cannot decode; this turns that into the crop
        // error.
        if (bitmap == null) {
            throw new IOException("cannot decode " + uri);
        }
        return bitmap;
    }
}
