/*
 * Exercises several helpers under Robolectric, each test building its own views, windows, keys or
 * pools from one shared application context. Screen capture is checked by drawing a laid-out red
 * view to a bitmap, and to a file that is decoded again. The status bar helpers and the tint
 * manager are checked through the window's colour, its visibility flags and the decor view's
 * children. Cache keys are compared by three helpers that look at equals, hashCode and the bytes
 * each key writes to a SHA-256 digest, and pooled objects are followed by reading their verifier's
 * flag through reflection.
 */
package com.ixrenia.aipicture;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.util.Pools;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.u.AndroidResourceSignature;
import com.bumptech.glide.u.ApplicationVersionSignature;
import com.bumptech.glide.u.EmptySignature;
import com.bumptech.glide.u.MediaStoreSignature;
import com.bumptech.glide.u.ObjectKey;
import com.bumptech.glide.util.o.FactoryPools;
import com.bumptech.glide.util.o.StateVerifier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

import app.misc.ScreenCapture;
import app.misc.StatusBarUtils;
import app.misc.SystemBarTintManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Utilities: ScreenCapture, StatusBarUtils and its tint views, the glide signature keys and factory pools. */
public class UtilitiesTest extends AppTest {

    private static final Context context = RuntimeEnvironment.getApplication();

