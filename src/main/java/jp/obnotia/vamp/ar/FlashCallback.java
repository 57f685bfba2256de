/*
 * Receives the captured file and runs a SaveScreenshotTask with it at once on the calling thread,
 * through run() rather than a new thread.
 */
package jp.obnotia.vamp.ar;

import java.io.File;

class FlashCallback implements ScreenshotCapturer.Listener {

  /**
   * Kept so the task can reach the activity through callback.listener.activity.
   */
  final FlashAnimationListener listener;

  FlashCallback(final FlashAnimationListener listener) {

    this.listener = listener;
  }

  @Override
  public void onCaptured(File file) {

    new SaveScreenshotTask(this, file).run();
  }

}
