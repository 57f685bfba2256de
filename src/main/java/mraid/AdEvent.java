package mraid;

import android.net.Uri;

import androidx.annotation.Nullable;

/**
 * An MRAID call from the ad page: mraid://open?url=URL, mraid://addEventListener?event=NAME or
 * mraid://playVideo?url=URL.
 */
public abstract class AdEvent {

    /** The call the URL stands for, or null for a call that is not supported. */
    @Nullable
    public static AdEvent parse(Uri uri) {
        // A missing host matches no name, since equalsIgnoreCase(null) is false, so parse returns
        // null.
        JsEventName name = JsEventName.fromWireName(uri.getHost());
        if (name == null) {
            return null;
        }
        switch (name) {
            case OPEN:
                return new OpenUrlEvent(uri.getQueryParameter("url"));
            case ADD_EVENT_LISTENER:
                // An unknown or differently cased event name, such as "Ready", still gives a
                // ListenerEvent, but with a null type.
                return new ListenerEvent(ListenerEvent.ListenerType.fromWireName(uri.getQueryParameter("event")));
            // Only PLAY_VIDEO reaches here, because OPEN and ADD_EVENT_LISTENER have their own
            // cases.
            default:
                return new PlayVideoEvent(uri.getQueryParameter("url"));
        }
    }

    public static class OpenUrlEvent extends AdEvent {
        @Nullable
        public final String url;

        public OpenUrlEvent(@Nullable String url) {
            this.url = url;
        }

        @Nullable
        public String getUrl() {
            return url;
        }
    }

    public static class PlayVideoEvent extends AdEvent {
        @Nullable
        public final String url;

        public PlayVideoEvent(@Nullable String url) {
            this.url = url;
        }

        @Nullable
        public String getUrl() {
            return url;
        }
    }

    public static class ListenerEvent extends AdEvent {

        /** The events a page can listen for. */
        public enum ListenerType {
            READY("ready"),
            EXPOSURE_CHANGE("exposureChange"),
            VIEWABLE_CHANGE("viewableChange");

            public final String wireName;

            ListenerType(String wireName) {
                this.wireName = wireName;
            }

            @Nullable
            public static ListenerType fromWireName(@Nullable String wireName) {
                for (ListenerType each : values()) {
                    if (each.wireName.equals(wireName)) {
                        return each;
                    }
                }
                return null;
            }
        }

        /** Null for an event this SDK does not send. */
        @Nullable
        public final ListenerType type;

        public ListenerEvent(@Nullable ListenerType type) {
            this.type = type;
        }

        @Nullable
        public ListenerType getType() {
            return type;
        }
    }
}
