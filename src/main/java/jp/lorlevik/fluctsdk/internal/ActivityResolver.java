package jp.lorlevik.fluctsdk.internal;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Finds the activity a view belongs to, through the wrappers around the view's context.
 */
public class ActivityResolver {

    @Nullable
    public static Activity fromView(View view) {
        Context context = view.getContext();
        // Each wrapper is unwrapped through its base context. An application context, or any
        // non-wrapper context, ends the search with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
