/*
 * Creates an animated-image factory through reflection on the first successful call and keeps it
 * in static state, so later calls return that same instance and ignore their arguments. The
 * implementation class is looked up by name and its five-argument constructor is resolved by
 * parameter types. The new instance is passed to r_2.a before it is returned. Any error during
 * lookup, construction or that call is swallowed. The loaded flag stays false after a failure, so
 * the next call repeats the whole attempt.
 */
package app.animation;

import bitmaps.PlatformBitmapFactory;

import com.adcolony.sdk.r_2;

import drawable.AnimatedDrawableUtil;

import executors.ImageExecutorService;

import java.lang.reflect.Constructor;
import java.util.concurrent.ExecutorService;

import pipeline.ImagePipeline;

public abstract class AnimatedFactoryProvider {

    /**
     * Becomes true only once a non-null instance exists, and it is never reset afterwards.
     */
    private static boolean sImplementationLoaded = false;

    private static AnimatedFactory sImplementation = null;

    public static AnimatedFactory getAnimatedFactory(
            PlatformBitmapFactory platformBitmapFactory,
            AnimatedDrawableUtil animatedDrawableUtil,
            ImagePipeline imagePipeline,
            boolean enableAwebp,
            ExecutorService executorService) {

        if(sImplementationLoaded){
            return sImplementation;
        }
        try {

            // Resolved by name at runtime. If the class is absent, the thrown error lands in the
            // catch below and the result stays null.
            Class<?> animatedFactoryV2ImplClass =
                    Class.forName("com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl");

            // Lookup matches these exact parameter types in this order. If the arguments given to
            // newInstance don't fit them, reflection throws and the catch swallows it.
            final Constructor<?> constructor =
                    animatedFactoryV2ImplClass.getConstructor(
                            PlatformBitmapFactory.class,
                            AnimatedDrawableUtil.class,
                            ImagePipeline.class,
                            boolean.class,
                            ImageExecutorService.class);

            sImplementation = (AnimatedFactory) constructor.newInstance(
                    platformBitmapFactory,
                    animatedDrawableUtil,
                    imagePipeline,
                    enableAwebp,
                    executorService);
            r_2.a(sImplementation);
        } catch (Throwable ignored) {
        }
        // The created instance is kept and returned; null only if creation failed.
        if (sImplementation != null) {
            // Only a successful creation latches the cache, so a failed attempt is retried on
            // every later call.
            sImplementationLoaded = true;
        }
        return sImplementation;
    }
}
