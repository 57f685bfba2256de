/*
 * Runs a full-screen viewer that stacks a 3D scene view and an AR view, with a close button and a
 * mode toggle in a top bar and a photo button in a bottom bar. onCreate builds the views and
 * starts in "3D" mode. onResume sets up the AR session through initializeSession, which checks
 * installation and permissions, and then resumes the scene the toggle selects; onPause and
 * releaseResources pause and destroy the scenes. isStarted pairs each resume with one pause, and
 * sessionInitFailed stops any further session attempts after a failure. The photo button clears a
 * save directory and plays a flash that starts FlashAnimationListener's capture chain, which later
 * calls back into showScreenshotPreview and shareScreenshot.
 */
package jp.obnotia.vamp.ar;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import ar.prirarel.ArView;
import arview.CloseButton;
import arview.IconButton;
import ar.prirarel.ModeToggle;
import ar.prirarel.SceneArView;

import com.adcolony.sdk.r_2;

import eventbus.EventDispatcher;

import events.AREvent;

import logging.Logger;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;

@TargetApi(Build.VERSION_CODES.N)
public class ARActivity extends Activity implements View.OnClickListener {

  /**
   * Root container for everything on screen; the flash and preview helpers add and remove overlay
   * views here and check it for null.
   */
  FrameLayout rootLayout;
  /**
   * Set to null by releaseResources, so later code checks it before use.
   */
  SceneArView view3D;
  ArView arView;

  /**
   * Set true when onResume resumes a scene and cleared by pauseSession, so each resume gets at
   * most one pause; kept across recreation through the saved bundle.
   */
  private boolean isStarted = false;
  /**
   * Once true, initializeSession returns at once; set when session setup throws or when resuming
   * the AR scene throws.
   */
  private boolean sessionInitFailed = false;

  /**
   * Static, so it outlives the activity; after the first INSTALL_REQUESTED, later install checks
   * pass false for userRequestedInstall.
   */
  private static boolean installRequested = false;
  /**
   * Also gives the target position for the preview's shrink animation in showScreenshotPreview.
   */
  private IconButton storageButton;

  private FrameLayout topBar;
  private FrameLayout bottomBar;

  /**
   * Its getMode() string, "AR" or "3D", decides which scene is resumed, paused and captured.
   */
  ModeToggle modeSwitch;

  /**
   * Replaced with a new capturer by FlashAnimationListener on each screenshot.
   */
  ScreenshotCapturer screenshotCapturer;

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

    requestWindowFeature(Window.FEATURE_NO_TITLE);

    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    final float density = displayMetrics.density;

    // On first creation the two serialized objects come from the launching intent; on recreation
    // they come from the saved bundle.
    if (savedInstanceState == null) {

      Intent intent = getIntent();

      if (intent != null) {

        r_2.a(intent.getSerializableExtra(
          "jp.obnotia.vamp.ar.ARConfigurationKey"));
        r_2.a(intent.getSerializableExtra(
          "jp.obnotia.vamp.ar.ARObjectKey"));
      }

    } else {

      r_2.a(savedInstanceState.getSerializable(
        "jp.obnotia.vamp.ar.ARConfigurationKey"));
      r_2.a(savedInstanceState.getSerializable(
        "jp.obnotia.vamp.ar.ARObjectKey"));
    }

