package jp.lorlevik.fluctsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The view of a native ad layout (named by LorlevikViewBinder) that shows the AdChoices (opt-out) icon; a tap opens the opt-out page.
 */
public class LorlevikNativeAdAdchoiceView extends ImageView {
    /**
     * Constructor for code; layout inflation calls the AttributeSet one.
     */
    public LorlevikNativeAdAdchoiceView(Context context) {
        super(context);
    }

    public LorlevikNativeAdAdchoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
