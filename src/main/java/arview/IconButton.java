package arview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageButton;

/**
 * A round button of the AR ad's bars, drawn as one solid circle (no icon art in the app), sized
 * for its FrameLayout bar.
 */
public class IconButton extends ImageButton {

    public IconButton(Context context, float density) {
        super(context);
        // 40 dp, truncated by the cast. For example, density 1.33 gives 53.2, which becomes 53 px.
        int size = (int) (40 * density);
        setLayoutParams(new android.widget.FrameLayout.LayoutParams(size, size));
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        // Alpha 0x99 is 153 of 255, black at about 60% opacity.
        circle.setColor(Color.argb(0x99, 0, 0, 0));
        setBackground(circle);
    }
}
