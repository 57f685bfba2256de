package arview;

import android.content.Context;

/**
 * The AR ad's close button.
 */
public class CloseButton extends IconButton {

    public CloseButton(Context context, float density) {
        super(context, density);
        // Read out by accessibility services, since the button has no text or icon.
        setContentDescription("Close");
    }
}
