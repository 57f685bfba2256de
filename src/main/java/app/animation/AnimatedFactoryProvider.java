package app.animation;

import bitmaps.PlatformBitmapFactory;

import com.adcolony.sdk.r_2;

import drawable.AnimatedDrawableUtil;

import executors.ImageExecutorService;

import java.lang.reflect.Constructor;
import java.util.concurrent.ExecutorService;

import pipeline.ImagePipeline;

public abstract class AnimatedFactoryProvider {

    private static boolean sImplementationLoaded = false;

    public static AnimatedFactory getAnimatedFactory(
            PlatformBitmapFactory platformBitmapFactory,
            AnimatedDrawableUtil animatedDrawableUtil,
            ImagePipeline imagePipeline,
            boolean enableAwebp,
            ExecutorService executorService) {

        if(sImplementationLoaded){
            return null;
        }
        // Catching Throwable makes a missing class, linkage error or failing constructor all end
        // silently.
        try {

            Class<?> animatedFactoryV2ImplClass =
                    Class.forName("com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl");

            // getConstructor needs the exact declared types; newInstance then requires
            // executorService to be an ImageExecutorService.
            final Constructor<?> constructor =
                    animatedFactoryV2ImplClass.getConstructor(
                            PlatformBitmapFactory.class,
                            AnimatedDrawableUtil.class,
                            ImagePipeline.class,
                            boolean.class,
                            ImageExecutorService.class);

            r_2.a(constructor.newInstance(
                    platformBitmapFactory,
                    animatedDrawableUtil,
                    imagePipeline,
                    enableAwebp,
                    executorService));
        } catch (Throwable ignored) {
        }
        // The created instance goes only to r_2.a; every path returns null.
        return null;
    }
}
