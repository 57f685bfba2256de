/*
 * Abstract receiver of tracking events: subclasses implement track to take one TrackingEvent with
 * its EventInfo. The enum names start, quartile points, completion, pause, buffering, volume,
 * player-state and user-interaction events, and a nested checked TrackingException is also
 * declared.
 */
package jp.obnotia.vamp.tracking;

import eventinfo.EventInfo;

public abstract class TrackingHandler {

    public enum TrackingEvent {
        IMPRESSION,
        START,
        FIRST_QUARTILE,
        MIDPOINT,
        THIRD_QUARTILE,
        COMPLETE,
        PAUSE,
        RESUME,
        BUFFER_START,
        BUFFER_END,
        VOLUME_CHANGE_ON,
        VOLUME_CHANGE_OFF,
        SKIPPED,
        FINISH,
        PLAYER_STATE_MINIMIZED,
        PLAYER_STATE_COLLAPSED,
        PLAYER_STATE_NORMAL,
        PLAYER_STATE_EXPANDED,
        PLAYER_STATE_FULLSCREEN,
        USER_INTERACTION_CLICK,
        USER_INTERACTION_INVITATION_ACCEPTED
    }

    public abstract void track(TrackingEvent trackingEvent, EventInfo eventInfo);

    public final static class TrackingException extends Exception {}

}
