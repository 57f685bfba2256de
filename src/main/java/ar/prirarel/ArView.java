/*
 * Shows an AR scene by wrapping Sceneform's ArSceneView, reaching each Sceneform class by name
 * through reflection so the library is needed only at run time; a missing class or method surfaces
 * as a checked reflection exception from the lifecycle methods. Those methods forward session
 * setup, pause, resume and destroy to the held scene view. The gesture callbacks turn horizontal
 * drags into spins of the anchor node about the vertical axis and pinches into scaling. The scene
 * view, anchor node, renderable and drag axis are fields shared by these methods, and several
 * calls act only when the field they need is non-null.
 */
package ar.prirarel;

import android.content.Context;
import android.view.Gravity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import armodel.ArModel;
import logging.Logger;

public class ArView extends FrameLayout implements GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener{
    /**
     * Held by its SurfaceView base type so the field compiles without Sceneform types; every
     * reflective scene call targets this object.
     */
    private SurfaceView sceneView = null;
    /**
     * Sceneform Node holding the model; the gesture callbacks and clearAnchor act on it only while
     * it is non-null.
     */
    private Object anchorNode = null;
    /**
     * Once this is set, loadModel returns right after showing the scene view and adds no spinner.
     */
    private Object renderable = null;
    /**
     * Axis the current drag is locked to; NONE means the next scroll event picks one.
     */
    private DragAxis dragAxis = DragAxis.NONE;

    private ArView(Context context) {
        super(context);
    }

    /**
     * The model argument is not used; this only builds the layout and logs an error message.
     */
    public ArView(Context context, ArModel model)  {
        this(context);
        Logger.error("ARObject is null.");
    }

    public void loadModel(ArModel model) {
        // The scene view is made visible before the early return, so a repeat call still shows it
        // again.
        sceneView.setVisibility(VISIBLE);

        if (renderable != null) {
            return;
        }

        // A centered spinner is added over the scene while loading and removed again in the catch
        // block.
        ProgressBar progressBar = new ProgressBar(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(progressBar, layoutParams);

        // The try block always ends by throwing, so every call that passes the renderable check
        // runs the catch: it logs, removes the spinner, shows a long toast and rethrows the same
        // exception to the caller.
        try {
            getContext();
            new ArLoadState(this, progressBar);
            throw null;
        } catch (Exception e) {
            Logger.debug("ARDirectView failed.");
            Logger.error(e.getMessage());
            removeView(progressBar);
            Toast.makeText(getContext(), "Download Error", Toast.LENGTH_LONG).show();
            throw e;
        }
    }

    /**
     * Hands an ARCore Session to the scene view through ArSceneView.setupSession and does nothing
     * while there is no scene view; the session is typed as Object so callers need no ARCore types
     * at compile time.
     */
    public void setSession(Object session) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (sceneView != null) {
            Class arSceneViewClass = Class.forName("com.google.ar.sceneform.ArSceneView");
            Class sessionClass = Class.forName("com.google.ar.core.Session");
            Method setupSessionMethod = arSceneViewClass.getMethod("setupSession", sessionClass);
            setupSessionMethod.invoke(sceneView, session);
        }
    }

    /**
     * Detaches the anchor node from the scene and drops the reference so gestures stop acting on
     * it, then hides the scene view; the class lookups run before the null check, so they are
     * needed even when no anchor exists.
     */
    public void clearAnchor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class arSceneViewClass = Class.forName("com.google.ar.sceneform.ArSceneView");
        Class sceneClass = Class.forName("com.google.ar.sceneform.Scene");

        if (anchorNode != null) {
            Class nodeClass = Class.forName("com.google.ar.sceneform.Node");
            Method getSceneMethod = arSceneViewClass.getMethod("getScene");
            Object scene = getSceneMethod.invoke(sceneView);
            Method removeChildMethod = sceneClass.getMethod("removeChild", nodeClass);
            removeChildMethod.invoke(scene, anchorNode);
            anchorNode = null;
        }

