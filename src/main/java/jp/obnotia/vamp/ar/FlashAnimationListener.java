/*
 * Runs at the end of the flash overlay animation started by the photo button. It removes the
 * overlay and starts a capture of the visible scene, handing the save directory to a fresh
 * ScreenshotCapturer whose listener is a FlashCallback pointing back to this object.
 */
package jp.obnotia.vamp.ar;

import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;

class FlashAnimationListener implements Animation.AnimationListener {

  final ARActivity activity;
  /**
   * The flash overlay view, removed when the animation ends.
   */
  final View view;
  /**
   * Directory path handed to ScreenshotCapturer.
   */
  final String path;

  FlashAnimationListener(
    final ARActivity activity, final View view, final String path) {

    this.activity = activity;
    this.view = view;
    this.path = path;
  }

  @Override
  public void onAnimationStart(Animation animation) {

  }

  /**
   * Removes the flash overlay, then replaces any earlier ScreenshotCapturer and captures the
   * visible scene. Any mode other than "3D" captures from arView.
   */
  @Override
  public void onAnimationEnd(Animation animation) {

    if (this.activity.rootLayout != null) {

      this.activity.rootLayout.removeView(this.view);
    }

    this.activity.screenshotCapturer = new ScreenshotCapturer(this.path);
    this.activity.screenshotCapturer.setListener(
        new FlashCallback(this)
    );

    SurfaceView sceneView = null;

    if (this.activity.modeSwitch.getMode().equals("3D")) {
      sceneView = this.activity.view3D.getSceneView();
    } else {
      sceneView = this.activity.arView.getSceneView();
    }

    this.activity.screenshotCapturer.capture(sceneView);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {

  }
}