    rootLayout = new FrameLayout(this);
    rootLayout.setMotionEventSplittingEnabled(false);
    rootLayout.setBackgroundColor(Color.WHITE);
    setContentView(rootLayout, new FrameLayout.LayoutParams(
      LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

    FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
      LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

    // If the 3D view cannot be built, an error event is posted only when AREvent has a subscriber,
    // and the activity finishes before any other view exists, leaving the bars null.
    try {
      view3D = new SceneArView(this, null);

    } catch (Exception e) {

      Logger.error(e.getMessage());

      if(EventDispatcher.getInstance().hasSubscriber(AREvent.class)) {
        EventDispatcher.getInstance().post(AREvent.fromError(new ARError(
          ARError.Code.UNKNOWN,
          "ARConfiguration is null.")));
      }

      releaseResources();

      finish();
      return;
    }
    // Both scene views fill the root; arView is added second, so it is drawn above view3D.
    rootLayout.addView(view3D, contentParams);

    arView = new ArView(this, null);
    rootLayout.addView(arView, contentParams);

    // Starts in 3D mode: the AR scene is paused and cleared and the model is loaded into view3D;
    // switchMode does not touch modeSwitch, so calling it before the toggle exists is fine.
    switchMode("3D");

    // Vertical overlay of top bar, weighted spacer and bottom bar; the spacer's weight of 1 takes
    // all leftover height and pushes the bottom bar to the bottom edge.
    LinearLayout frame = new LinearLayout(this);
    frame.setOrientation(LinearLayout.VERTICAL);
    FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
      LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    frameParams.gravity = Gravity.CENTER;
    rootLayout.addView(frame, frameParams);

    topBar = new FrameLayout(this);
    topBar.setBackgroundColor(0x00000000);
    frame.addView(topBar, new LinearLayout.LayoutParams(
      LinearLayout.LayoutParams.MATCH_PARENT,
      LinearLayout.LayoutParams.WRAP_CONTENT));

    CloseButton close = new CloseButton(this, density);
    close.setTag("close_button");
    close.setOnClickListener(this);
    close.setVisibility(View.VISIBLE);
    // The cast needs CloseButton to already carry FrameLayout params; changing their gravity
    // before the one-argument addView keeps it, because addView reuses a child's existing params.
    FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) close.getLayoutParams();
    closeParams.gravity = Gravity.START | Gravity.TOP;
    topBar.addView(close);

    modeSwitch = new ModeToggle(this, density);
    modeSwitch.setListener(new ModeToggle.OnModeChangedListener() {
      @Override
      public void onModeChanged(View view, String mode) {
        switchMode(mode);
      }
    });
    // Hidden until camera permission is confirmed by initializeSession or
    // onRequestPermissionsResult.
    modeSwitch.setVisibility(View.INVISIBLE);
    FrameLayout.LayoutParams modeSwitchParams = (FrameLayout.LayoutParams) modeSwitch.getLayoutParams();
    modeSwitchParams.gravity = Gravity.END | Gravity.TOP;
    topBar.addView(modeSwitch);


    FrameLayout space = new FrameLayout(this);
    LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(
      LinearLayout.LayoutParams.MATCH_PARENT, 0);
    spaceParams.weight = 1.0f;
    frame.addView(space, spaceParams);

    bottomBar = new FrameLayout(this);
    bottomBar.setBackgroundColor(0x00000000);
    frame.addView(bottomBar, new LinearLayout.LayoutParams(
      LinearLayout.LayoutParams.MATCH_PARENT,
      LinearLayout.LayoutParams.WRAP_CONTENT));

    storageButton = new IconButton(this, density);
    storageButton.setTag("photo_button");
    storageButton.setOnClickListener(this);
    // Stays hidden until the storage permissions are confirmed.
    storageButton.setVisibility(View.INVISIBLE);
    bottomBar.addView(storageButton);

    // Applies the bar padding for the current orientation.
    updatePadding(getResources().getConfiguration().orientation);
  }

  @Override
  public void onBackPressed() {

    // Same exit path as the close button: event 1 is posted only when there is a subscriber, and
    // the scenes are released before finishing.
    if (EventDispatcher.getInstance().hasSubscriber(AREvent.class)) {

      EventDispatcher.getInstance().post(new AREvent(1));
    }

    releaseResources();

    finish();
  }

