package com.ixrenia.aipicture.activity;

/**
 * Posted from ResultDelayRunnable to show the downloaded result once the minimum scan time has
 * passed.
 */
class ShowResultRunnable implements Runnable {

    final ResultDelayRunnable r;

    ShowResultRunnable(ResultDelayRunnable r) {
        this.r = r;
    }

    @Override
    public void run() {
        r.saver.activity.showResultImage(r.file.getAbsolutePath());
    }
}