    /**
     * Feeds what the key writes for the disk cache into a fresh SHA-256 digest and turns the 32
     * result bytes into text, so keys can be compared by their cache bytes and not by equals
     * alone.
     */
    private static String digest(Key key) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        key.updateDiskCacheKey(md);
        return Arrays.toString(md.digest());
    }

    /**
     * Equal keys must also agree on hashCode and on the digested bytes; a pair that passed equals
     * but wrote different bytes would fail here.
     */
    private static void assertSameKey(Key a, Key b) throws Exception {
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertEquals(digest(a), digest(b));
    }

    /**
     * hashCode is not compared, since unequal objects may share a hash code; both equals and the
     * digests must differ.
     */
    private static void assertOtherKey(Key a, Key b) throws Exception {
        assertNotEquals(a, b);
        assertNotEquals(digest(a), digest(b));
    }

    /**
     * NATIVE graphics mode makes Robolectric draw real pixels, so getPixel reads back the colour
     * the view painted.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void screenCaptureDrawsTheViewToBitmapAndFile() throws Exception {
        View view = new View(context);
        view.setBackgroundColor(Color.RED);
        // Exact 90 by 60 specs plus layout give the view its size; without them it would stay 0 by
        // 0.
        view.measure(View.MeasureSpec.makeMeasureSpec(90, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 90, 60);
        Bitmap bitmap = new ScreenCapture(view).captureBitmap();
        assertEquals(90, bitmap.getWidth());
        assertEquals(60, bitmap.getHeight());
        assertEquals(Color.RED, bitmap.getPixel(45, 30));

        // Given the cache's shots folder, saveImage returns the path of the file it wrote, and
        // that file is decoded back into a bitmap to check what was stored.
        String path = new ScreenCapture(view, 0.3f).saveImage(context.getCacheDir() + "/shots");
        byte[] png = Files.readAllBytes(new File(path).toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
        // Even with the 0.3f argument the saved image is 90 wide and its last pixel (89, 59) is
        // red, so the picture is neither shrunk nor cropped here.
        assertEquals(90, saved.getWidth());
        assertEquals(Color.RED, saved.getPixel(89, 59));
    }

    @Test
    public void statusBarColourAndLightFlag() {
        // The dialog is never shown; only its window's status bar colour and decor flags are read.
        Window window = new Dialog(context).getWindow();
        StatusBarUtils.setLightStatusBarColor(window, R.color.white);
        assertEquals(Color.WHITE, window.getStatusBarColor());
        // Masking tests only the light-status-bar bit, as other visibility bits may also be set.
        assertTrue((window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        StatusBarUtils.clearLightStatusBarColor(window, R.color.black);
        assertEquals(Color.BLACK, window.getStatusBarColor());
        assertEquals(0, window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    // A device with soft navigation keys, in portrait: the translucent nav bar's tint sits at the bottom.
    @Test
    public void navigationTintSitsOnTheNavigationBar() {
        // Android reads qemu.hw.mainkeys to tell whether there are hardware keys; "0" reports
        // none, so a soft navigation bar counts as present.
        ShadowSystemProperties.override("qemu.hw.mainkeys", "0");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        new SystemBarTintManager(activity);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The tint view is taken to be the decor view's last child, the one added most recently.
        View navTint = decor.getChildAt(decor.getChildCount() - 1);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) navTint.getLayoutParams()).gravity);
    }

    @Test
    public void nightModeAndVersionSignatures() throws Exception {
        // Two obtains on one context give the very same object, so the signature is cached, not
        // rebuilt.
        assertSame(ApplicationVersionSignature.obtain(context), ApplicationVersionSignature.obtain(context));
        // The version signature must match an ObjectKey of the versionCode as text, for example
        // "1" for version code 1.
        assertSameKey(new ObjectKey(String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode)),
                ApplicationVersionSignature.obtain(context));
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.uiMode = Configuration.UI_MODE_NIGHT_NO | Configuration.UI_MODE_TYPE_NORMAL;
        Key day = AndroidResourceSignature.obtain(context.createConfigurationContext(config));
        config.uiMode = Configuration.UI_MODE_NIGHT_NO | Configuration.UI_MODE_TYPE_CAR;
        // uiMode 0x11 (night no, normal) and 0x13 (night no, car) give the same key, so the UI
        // type bits do not count.
        assertSameKey(day, AndroidResourceSignature.obtain(context.createConfigurationContext(config)));
        config.uiMode = Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL;
        // 0x21 (night yes, normal) gives another key: the night bits alone change it.
        assertOtherKey(day, AndroidResourceSignature.obtain(context.createConfigurationContext(config)));
    }

    @Test
    public void valueTimeVersionObjectAndEmptyKeys() throws Exception {
        assertSameKey(new MediaStoreSignature("avatar", 5L, 1), new MediaStoreSignature("avatar", 5L, 1));
        // A null string keys the same as an empty one.
        assertSameKey(new MediaStoreSignature(null, 5L, 1), new MediaStoreSignature("", 5L, 1));
        // Changing only the long, or in the next line only the int, gives a different key.
        assertOtherKey(new MediaStoreSignature("avatar", 5L, 1), new MediaStoreSignature("avatar", 6L, 1));
        assertOtherKey(new MediaStoreSignature("avatar", 5L, 1), new MediaStoreSignature("avatar", 5L, 2));

        assertSameKey(new ObjectKey("http://a/1.png"), new ObjectKey("http://a/1.png"));
        assertOtherKey(new ObjectKey("http://a/1.png"), new ObjectKey("http://a/2.png"));

        assertSame(EmptySignature.obtain(), EmptySignature.obtain());
        // The empty signature writes nothing: its digest equals SHA-256 of no input.
        assertEquals(Arrays.toString(MessageDigest.getInstance("SHA-256").digest()), digest(EmptySignature.obtain()));
    }

    static final class Pooled implements FactoryPools.Poolable {
        final StateVerifier state = new StateVerifier();

        @Override
        public StateVerifier getVerifier() {
            return state;
        }

        boolean released() throws Exception {
            // Takes whatever boolean field StateVerifier declares first as the released flag; with
            // none, findFirst().get() would throw NoSuchElementException.
            Field flag = Arrays.stream(StateVerifier.class.getDeclaredFields()).filter(f -> f.getType() == boolean.class).findFirst().get();
            flag.setAccessible(true);
            return flag.getBoolean(state);
        }
    }

    @Test
    public void poolsHandBackResetListsAndTrackRelease() throws Exception {
        Pools.Pool<List<String>> lists = FactoryPools.threadSafeList();
        List<String> list = lists.acquire();
        assertTrue(list.isEmpty());
        list.add("x");
        assertTrue(lists.release(list));
        // A released list comes back as the same instance but emptied, so the "x" added before
        // release is gone.
        List<String> again = lists.acquire();
        assertSame(list, again);
        assertTrue(again.isEmpty());

        Pools.Pool<Pooled> pool = FactoryPools.simple(1, Pooled::new);
        Pooled first = pool.acquire(), second = pool.acquire();
        assertFalse(first.released());
        assertTrue(pool.release(first));
        assertTrue(first.released());
        // The pool keeps at most one object and already holds first, so releasing second returns
        // false, yet second is still marked released.
        assertFalse(pool.release(second));
        assertTrue(second.released());
        assertSame(first, pool.acquire());
        // Acquiring hands back first and clears its released mark.
        assertFalse(first.released());
    }
}
