/*
 * Starts the app the way a launcher would, inside Robolectric with native graphics, and writes
 * what is on screen to a PNG file. If a dialog is showing, it is composited over a dimmed copy of
 * the screen, because it lives in its own window.
 */
package com.ixrenia.aipicture;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.ApiServer;

/**
 * The start command (see README): launches the manifest's launcher activity in Robolectric with the
 * server replacement running, and saves a PNG of the screen to target/screens/start.png.
 * Not picked up by `mvn test` itself; run with `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    static {
        // The static block starts the shared stub server when the class loads, before the launcher
        // activity makes any request.
        ApiServer.shared();
    }

    @Test
    public void start() throws Exception {
        // The launcher activity is looked up from the manifest through the package manager instead
        // of being named in code.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        launch.setPackage("com.ixrenia.aipicture");
        String launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launch, 0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class))
                .setup().get();
        System.out.println("started " + launcher + " against " + ApiServer.shared().url());
        View root = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        root.draw(canvas);
        // A dialog's decor view is not a child of the activity's view, so it has to be drawn onto
        // the same canvas separately.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dv = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            // This centres the dialog on the screen: for a root 1080 wide and a dialog 900 wide,
            // the shift is (1080-900)/2 = 90.
            canvas.translate((root.getWidth() - dv.getWidth()) / 2f, (root.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
        }
        File out = new File("target/screens/start.png");
        // The parent folder may not exist on a fresh build, and the output stream would fail
        // without it.
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screen saved to " + out.getAbsolutePath());
    }
}
