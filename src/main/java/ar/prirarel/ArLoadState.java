/*
 * Pairs an ArView with the progress bar shown while its model loads.
 */
package ar.prirarel;

import android.widget.ProgressBar;

class ArLoadState {
    final ar.prirarel.ArView arView;
    final ProgressBar progressBar;

    ArLoadState(ar.prirarel.ArView arView, ProgressBar progressBar) {
        this.arView = arView;
        this.progressBar = progressBar;
    }
}
