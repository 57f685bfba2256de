package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.WebView;

import org.json.JSONObject;

/**
 * An ad's bridge to the scripts of the pages in its WebViews. What a page sends and what the bridge tracks go to
 * the listener attached to it, each as one ViewEventListener event with the JSON, the WebView and the ad (its host):
 * onMessage as onViewReady, dispatch as onViewEvent, send as onViewUpdated, onTrack as onViewFound, onRelease as
 * onViewChanged, emit, respond and forward with their client or source as the WithData events, publishResponse
 * through invoke. As a ViewEventListener itself, a bridge hands the events of the bridges it listens to on to its own.
 */
abstract class BaseBridge implements ViewEventListener {
    /**
     * Only one listener at a time: attach replaces the earlier one, and while there is none every
     * event is dropped.
     */
    private ViewEventListener listener;

    final void attach(ViewEventListener callback) {
        listener = callback;
    }

    /**
     * No name by default; a subclass names the bridge for each host.
     */
    public String getBridgeName(Object host) {
        return null;
    }

    /**
     * The view id is the bridge name unless a subclass overrides this.
     */
    protected String getViewId(Object host) {
        return getBridgeName(host);
    }

    void onMessage(JSONObject json, WebView view, Object host) {
        if (listener != null) {
            listener.onViewReady(json, view, host);
        }
    }

    public void dispatch(JSONObject json, Object view, Object host) {
        if (listener != null) {
            listener.onViewEvent(json, view, host);
        }
    }

    public void send(JSONObject json, Object view, Object host) {
        if (listener != null) {
            listener.onViewUpdated(json, view, host);
        }
    }

    void onTrack(JSONObject json, WebView view, Object host) {
        if (listener != null) {
            listener.onViewFound(json, view, host);
        }
    }

    void onRelease(JSONObject json, WebView view, Object host) {
        if (listener != null) {
            listener.onViewChanged(json, view, host);
        }
    }

    void emit(JSONObject json, WebView view, ClientHolder client, Object host) {
        if (listener != null) {
            listener.onViewEventWithData(json, view, client, host);
        }
    }

    void respond(JSONObject json, WebView view, ClientHolder client, Object host) {
        if (listener != null) {
            listener.onViewUpdatedWithData(json, view, client, host);
        }
    }

    void forward(JSONObject json, WebView view, Object source, Object host) {
        if (listener != null) {
            listener.onViewFoundWithData(json, view, source, host);
        }
    }

    /**
     * Goes out as invoke, with no data argument.
     */
    void publishResponse(JSONObject json, WebView view, Object host) {
        if (listener != null) {
            listener.invoke(json, view, null, host);
        }
    }

    /**
     * Receiving side when this bridge listens to another: each event re-enters the matching sender
     * here, so it reaches this bridge's own listener. The casts throw ClassCastException if the
     * view is not a WebView.
     */
    @Override
    public void onViewReady(JSONObject json, Object view, Object host) {
        onMessage(json, (WebView) view, host);
    }

    /**
     * dispatch and send take the view as Object, so these two pass any view through without a
     * cast.
     */
    @Override
    public void onViewEvent(JSONObject json, Object view, Object host) {
        dispatch(json, view, host);
    }

    @Override
    public void onViewUpdated(JSONObject json, Object view, Object host) {
        send(json, view, host);
    }

    @Override
    public void onViewFound(JSONObject json, Object view, Object host) {
        onTrack(json, (WebView) view, host);
    }

    @Override
    public void onViewChanged(JSONObject json, Object view, Object host) {
        onRelease(json, (WebView) view, host);
    }

    /**
     * The data must be a ClientHolder, or the cast throws.
     */
    @Override
    public void onViewEventWithData(JSONObject json, Object view, Object data, Object host) {
        emit(json, (WebView) view, (ClientHolder) data, host);
    }

    @Override
    public void onViewUpdatedWithData(JSONObject json, Object view, Object data, Object host) {
        respond(json, (WebView) view, (ClientHolder) data, host);
    }

    /**
     * The data goes on uncast; only the view must be a WebView.
     */
    @Override
    public void onViewFoundWithData(JSONObject json, Object view, Object data, Object host) {
        forward(json, (WebView) view, data, host);
    }
}
