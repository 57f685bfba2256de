/*
 * A frame layout that reports its clicks to an optional tap listener, passing itself as the view.
 */
package ar.prirarel;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Frame layout that forwards click events to its listener
 */
public class TappableLayout extends FrameLayout implements View.OnClickListener {
    private OnTapListener listener;

    @Override
    public void onClick(View v) {
        // The field is read once so the null check and the call see the same listener.
        OnTapListener listener = this.listener;
        if (listener != null) {
            listener.onClick(this);
        }
    }

    public interface OnTapListener {
        void onClick(View view);
    }

    protected TappableLayout(Context context) {
        super(context);
    }
}
