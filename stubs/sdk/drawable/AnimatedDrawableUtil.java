package drawable;

/**
 * Stand-in for Fresco's AnimatedDrawableUtil under the name app.animation.AnimatedFactoryProvider uses; it only names the
 * constructor that provider looks up.
 */
public abstract class AnimatedDrawableUtil {
}
