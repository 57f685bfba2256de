package app.animation;

/**
 * Stand-in for Fresco's AnimatedFactory under the name app.animation.AnimatedFactoryProvider uses; it only names the
 * constructor that provider looks up.
 */
public interface AnimatedFactory {
}
