package org.axmol.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Stand-in for the Axmol engine's activity: a plain Activity whose content is one FrameLayout, where
 * the engine would put its GL surface. No renderer, no native library.
 */
public abstract class AxmolActivity extends Activity {
    protected FrameLayout mFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AxmolEngine.init(this);
        mFrameLayout = new FrameLayout(this);
        setContentView(mFrameLayout);
    }
}
