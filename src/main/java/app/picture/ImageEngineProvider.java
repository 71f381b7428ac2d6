/*
 * Lazily creates one GlideImageEngine and hands that same instance to every caller of getEngine;
 * the engine has no fields, so one instance serves every screen. Each engine method first checks
 * the context with ActivityCompatHelper.assertValidRequest and returns without loading when the
 * check fails, because Glide.with on a destroyed activity throws.
 */
package app.picture;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.luck.picture.lib.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;

/**
 * Hands PictureSelector one shared Glide-backed ImageEngine for the album, grid and preview
 * images. Every load is skipped when the requesting activity is already finishing or destroyed.
 */
public class ImageEngineProvider {

    /**
     * Created on the first getEngine call and never reset.
     */
    private static ImageEngine engine;

    /**
     * synchronized so that two threads calling first cannot each build an engine.
     */
    public static synchronized ImageEngine getEngine() {
        if (engine == null) {
            engine = new GlideImageEngine();
        }
        return engine;
    }

    private static class GlideImageEngine implements ImageEngine {

        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            if (!ActivityCompatHelper.assertValidRequest(context)) {
                return;
            }
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
            if (!ActivityCompatHelper.assertValidRequest(context)) {
                return;
            }
            // override decodes at maxWidth by maxHeight instead of at the view's measured size.
            Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
        }

        @Override
        public void loadAlbumCover(Context context, String url, ImageView imageView) {
            if (!ActivityCompatHelper.assertValidRequest(context)) {
                return;
            }
            // Covers are sized 180 by 180 and then scaled by sizeMultiplier 0.5, so roughly 90 by
            // 90 pixels; they are centre-cropped and given an 8-pixel corner radius.
            Glide.with(context).asBitmap().load(url).override(180, 180).sizeMultiplier(0.5f)
                    .transform(new CenterCrop(), new RoundedCorners(8))
                    .placeholder(R.drawable.ps_image_placeholder).into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            if (!ActivityCompatHelper.assertValidRequest(context)) {
                return;
            }
            // Grid cells load at a fixed 200 by 200 with centre crop, so all thumbnails decode at
            // one size whatever the source.
            Glide.with(context).load(url).override(200, 200).centerCrop()
                    .placeholder(R.drawable.ps_image_placeholder).into(imageView);
        }

        @Override
        public void pauseRequests(Context context) {
            if (!ActivityCompatHelper.assertValidRequest(context)) {
                return;
            }
            // Acts on the RequestManager of this context, so it pauses every load started for the
            // same activity; resumeRequests undoes it.
            Glide.with(context).pauseRequests();
        }

        @Override
        public void resumeRequests(Context context) {
            if (!ActivityCompatHelper.assertValidRequest(context)) {
                return;
            }
            Glide.with(context).resumeRequests();
        }
    }
}
