package pipeline;

/**
 * Stand-in for Fresco's ImagePipeline under the name app.animation.AnimatedFactoryProvider uses; it only names the
 * constructor that provider looks up.
 */
public abstract class ImagePipeline {
}
