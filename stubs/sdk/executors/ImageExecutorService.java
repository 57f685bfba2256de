package executors;

/**
 * Stand-in for Fresco's ImageExecutorService under the name app.animation.AnimatedFactoryProvider uses; it only names the
 * constructor that provider looks up.
 */
public interface ImageExecutorService {
}
