/*
 * Sets up the game activity and forwards its lifecycle. onCreate lays a full-size ads layer over
 * the engine's frame layout, publishes it with the activity through SmartApplication, then
 * initialises CommonFunction. Each later callback is passed on to CommonFunction: start, resume,
 * results, permissions and saved state after the superclass runs, and pause, stop and destroy
 * before it.
 */
package com.dorsatro.witchatelier;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorsatro.gameengine.CommonFunction;

import org.axmol.lib.AxmolActivity;

/**
 * The launcher: the engine's activity with the ads layer over the game's view. It initialises
 * CommonFunction and hands it the activity's lifecycle, results and permission answers.
 */
public class AppActivity extends AxmolActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout adsLayout = new FrameLayout(this);
        // As a later child of mFrameLayout, the layer fills the parent and draws above the
        // children added before it.
        mFrameLayout.addView(adsLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Set before CommonFunction is initialised, so getActivity and getAdsLayout already return
        // them by then.
        SmartApplication.getInstance().setActivity(this, adsLayout);
        CommonFunction.getInstance().initInstance();
        CommonFunction.getInstance().onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        CommonFunction.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonFunction.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        CommonFunction.getInstance().onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        CommonFunction.getInstance().onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        CommonFunction.getInstance().onDestroy();
        // Cleared after CommonFunction's onDestroy, so SmartApplication then reports no activity
        // and no ads layer instead of the destroyed ones.
        SmartApplication.getInstance().setActivity(null, null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CommonFunction.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CommonFunction.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        CommonFunction.getInstance().onSaveInstanceState(outState);
    }
}
