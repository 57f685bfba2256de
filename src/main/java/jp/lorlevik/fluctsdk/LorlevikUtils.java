package jp.lorlevik.fluctsdk;

import android.view.View;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class LorlevikUtils {

    /** URL-encodes in UTF-8; null stays null. */
    public static String urlEncode(String value) {
        // A null value is returned as null, not encoded.
        if (value == null) {
            return null;
        }
        try {
            // UTF-8 is always supported, so the catch below is never reached. URLEncoder turns a
            // space into "+", not "%20".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The separator goes only between items, so ["a","b"] with "," gives "a,b" and an empty
     * collection gives "". A null item is written as "null".
     */
    public static String join(String separator, Collection<?> items) {
        StringBuilder builder = new StringBuilder();
        Iterator<?> it = items.iterator();
        while (it.hasNext()) {
            builder.append(it.next());
            if (it.hasNext()) {
                builder.append(separator);
            }
        }
        return builder.toString();
    }

    /** A view is detached when it is no longer in a window. */
    public static boolean isDetached(View view) {
        return view.getWindowToken() == null;
    }

    /** One list of all the items of the given lists, in order. */
    @SafeVarargs
    public static <T> List<T> createList(List<? extends T>... lists) {
        // The result is always a new list, so later changes to the given lists don't show in it.
        List<T> result = new ArrayList<>();
        for (List<? extends T> list : lists) {
            result.addAll(list);
        }
        return result;
    }
}
