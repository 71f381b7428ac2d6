/*
 * Runs on the UI thread after the result is saved and shows it, delaying the call so the scan
 * animation stays up at least 2000 ms after startTime.
 */
package com.ixrenia.aipicture.activity;

import java.io.File;

class ResultDelayRunnable implements Runnable {

    final SelfieResultSaver saver;
    final File file;

    ResultDelayRunnable(SelfieResultSaver saver, File file) {
        this.saver = saver;
        this.file = file;
    }

    @Override
    public void run() {
        // 扫描动画至少显示 2 秒
        long delta = System.currentTimeMillis() - saver.activity.startTime;
        // Example: after 500 ms, ShowResultRunnable is posted to run 1500 ms later.
        if (delta < 2000) {
            long delay = 2000 - delta;
            saver.activity.mUiHandler.postDelayed(new ShowResultRunnable(this), delay);
        } else {
            saver.activity.showResultImage(file.getAbsolutePath());
        }
    }
}
