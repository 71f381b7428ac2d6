/*
 * Delayed half of ResultDelayRunnable: shows the saved file once the minimum scan time has passed.
 */
package com.ixrenia.aipicture.activity;

class ShowResultRunnable implements Runnable {

    final ResultDelayRunnable resultDelay;

    ShowResultRunnable(ResultDelayRunnable resultDelay) {
        this.resultDelay = resultDelay;
    }

    @Override
    public void run() {
        resultDelay.saver.activity.showResultImage(resultDelay.file.getAbsolutePath());
    }
}
