package jp.lorlevik.fluctsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The view of a native ad layout (named by LorlevikViewBinder) that shows the ad's icon.
 */
public class LorlevikNativeAdIconView extends ImageView {
    /**
     * Constructor for code; layout inflation calls the AttributeSet one.
     */
    public LorlevikNativeAdIconView(Context context) {
        super(context);
    }

    public LorlevikNativeAdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
