/*
 * Checks that the captured file exists. If it does not, it shows a failure toast; otherwise it
 * starts the preview animation with a Callback whose onFinished shares the file. run() is called
 * directly by FlashCallback.
 */
package jp.obnotia.vamp.ar;

import android.widget.Toast;

import logging.Logger;

import java.io.File;

class SaveScreenshotTask implements Runnable {

  final FlashCallback callback;
  final File file;

  SaveScreenshotTask(final FlashCallback callback, final File file) {

    this.callback = callback;

    this.file = file;
  }

  @Override
  public void run() {

    if (!this.file.exists()) {

      Logger.error("File not exists.");

      Toast.makeText(
          this.callback.listener.activity.getApplicationContext(),
          "Failed to save screenshot",
          Toast.LENGTH_LONG ).show();

    } else {

      ARActivity.showScreenshotPreview(
          this.callback.listener.activity, this.file, new Callback() {

            @Override
            public void onFinished() {

              ARActivity.shareScreenshot(
                  callback.listener.activity, file
              );
            }
          }
      );
    }
  }

  /**
   * Adds onFinished to the empty ScreenshotCallback; ShareAnimatorListener casts to this type to
   * call it.
   */
  interface Callback extends ARActivity.ScreenshotCallback {

    void onFinished();
  }
}
