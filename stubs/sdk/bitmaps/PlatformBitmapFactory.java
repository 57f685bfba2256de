package bitmaps;

/**
 * Stand-in for Fresco's PlatformBitmapFactory under the name app.animation.AnimatedFactoryProvider uses; it only names the
 * constructor that provider looks up.
 */
public abstract class PlatformBitmapFactory {
}
