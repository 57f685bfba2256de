package jp.obnotia.vamp.ar;

/**
 * Links a capture back to its flash listener and, through it, to the activity.
 */
class FlashCallback implements DecodeState.Listener {

  final FlashAnimationListener listener;

  FlashCallback(final FlashAnimationListener listener) {

    this.listener = listener;
  }

}