        sceneView.setVisibility(GONE);
    }

    /**
     * Forwards to ArSceneView.destroy only when a scene view exists.
     */
    public void destroyScene() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (sceneView != null) {
            Class arSceneViewClass = Class.forName("com.google.ar.sceneform.ArSceneView");
            Method destroyMethod = arSceneViewClass.getMethod("destroy");
            destroyMethod.invoke(sceneView);
        }
    }

    public SurfaceView getSceneView() {
        return sceneView;
    }

    /**
     * True only when a scene view exists and it reports a non-null session; the reflective lookups
     * run first, so a missing Sceneform class throws even without a scene view.
     */
    public boolean hasSession() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class arSceneViewClass = Class.forName("com.google.ar.sceneform.ArSceneView");
        Method getSessionMethod = arSceneViewClass.getMethod("getSession");
        return sceneView != null && getSessionMethod.invoke(sceneView) != null;
    }

    /**
     * Forwards to ArSceneView.pause only when a scene view exists.
     */
    public void pauseScene() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (sceneView != null) {
            Class arSceneViewClass = Class.forName("com.google.ar.sceneform.ArSceneView");
            Method pauseMethod = arSceneViewClass.getMethod("pause");
            pauseMethod.invoke(sceneView);
        }
    }

    /**
     * Forwards to ArSceneView.resume on the held scene view.
     */
    public void resumeScene() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class arSceneViewClass = Class.forName("com.google.ar.sceneform.ArSceneView");
        Method resumeMethod = arSceneViewClass.getMethod("resume");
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
     * Rotates the anchor node for a drag; returns false when there is no anchor or a reflective
     * call fails, and true otherwise.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (anchorNode == null) {
            return false;
        }

        // The first scroll event only locks the axis by the larger component, e.g. distanceX -8
        // and distanceY 3 give HORIZONTAL, and rotates nothing on that event.
        if (dragAxis == DragAxis.NONE) {
            dragAxis = Math.abs(distanceX) >= Math.abs(distanceY)? DragAxis.HORIZONTAL : DragAxis.VERTICAL;
        } else {
            try {
                Class nodeClass = Class.forName("com.google.ar.sceneform.Node");
                Class vector3Class = Class.forName("com.google.ar.sceneform.math.Vector3");
                Class quaternionClass = Class.forName("com.google.ar.sceneform.math.Quaternion");
                Field xQuatField = quaternionClass.getField("x");
                Field yQuatField = quaternionClass.getField("y");
                Field zQuatField = quaternionClass.getField("z");
                Field wQuatField = quaternionClass.getField("w");

                // Only a horizontal lock rotates; with a VERTICAL lock the node is left as it is
                // and the method still returns true.
                if (dragAxis == DragAxis.HORIZONTAL) {
                    Method getLocalRotationMethod = nodeClass.getMethod("getLocalRotation");
                    Object localQuatObject = getLocalRotationMethod.invoke(anchorNode);
                    Method upMethod = vector3Class.getMethod("up");
                    Object upVectorObject = upMethod.invoke(null);
                    Constructor quaternionConstructor = quaternionClass.getConstructor(float.class, float.class, float.class, float.class);
                    // Keeps only the y and w components of the current local rotation, dropping
                    // the x and z parts so the result turns about the vertical axis alone.
                    Object fromQuatObject = quaternionConstructor.newInstance(
                            0f,
                            yQuatField.getFloat(localQuatObject),
                            0f,
                            wQuatField.getFloat(localQuatObject)
                    );
                    Method axisAngleMethod = quaternionClass.getMethod("axisAngle", vector3Class, float.class);
                    // Angle in degrees, scaled by 0.3 and negated: a scroll distanceX of 10
                    // pixels, meaning the finger moved left, becomes a -3 degree turn about the up
                    // vector.
                    Object toQuatObject = axisAngleMethod.invoke(null, upVectorObject, -distanceX * 0.3f);
                    Method multiplyMethod = quaternionClass.getMethod("multiply", quaternionClass, quaternionClass);
                    // The drag turn is applied after the yaw-only rotation, and the product is
                    // written back as the node's local rotation.
                    Object newQuatObject = multiplyMethod.invoke(null, fromQuatObject, toQuatObject);
                    Method setLocalRotationMethod = nodeClass.getMethod("setLocalRotation", quaternionClass);
                    setLocalRotationMethod.invoke(anchorNode, newQuatObject);
                }
            } catch (Exception e) {
                Logger.error(e.getMessage());
                return false;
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
     * Multiplies the node's local scale by this frame's scale factor and sets the result as its
     * world scale, so local (1, 1, 1) at factor 1.1 becomes (1.1, 1.1, 1.1); returns false without
     * an anchor or on a reflective failure.
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (anchorNode == null) {
            return false;
        }

        try {
            Class nodeClass = Class.forName("com.google.ar.sceneform.Node");
            Class vector3Class = Class.forName("com.google.ar.sceneform.math.Vector3");
            Method getLocalScaleMethod = nodeClass.getMethod("getLocalScale");
            Object localScaleObject = getLocalScaleMethod.invoke(anchorNode);
            Method scaledMethod = vector3Class.getMethod("scaled", float.class);
            Object scaledObject = scaledMethod.invoke(localScaleObject, detector.getScaleFactor());
            Method setWorldScaleMethod = nodeClass.getMethod("setWorldScale", vector3Class);
            setWorldScaleMethod.invoke(anchorNode, scaledObject);
            return true;
        } catch (Exception e) {
            Logger.error(e.getMessage());
            return false;
        }
    }

    /**
     * Returning false when there is no anchor makes the detector skip the rest of this pinch.
     */
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return anchorNode != null;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
