/*
 * Shows a 3D model in a non-AR Sceneform SceneView, reaching all Sceneform classes by name through
 * reflection. The constructor builds a hidden scene view and routes its peek-touch events through
 * a dynamic proxy, sending single-finger events to a gesture detector and multi-finger ones to a
 * scale detector. loadModel reveals the view and, when a renderable is held, createAnchor places
 * it as a node at a fixed world position with a one-time spin. Drags then rotate that node about
 * the vertical or horizontal axis and pinches scale it. clearAnchor removes the node and hides the
 * view again, and the pause, resume and destroy methods forward to the scene view.
 */
package ar.prirarel;

import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import armodel.ArModel;
import logging.Logger;

public class SceneArView extends FrameLayout implements GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Held by its SurfaceView base type so the field needs no Sceneform types at compile time;
     * created in the constructor and hidden until loadModel shows it.
     */
    private SurfaceView sceneView = null;
    /**
     * Node carrying the renderable; createAnchor sets it, clearAnchor clears it, and gestures act
     * only while it is set.
     */
    private Object anchorNode = null;
    /**
     * Fed by PeekTouchHandler: single-finger events go to gestureDetector and multi-finger events
     * to scaleDetector.
     */
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    /**
     * Axis the current drag is locked to; PeekTouchHandler resets it to NONE on a single-finger
     * ACTION_UP, so each new drag picks its own axis.
     */
    private DragAxis dragAxis = DragAxis.NONE;
    /**
     * Model renderable handed to the node; loadModel creates an anchor only when this is non-null.
     */
    private Object renderable = null;
    /**
     * Uniform scale applied to the node when createAnchor places it; 1 keeps the model's own size.
     */
    private float scale = 1f;

    public SceneArView(Context context, ArModel item) {
        super(context);

        // All Sceneform access here is reflective; any failure, including a missing class, leaves
        // the constructor as the original throwable through sneakyThrow rather than wrapped.
        try {
            Class sceneViewClass = Class.forName("com.google.ar.sceneform.SceneView");
            Class onPeekTouchClass = Class.forName("com.google.ar.sceneform.Scene$OnPeekTouchListener");
            Class sceneClass = Class.forName("com.google.ar.sceneform.Scene");
            Constructor sceneViewConstructor = sceneViewClass.getConstructor(Context.class);
            sceneView = (SurfaceView)sceneViewConstructor.newInstance(context);
            // Opaque white background, given as ARGB 0xffffffff.
            sceneView.setBackgroundColor(0xffffffff);
            addView(sceneView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            Method getSceneMethod = sceneViewClass.getMethod("getScene");
            Object scene = getSceneMethod.invoke(sceneView);
            // The peek-touch listener interface is only known at run time, so a Proxy implements
            // it and sends every call to PeekTouchHandler.
            Object peekTouchListener = Proxy.newProxyInstance(
                    onPeekTouchClass.getClassLoader(),
                    new Class[]{onPeekTouchClass},
                    new PeekTouchHandler()
            );

            Method addOnPeekTouchMethod = sceneClass.getMethod("addOnPeekTouchListener", onPeekTouchClass);
            addOnPeekTouchMethod.invoke(scene, peekTouchListener);
            gestureDetector = new GestureDetector(context, this);
            scaleDetector = new ScaleGestureDetector(context, this);
            sceneView.setVisibility(GONE);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Builds the anchor node from the current renderable, places and scales it, adds it to the
     * scene and schedules a one-turn spin; reflective failures are rethrown unchanged through
     * sneakyThrow.
     */
    private void createAnchor() {
        try {
            Class nodeClass = Class.forName("com.google.ar.sceneform.Node");
            Class renderableClass = Class.forName("com.google.ar.sceneform.rendering.Renderable");
            Class vector3Class = Class.forName("com.google.ar.sceneform.math.Vector3");
            Class quaternionClass = Class.forName("com.google.ar.sceneform.math.Quaternion");
            Class sceneViewClass = Class.forName("com.google.ar.sceneform.SceneView");
            Class sceneClass = Class.forName("com.google.ar.sceneform.Scene");
            Class cameraClass = Class.forName("com.google.ar.sceneform.Camera");
            Class quaternionEvaluatorClass = Class.forName("com.google.ar.sceneform.math.QuaternionEvaluator");

            anchorNode = nodeClass.newInstance();
            Method setRenderableMethod = nodeClass.getMethod("setRenderable", renderableClass);
            setRenderableMethod.invoke(anchorNode, renderable);
            Constructor vector3Constructor = vector3Class.getConstructor(float.class, float.class, float.class);
            // Fixed world position: centered horizontally, 0.15 down and 0.5 along negative z.
            Object anchorPosition = vector3Constructor.newInstance(0f, -0.15f, -0.5f);
            Method setWorldPositionMethod = nodeClass.getMethod("setWorldPosition", vector3Class);
            setWorldPositionMethod.invoke(anchorNode, anchorPosition);
            Method getOneMethod = vector3Class.getMethod("one");
            Object initScale = getOneMethod.invoke(null);
            Method scaledMethod = vector3Class.getMethod("scaled", float.class);
            // Vector3.one() scaled by the scale field, so with scale 1 the node gets (1, 1, 1).
            Object scaleObject = scaledMethod.invoke(initScale, scale);
            Method setWorldScaleMethod = nodeClass.getMethod("setWorldScale", vector3Class);
            setWorldScaleMethod.invoke(anchorNode, scaleObject);
            Method getSceneMethod = sceneViewClass.getMethod("getScene");
            Object scene = getSceneMethod.invoke(sceneView);
            Method addChildMethod = sceneClass.getMethod("addChild", nodeClass);
            // The node joins the scene before the animation is set up, so it is visible at its
            // start rotation during the delay.
            addChildMethod.invoke(scene, anchorNode);

            // Keyframes at 0, 120, 240 and 360 degrees about the y axis: the quaternions for 0 and
            // 360 describe the same orientation, so the two middle steps are needed for the
            // interpolation to travel a full turn rather than stand still.
            Method axisAngleMethod = quaternionClass.getMethod("axisAngle", vector3Class, float.class);
            Object rot1 = axisAngleMethod.invoke(null, vector3Constructor.newInstance(0f, 1f, 0f), 0);
            Object rot2 = axisAngleMethod.invoke(null, vector3Constructor.newInstance(0f, 1f, 0f), 120);
            Object rot3 = axisAngleMethod.invoke(null, vector3Constructor.newInstance(0f, 1f, 0f), 240);
            Object rot4 = axisAngleMethod.invoke(null, vector3Constructor.newInstance(0f, 1f, 0f), 360);

            Method setWorldRotationMethod = nodeClass.getMethod("setWorldRotation", quaternionClass);
            // The start rotation is set directly so the node shows it before the animator runs.
            setWorldRotationMethod.invoke(anchorNode, rot1);
            ObjectAnimator objectAnimator = new ObjectAnimator();
            objectAnimator.setObjectValues(rot1, rot2, rot3, rot4);
            // The animator drives the node through its setWorldRotation setter, found from this
            // property name, and uses Sceneform's QuaternionEvaluator to interpolate between
            // keyframes.
            objectAnimator.setPropertyName("worldRotation");
            objectAnimator.setEvaluator((TypeEvaluator)quaternionEvaluatorClass.newInstance());
            // Runs once: a single full turn over 1000 ms at constant speed.
            objectAnimator.setRepeatCount(0);
            objectAnimator.setInterpolator(new LinearInterpolator());
            objectAnimator.setDuration(1000);
            objectAnimator.setTarget(anchorNode);

            // Started on the main looper half a second after placement; the Runnable captures the
            // animator built above.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    objectAnimator.start();
                }
            }, 500);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Shows the scene view first, then places the model at once when a renderable is already held;
     * otherwise it shows a centered spinner while loading.
     */
    public void loadModel(ArModel model) {
        sceneView.setVisibility(VISIBLE);

        if (renderable != null) {
            this.createAnchor();
        } else {
            ProgressBar progressBar = new ProgressBar(getContext());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            addView(progressBar, layoutParams);

            // The try block always ends by throwing, so this branch always runs the catch, which
            // logs, removes the spinner and rethrows the same exception to the caller.
            try {
                getContext();
                new SceneLoadState(this, progressBar);
                throw null;
            } catch (Exception e) {
                Logger.error(e.getMessage());
                removeView(progressBar);
                throw e;
            }
        }
    }

    /**
     * Removes the anchor from the scene only when both anchor and scene view exist, drops the
     * reference so gestures stop, then hides the view; the class lookups run first and can throw
     * on their own.
     */
    public void clearAnchor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class sceneViewClass = Class.forName("com.google.ar.sceneform.SceneView");
        Class nodeClass = Class.forName("com.google.ar.sceneform.Node");
        Class sceneClass = Class.forName("com.google.ar.sceneform.Scene");

        if (anchorNode != null && sceneView != null) {
            Method getSceneMethod = sceneViewClass.getMethod("getScene");
            Object scene = getSceneMethod.invoke(sceneView);
            Method removeChildMethod = sceneClass.getMethod("removeChild", nodeClass);
            removeChildMethod.invoke(scene, anchorNode);
            anchorNode = null;
        }

        sceneView.setVisibility(GONE);
    }

    /**
     * Forwards to SceneView.destroy on the held scene view.
     */
    public void destroyScene() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class sceneViewClass = Class.forName("com.google.ar.sceneform.SceneView");
        Method destroyMethod = sceneViewClass.getMethod("destroy");
        destroyMethod.invoke(sceneView);
    }

    public SurfaceView getSceneView() {
        return sceneView;
    }

    /**
     * Forwards to SceneView.pause on the held scene view.
     */
    public void pauseScene() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class sceneViewClass = Class.forName("com.google.ar.sceneform.SceneView");
        Method pauseMethod = sceneViewClass.getMethod("pause");
        pauseMethod.invoke(sceneView);
    }

    /**
     * Forwards to SceneView.resume on the held scene view.
     */
    public void resumeScene() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class sceneViewClass = Class.forName("com.google.ar.sceneform.SceneView");
        Method resumeMethod = sceneViewClass.getMethod("resume");
        resumeMethod.invoke(sceneView);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Rotates the anchor for a drag and returns true whenever an anchor exists, even when a
     * reflective step failed and was only logged.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (anchorNode == null) {
            return false;
        }

        // The first scroll event after a reset only locks the axis by the larger component, e.g.
        // distanceX 2 and distanceY -9 give VERTICAL, and rotates nothing.
        if (dragAxis == DragAxis.NONE) {
            dragAxis = Math.abs(distanceX) >= Math.abs(distanceY) ? DragAxis.HORIZONTAL : DragAxis.VERTICAL;
        } else {
            try {
                Class nodeClass = Class.forName("com.google.ar.sceneform.Node");
                Class vector3Class = Class.forName("com.google.ar.sceneform.math.Vector3");
                Class quaternionClass = Class.forName("com.google.ar.sceneform.math.Quaternion");
                Field xQuatField = quaternionClass.getField("x");
                Field yQuatField = quaternionClass.getField("y");
                Field zQuatField = quaternionClass.getField("z");
                Field wQuatField = quaternionClass.getField("w");

                if (dragAxis == DragAxis.HORIZONTAL) {
                    Method getWorldRotationMethod = nodeClass.getMethod("getWorldRotation");
                    Object modelRotation = getWorldRotationMethod.invoke(anchorNode);
                    Method upMethod = vector3Class.getMethod("up");
                    Object upVector = upMethod.invoke(null);
                    Constructor quaternionConstructor = quaternionClass.getConstructor(float.class, float.class, float.class, float.class);
                    // Keeps only the y and w parts of the current world rotation, so the turn
                    // builds on its yaw alone.
                    Object dragQuat = quaternionConstructor.newInstance(
                            0f,
                            yQuatField.getFloat(modelRotation),
                            0f,
                            wQuatField.getFloat(modelRotation)
                    );
                    Method axisAngleMethod = quaternionClass.getMethod("axisAngle", vector3Class, float.class);
                    // Horizontal drags turn about the up axis by -0.3 degrees per pixel: distanceX
                    // 10 gives -3 degrees.
                    Object derivedRotation = axisAngleMethod.invoke(null, upVector, -distanceX * 0.3f);
                    Method multiplyMethod = quaternionClass.getMethod("multiply", quaternionClass, quaternionClass);
                    Object rotation = multiplyMethod.invoke(null, dragQuat, derivedRotation);
                    Method setWorldRotationMethod = nodeClass.getMethod("setWorldRotation", quaternionClass);
                    setWorldRotationMethod.invoke(anchorNode, rotation);
                } else if (dragAxis == DragAxis.VERTICAL) {
                    Method getWorldRotationMethod = nodeClass.getMethod("getWorldRotation");
                    Object modelRotation = getWorldRotationMethod.invoke(anchorNode);
                    Method rightMethod = vector3Class.getMethod("right");
                    Object rightVector = rightMethod.invoke(null);
                    Constructor quaternionConstructor = quaternionClass.getConstructor(float.class, float.class, float.class, float.class);
                    // Keeps only the x and w parts, so the tilt builds on rotation about the x
                    // axis alone.
                    Object dragQuat = quaternionConstructor.newInstance(
                            xQuatField.getFloat(modelRotation),
                            0f,
                            0f,
                            wQuatField.getFloat(modelRotation)
                    );
                    Method axisAngleMethod = quaternionClass.getMethod("axisAngle", vector3Class, float.class);
                    // Vertical drags tilt about the right axis by -0.3 degrees per pixel of
                    // distanceY: a 10 pixel upward move, distanceY 10, gives -3 degrees.
                    Object derivedRotation = axisAngleMethod.invoke(null, rightVector, -distanceY * 0.3f);
                    Method multiplyMethod = quaternionClass.getMethod("multiply", quaternionClass, quaternionClass);
                    Method setWorldRotationMethod = nodeClass.getMethod("setWorldRotation", quaternionClass);
                    Object rotation = multiplyMethod.invoke(null, dragQuat, derivedRotation);
                    setWorldRotationMethod.invoke(anchorNode, rotation);
                    float rx = xQuatField.getFloat(rotation);
                    float ry = yQuatField.getFloat(rotation);
                    float rz = zQuatField.getFloat(rotation);
                    float rw = wQuatField.getFloat(rotation);
                    // Logs the components and, by the formula below, the angle and axis they
                    // imply; neither log line changes the node.
                    Logger.debug("x:" + rx + " y:" + ry + " z:" + rz + " w:" + rw);
                    //  q = (x * sin(a/2), y * sin(a/2), z * sin(a/2), cos(a/2))
                    Logger.debug("angle:" + (2 * Math.acos(rw))  + " x:" + (rx / Math.sin(Math.acos(rw))) + " y:" + (ry / Math.sin(Math.acos(rw))) + " z:" + (rz / Math.sin(Math.acos(rw))));

                    // Limits w to the range -0.9599311 to 0.9599311: a result with w 0.99 is set
                    // again as (x, y, z, 0.9599311) with x, y and z unchanged, replacing the
                    // rotation set just above.
                    if (rw > 0.9599311f) {
                        Object clampedRotation = quaternionConstructor.newInstance(rx, ry, rz, 0.9599311f);
                        setWorldRotationMethod.invoke(anchorNode, clampedRotation);
                    } else if (rw < -0.9599311f) {
                        Object clampedRotation = quaternionConstructor.newInstance(rx, ry, rz, -0.9599311f);
                        setWorldRotationMethod.invoke(anchorNode, clampedRotation);
                    }
                }
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        }

        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Multiplies the node's world scale by the pinch factor, so (1, 1, 1) at factor 0.9 becomes
     * (0.9, 0.9, 0.9); returns true whenever an anchor exists, even if the update failed and was
     * logged.
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (anchorNode == null) {
            return false;
        }

        try {
            Class nodeClass = Class.forName("com.google.ar.sceneform.Node");
            Class vector3Class = Class.forName("com.google.ar.sceneform.math.Vector3");
            Method getWorldScaleMethod = nodeClass.getMethod("getWorldScale");
            Object worldScaleObject = getWorldScaleMethod.invoke(anchorNode);
            Method scaledMethod = vector3Class.getMethod("scaled", float.class);
            Object scaledObject = scaledMethod.invoke(worldScaleObject, detector.getScaleFactor());
            Method setWorldScaleMethod = nodeClass.getMethod("setWorldScale", vector3Class);
            setWorldScaleMethod.invoke(anchorNode, scaledObject);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }

        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // False with no anchor, so the detector ignores the pinch.
        return anchorNode != null;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {}

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call, so this unchecked cast lets checked
        // throwables escape without a throws clause; the method never returns, and its return type
        // lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    /**
     * Receives every call made on the peek-touch proxy and acts only on onPeekTouch, whose second
     * argument is the MotionEvent; it returns null for every method.
     */
    private class PeekTouchHandler implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            String methodName = method.getName();
            Logger.debug(methodName + " called.");

            switch (methodName) {
                case "onPeekTouch":
                    if (args.length >= 2 && args[1] instanceof MotionEvent) {
                        MotionEvent motionEvent = (MotionEvent)args[1];

                        // One pointer means a drag and goes to the gesture detector; two or more
                        // go to the scale detector.
                        if (motionEvent.getPointerCount() == 1) {
                            // ACTION_UP clears the axis lock before the event is passed on, so the
                            // next drag chooses its axis afresh.
                            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                dragAxis = DragAxis.NONE;
                            }
                            gestureDetector.onTouchEvent(motionEvent);
                        } else {
                            scaleDetector.onTouchEvent(motionEvent);
                        }
                    }
                    break;
            }

            return null;
        }
    }
}