  @Override
  public void onResume() {

    super.onResume();

    // Session setup runs only while arView exists and has no session yet; an exception here, such
    // as one from hasSession, is only logged.
    if (arView != null) {

      try {
        if (!arView.hasSession()) {
          initializeSession();
        }
      } catch (Exception e) {

        Logger.error(e.getMessage());

        e.printStackTrace();
      }
    }

    // Resumes just the scene that matches the toggle; a failure while resuming the AR scene sets
    // sessionInitFailed, so later resumes skip session setup.
    if (!isStarted) {

      isStarted = true;

      if (modeSwitch.getMode().equals("AR") && arView != null) {

        try {

          arView.resumeScene();

        } catch (Exception e) {

          Logger.error(e.getMessage());

          sessionInitFailed = true;
        }

      } else if (modeSwitch.getMode().equals("3D") && view3D != null) {

        try {

          view3D.resumeScene();

        } catch (Exception e) {

          Logger.error(e.getMessage());
        }
      }
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {

    super.onConfigurationChanged(newConfig);
    updatePadding(newConfig.orientation);
  }

  @Override
  public void onDestroy() {

    // A repeat call after close or back finds both views already null, so only the pause step
    // runs.
    releaseResources();
    super.onDestroy();
  }

  @Override
  public void onPause() {

    super.onPause();

    pauseSession();
  }

  /**
   * Pauses first, then destroys each scene and sets its field to null so repeat calls skip it.
   * pauseSession reads modeSwitch only when isStarted is true, so the early exit in onCreate,
   * where modeSwitch is still null, does not reach it.
   */
  private void releaseResources() {

    pauseSession();

    if (arView != null) {
      try {
        arView.destroyScene();
      } catch (Exception e) {
        Logger.error(e.getMessage());
      }
      arView = null;
    }

    if (view3D != null) {
      try {
        view3D.destroyScene();
      } catch (Exception e) {
        Logger.error(e.getMessage());
      }
      view3D = null;
    }
  }

  private void updatePadding(int orientation) {

    // The bars are null when onCreate exited early.
    if (topBar != null && bottomBar != null) {

      // Portrait uses 5dp on every outer edge; landscape raises the top and bottom padding to
      // 18dp. At density 3.0 that is 15px against 54px.
      int padding = (int) (getResources().getDisplayMetrics().density * 5);
      int landscapePadding = (int) (getResources().getDisplayMetrics().density * 18);

      if (orientation == Configuration.ORIENTATION_PORTRAIT) {

        topBar.setPadding(padding, padding, padding, 0);
        bottomBar.setPadding(padding, 0, padding, padding);

      } else {

        topBar.setPadding(padding, landscapePadding, padding, 0);
        bottomBar.setPadding(padding, 0, padding, landscapePadding);
      }
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         String[] permissions,
                                         int[] grantResults) {

    // 1002 matches the request code used in initializeSession. Visibility is worked out again from
    // the current permission state rather than from grantResults; creating the session is left to
    // initializeSession on a later onResume.
    if (requestCode == 1002) {

      if (ContextCompat.checkSelfPermission(this,
        Manifest.permission.CAMERA) !=
        PackageManager.PERMISSION_GRANTED) {

        Logger.error("Camera permission is required to use ArCore.");

        modeSwitch.setVisibility(View.INVISIBLE);

      } else {

        Logger.debug("has camera permission");

        modeSwitch.setVisibility(View.VISIBLE);
      }

      if (!isExternalStorageMounted()) {

        storageButton.setVisibility(View.INVISIBLE);

      } else {

        if (ContextCompat.checkSelfPermission(this,
          Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
          PackageManager.PERMISSION_GRANTED ||
          ContextCompat.checkSelfPermission(this,
            Manifest.permission.READ_EXTERNAL_STORAGE) !=
            PackageManager.PERMISSION_GRANTED) {

          storageButton.setVisibility(View.INVISIBLE);
          Logger.debug("not granted");

        } else {

          storageButton.setVisibility(View.VISIBLE);
          Logger.debug("has write permission");
        }
      }
    }
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);

    r_2.a(savedInstanceState.getSerializable(
      "jp.obnotia.vamp.ar.ARConfigurationKey"));
    r_2.a(savedInstanceState.getSerializable(
      "jp.obnotia.vamp.ar.ARObjectKey"));

    // Restores the two flags saved by onSaveInstanceState; a missing key reads as false.
    isStarted = savedInstanceState.getBoolean("jp.obnotia.vamp.ar.IsStartedKey");
    sessionInitFailed = savedInstanceState.getBoolean("jp.obnotia.vamp.ar.SessionInitializationFailedKey");
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {

    super.onSaveInstanceState(outState);

    // Both object keys are written as null, so a recreated activity reads null back under them.
    outState.putSerializable("jp.obnotia.vamp.ar.ARConfigurationKey", null);
    outState.putSerializable("jp.obnotia.vamp.ar.ARObjectKey", null);

    outState.putBoolean("jp.obnotia.vamp.ar.IsStartedKey", isStarted);
    outState.putBoolean("jp.obnotia.vamp.ar.SessionInitializationFailedKey", sessionInitFailed);
  }

  @Override
  public void onClick(View view) {

    // Acts on the String tags set in onCreate; a view without a String tag does nothing.
    if (view != null) {

      Object tag = view.getTag();

      if (tag instanceof String) {

        String tagString = (String) tag;

        Logger.debug("tag:" + tagString + " clicked.");

        switch (tagString) {
          case "close_button":

            if (EventDispatcher.getInstance().hasSubscriber(AREvent.class)) {

              EventDispatcher.getInstance().post(new AREvent(1));
            }

            releaseResources();

            finish();
            return;

          case "photo_button":

            // Screenshots go to a "vamp_ar" folder under external storage; it is created if
            // missing and every file in it is deleted before each capture.
            String path = Environment.getExternalStorageDirectory() +
              File.separator + "vamp_ar";
            File directory = new File(path);

            if (!directory.exists() && !directory.mkdirs()) {

              Logger.error("Failed to make directory to save screenshot.");

              Toast.makeText(this, "Failed to make directory.", Toast.LENGTH_LONG).show();

              return;
            }

            for (File f : directory.listFiles()) {

              boolean success = f.delete();

              Logger.debug("delete " + f.getAbsolutePath() + " result:" + success);
            }

            // A black overlay fades from 90% opacity to clear over 100 ms. setFillAfter keeps it
            // clear until FlashAnimationListener removes it and starts the capture when the
            // animation ends.
            View flash = new View(this);
            flash.setLayoutParams(new FrameLayout.LayoutParams(
              LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            flash.setBackgroundColor(0xff000000);
            rootLayout.addView(flash);

            AlphaAnimation animation = new AlphaAnimation(0.9f, 0.0f);
            animation.setDuration(100);
            animation.setFillAfter(true);
            animation.setAnimationListener(new FlashAnimationListener(
              this, flash, path
            ));

            flash.startAnimation(animation);
        }
      }
    }
  }

  /**
   * "AR" clears the 3D anchor, loads the model into arView and resumes the AR scene; "3D" pauses
   * and clears the AR scene and loads the model into view3D. Any other string does nothing, and
   * exceptions are only logged.
   */
  private void switchMode(String mode) {
    try {
      if (mode.equals("AR")) {

        Logger.debug("switch to ar mode.");

        view3D.clearAnchor();
        arView.loadModel(null);

        arView.resumeScene();

      } else if (mode.equals("3D")) {

        Logger.debug("switch to 3d mode.");

        arView.pauseScene();
        arView.clearAnchor();
        view3D.loadModel(null);
      }
    } catch (Exception e) {
      Logger.error(e.getMessage());

      e.printStackTrace();
    }
  }

  /**
   * Runs in this order: install check, permission checks, then session construction by reflection.
   * Any exception sets sessionInitFailed, so it is never retried for this instance.
   */
  private void initializeSession() {

    Logger.debug("initializeSession:" + sessionInitFailed);

    if (!sessionInitFailed) {

      try {

        ArCoreInstaller.InstallStatus status = ArCoreInstaller.requestInstall(
          this, !installRequested
        );

        // INSTALL_REQUESTED returns at once; the next onResume tries again, now passing false
        // because installRequested is true. INSTALLED and UNKNOWN carry on to the permission
        // checks.
        switch (status) {
          case INSTALL_REQUESTED:

            installRequested = true;

            Logger.debug("install requested");

            return;

          case INSTALLED:

            Logger.debug("installed");
        }

        // granted starts true and is ANDed with shouldShowRequestPermissionRationale for each
        // missing permission; the request is sent only when it ends false. Example: camera missing
        // with rationale false gives false, so CAMERA is requested. With nothing missing it stays
        // true and setup goes on.
        boolean granted = true;

        ArrayList<String> permissionArray = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(this,
          Manifest.permission.CAMERA) !=
          PackageManager.PERMISSION_GRANTED) {

          permissionArray.add(Manifest.permission.CAMERA);

          granted = ActivityCompat.shouldShowRequestPermissionRationale(this,
            Manifest.permission.CAMERA);

          modeSwitch.setVisibility(View.INVISIBLE);

        } else {

          modeSwitch.setVisibility(View.VISIBLE);
        }

        if (!isExternalStorageMounted()) {

          storageButton.setVisibility(View.INVISIBLE);

        } else {

          if (ContextCompat.checkSelfPermission(this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
            PackageManager.PERMISSION_GRANTED) {

            permissionArray.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            Logger.debug("no write permission");

            granted = granted && ActivityCompat.shouldShowRequestPermissionRationale(this,
              Manifest.permission.WRITE_EXTERNAL_STORAGE);

            storageButton.setVisibility(View.INVISIBLE);

          } else {

            storageButton.setVisibility(View.VISIBLE);
          }

          if (ContextCompat.checkSelfPermission(this,
            Manifest.permission.READ_EXTERNAL_STORAGE) !=
            PackageManager.PERMISSION_GRANTED) {

            permissionArray.add(Manifest.permission.READ_EXTERNAL_STORAGE);

            Logger.debug("no read permission");

            storageButton.setVisibility(View.INVISIBLE);

            granted = granted && ActivityCompat.shouldShowRequestPermissionRationale(this,
              Manifest.permission.READ_EXTERNAL_STORAGE);
          }
        }

        if (!granted) {

          ActivityCompat.requestPermissions(this,
            permissionArray.toArray(
              new String[permissionArray.size()]),
            1002);
          return;
        }

        // ARCore types are reached only by reflection; a missing class or method throws here and
        // is caught below, which marks setup as failed.
        Class<?> sessionClass = Class.forName("com.google.ar.core.Session");
        Class<?> configClass = Class.forName("com.google.ar.core.Config");
        Class<?> updateModeClass = Class.forName("com.google.ar.core.Config$UpdateMode");

        Object session = sessionClass.getConstructor(
          Context.class).newInstance(this);
        Object config  = configClass.getConstructor(
          sessionClass).newInstance(session);

        Method setUpdateModeMethod = configClass.getMethod(
          "setUpdateMode", updateModeClass);
        Object[] updateModes = updateModeClass.getEnumConstants();

        // Picks the UpdateMode constant whose upper-cased name is LATEST_CAMERA_IMAGE; if none
        // matches, the config keeps its default mode.
        for (Object updateMode : updateModes) {

          String expectedUpdateModeName = "LATEST_CAMERA_IMAGE";
          String updateModeName = updateMode.toString()
            .toUpperCase(Locale.ROOT);

          if (updateModeName.equals(expectedUpdateModeName)) {
            setUpdateModeMethod.invoke(config, updateMode);
          }
        }

        Method configureMethod = sessionClass.getMethod(
          "configure", configClass);
        configureMethod.invoke(session, config);

        // The session is handed to arView; in 3D mode the AR scene is paused at once so it does
        // not run hidden.
        arView.setSession(session);

        if(modeSwitch.getMode().equals("3D")) {
          arView.pauseScene();
        }
      } catch (Exception exception) {

        sessionInitFailed = true;

        Logger.error(exception.getMessage());
      }
    }
  }

  /**
   * Acts only after onResume has set isStarted, and clears it first, so a second call does
   * nothing. Only the scene matching the toggle is paused.
   */
  private void pauseSession() {

    if (isStarted) {

      isStarted = false;

      try {
        if (modeSwitch.getMode().equals("3D")) {
          if(view3D != null) {
            view3D.pauseScene();
          }
        }

        if (modeSwitch.getMode().equals("AR")) {
          if(arView != null) {
            arView.pauseScene();
          }
        }
      } catch(Exception e) {
        Logger.error(e.getMessage());
      }
    }
  }

  /**
   * The authority must match a FileProvider declared for the app, or getUriForFile fails. The
   * read-grant flag lets the chosen app open the content URI, and a toast is shown when no app can
   * take the intent.
   */
  static void shareScreenshot(final ARActivity activity, final File file) {

    // make Uri from the screenshot file
    final String authority = "" + activity.getApplicationContext().getPackageName() + ".provider";
    Uri bmpUri = FileProvider.getUriForFile(activity, authority, file);

// Construct the share intent
    Intent shareIntent = new Intent();
    shareIntent.setAction(Intent.ACTION_SEND);
    shareIntent.setType("image/*");
    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
    shareIntent.putExtra(Intent.EXTRA_TEXT, "");
    shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

// launch the intent
    try {
      activity.startActivity(Intent.createChooser(shareIntent, "Share Screenshot"));
    } catch (ActivityNotFoundException exception) {

      Logger.error("No Application Available.");
      Toast.makeText(
        activity.getApplicationContext(),
        "No Application Available",
        Toast.LENGTH_LONG ).show();
    }
  }

  /**
   * Decodes the file into a full-screen ImageView. Over 500 ms it moves the view onto the photo
   * button's window position while scaling it to zero, and then ShareAnimatorListener removes it
   * and calls the callback. If the file is missing, it only logs and the callback never runs.
   */
  static void showScreenshotPreview(
    final ARActivity arActivity,
    final File file,
    final ScreenshotCallback callback) {

    if (!file.exists()) {
      Logger.error("file not exists.");

    } else {

      ImageView preview = new ImageView(arActivity);
      Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
      preview.setImageBitmap(bmp);
      preview.setBackground(new GradientDrawable());

      ViewGroup.LayoutParams previewParams =
        new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      arActivity.rootLayout.addView(preview, previewParams);

      // Pivot values are in pixels, so 0.5 puts the scale origin at the image's top-left corner
      // and the image shrinks toward that corner.
      preview.setPivotX(0.5f);
      preview.setPivotY(0.5f);

      // With the button at (900, 100) and the preview at (0, 0), the preview moves by (900, 100).
      int[] buttonLocation = new int[2];
      int[] previewLocation = new int[2];

      arActivity.storageButton.getLocationInWindow(buttonLocation);
      preview.getLocationInWindow(previewLocation);

      AnimatorSet set = new AnimatorSet();
      set.setDuration(500);
      set.play(ObjectAnimator.ofFloat(preview, View.TRANSLATION_X, buttonLocation[0] - previewLocation[0]))
        .with(ObjectAnimator.ofFloat(preview, View.TRANSLATION_Y, buttonLocation[1] - previewLocation[1]))
        .with(ObjectAnimator.ofFloat(preview, View.SCALE_X, 0.0f))
        .with(ObjectAnimator.ofFloat(preview, View.SCALE_Y, 0.0f));
      set.addListener(new ShareAnimatorListener(arActivity, callback, preview));
      set.start();
    }
  }

  /**
   * Returns true only for MEDIA_MOUNTED; read-only and every other state give false.
   */
  boolean isExternalStorageMounted() {

    String state = Environment.getExternalStorageState();

    if (Environment.MEDIA_MOUNTED.equals(state)) {

      return true;
    }

    if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {

      return false;
    }

    return false;
  }

  /**
   * Declares no methods; ShareAnimatorListener casts it to SaveScreenshotTask.Callback to call
   * onFinished.
   */
  interface ScreenshotCallback {
  }

}
