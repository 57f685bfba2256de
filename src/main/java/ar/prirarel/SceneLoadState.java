/*
 * Pairs a SceneArView with the progress bar shown while its model loads.
 */
package ar.prirarel;

import android.widget.ProgressBar;

class SceneLoadState {
    final SceneArView sceneView;
    final ProgressBar progressBar;

    SceneLoadState(SceneArView sceneView, ProgressBar progressBar) {
        this.sceneView = sceneView;
        this.progressBar = progressBar;
    }
}
