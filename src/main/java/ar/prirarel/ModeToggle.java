/*
 * Renders a rounded pill with a bold blue label that flips between 3D and AR on each tap and
 * reports the new mode to an optional listener. The label always names the mode a tap would switch
 * to, which is the opposite of the current mode.
 */
package ar.prirarel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ModeToggle extends FrameLayout implements View.OnClickListener {
    private final TextView label;
    private String mode;
    private OnModeChangedListener listener;

    public String getMode() {
        return mode;
    }

    public void setListener(OnModeChangedListener modeChangedListener) {
        this.listener = modeChangedListener;
    }

    @Override
    public void onClick(View v) {
        // From 3D it switches to AR and the label offers 3D; any other mode value switches to 3D.
        if (mode.equals("3D")) {
            mode = "AR";
            label.setText("3D");
        } else {
            mode = "3D";
            label.setText("AR");
        }

        // Read once so the null check and the call see the same listener, which receives the mode
        // after the switch.
        OnModeChangedListener listener = this.listener;
        if (listener != null) {
            listener.onModeChanged(this, mode);
        }
    }

    public interface OnModeChangedListener {
        void onModeChanged(View view, String mode);
    }

    public ModeToggle(Context context, float scale) {
        super(context);
        // Height and corner base in pixels: scale 2 gives 70, so the 35 pixel radius makes both
        // ends fully round.
        float rbSize = 35f * scale;
        this.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        this.setBackgroundColor(Color.argb(0xff, 0x29, 0x62, 0xff));

        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(rbSize * 0.5f);
        background.setColor(Color.WHITE);
        this.setBackground(background);

        mode = "3D";
        label = new TextView(context);
        label.setText("AR");
        label.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        label.setTextSize(14f);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.argb(0xff, 0x29, 0x62, 0xff));
        label.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, (int) rbSize));
        // Side padding scales the same way: scale 2 gives 24.5, cut to 24 by the int cast.
        int padding = (int)(scale * 12.25);
        label.setPadding(padding, 0, padding, 0);
        this.addView(label);

        this.setOnClickListener(this);
    }
}
