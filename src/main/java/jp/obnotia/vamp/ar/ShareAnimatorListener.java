/*
 * Listens to the preview shrink animation. When it ends, it removes the preview image from the
 * root layout and then calls the callback's onFinished, which SaveScreenshotTask uses to start
 * sharing. Start, cancel and repeat do nothing.
 */
package jp.obnotia.vamp.ar;

import android.animation.Animator;
import android.widget.ImageView;

class ShareAnimatorListener implements Animator.AnimatorListener {

  final ARActivity activity;
  final ARActivity.ScreenshotCallback callback;
  final ImageView imageView;

  @Override
  public void onAnimationStart(Animator animator) {

  }

  @Override
  public void onAnimationEnd(Animator animator) {

    if (imageView != null && this.activity.rootLayout != null) {

      this.activity.rootLayout.removeView(imageView);
    }

    // The cast needs callback to be a SaveScreenshotTask.Callback; any other ScreenshotCallback
    // would throw ClassCastException.
    if (callback != null) {

      ((SaveScreenshotTask.Callback) this.callback).onFinished();
    }
  }

  @Override
  public void onAnimationCancel(Animator animator) {

  }

  @Override
  public void onAnimationRepeat(Animator animator) {

  }

  ShareAnimatorListener(
      final ARActivity activity,
      final ARActivity.ScreenshotCallback callback,
      final ImageView imageView) {

    this.activity = activity;

    this.imageView = imageView;

    this.callback = callback;
  }
}
