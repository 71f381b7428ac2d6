/*
 * Runs on a worker thread: it calls FileDownloader.download to save the transform image as
 * <userId>_<millis>.png inside selfieDir, then records that path in the activity for sharing and
 * history.
 */
package com.ixrenia.aipicture.activity;

import app.misc.FileDownloader;
import app.misc.UserSession;

import com.ixrenia.aipicture.model.SelfieAnimeResult;

import java.io.File;

class SelfieResultSaver implements Runnable {

    final MainActivity activity;
    final SelfieAnimeResult result;

    SelfieResultSaver(MainActivity activity, SelfieAnimeResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        File file = new File(
                activity.selfieDir, UserSession.getUser().userId + "_" + System.currentTimeMillis() + ".png"
        );
        FileDownloader.download(result.image, file.getAbsolutePath());
        activity.resultPath = file.getAbsolutePath();
        activity.resultLocalPath = activity.resultPath;
        // Hands off to the UI thread, since ResultDelayRunnable either posts a delayed task or
        // touches views directly.
        activity.runOnUiThread(new ResultDelayRunnable(this, file));
    }
}
