package jp.lorlevik.fluctsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The view of a native ad layout (named by LorlevikViewBinder) that shows the main media, which the SDK fills with the image or the video.
 */
public class LorlevikNativeAdMediaView extends FrameLayout {
    /**
     * Constructor for code; layout inflation calls the AttributeSet one.
     */
    public LorlevikNativeAdMediaView(Context context) {
        super(context);
    }

    public LorlevikNativeAdMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
