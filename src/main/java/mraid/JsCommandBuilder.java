/*
 * Builds the JavaScript statements that the SDK runs in the ad page to answer its MRAID calls, one
 * string for each bridge call. Each method only formats its arguments. The visible rectangle of a
 * ViewabilityState is the only value passed through the SizeConverter, so the width and height
 * given to the size setters are sent as given. Locale.ROOT keeps every number in ASCII digits,
 * whatever the device's locale.
 */
package mraid;

import java.util.Locale;

import adview.delegate.SizeConverter;
import viewability.ViewabilityState;

/**
 * The JavaScript calls through which the SDK answers the ad page's MRAID bridge (mraidBridge, in
 * res/raw/fluctsdk_mraid.js). Sizes are in density-independent pixels.
 */
public class JsCommandBuilder {
    public final SizeConverter sizeConverter;

    public JsCommandBuilder(SizeConverter sizeConverter) {
        this.sizeConverter = sizeConverter;
    }

    public String nativeCallComplete(String name) {
        // For example, nativeCallComplete("open") gives mraidBridge.nativeCallComplete('open');,
        // with the name put between the quotes unchanged.
        return String.format(Locale.ROOT, "mraidBridge.nativeCallComplete('%s');", name);
    }

    public String fireReady() {
        return "mraidBridge.fireEvent('ready');";
    }

    public String fireViewableChange(boolean isViewable) {
        return String.format(Locale.ROOT, "mraidBridge.fireEvent('viewableChange', %b);", isViewable);
    }

    public String fireExposureChange(int exposedPercentage) {
        return String.format(Locale.ROOT, "mraidBridge.fireEvent('exposureChange', %d);", exposedPercentage);
    }

    public String setScreenSize(int width, int height) {
        return String.format(Locale.ROOT, "mraidBridge.setScreenSize(%d, %d);", width, height);
    }

    public String setMaxSize(int width, int height) {
        return String.format(Locale.ROOT, "mraidBridge.setMaxSize(%d, %d);", width, height);
    }

    public String setCurrentSize(int width, int height) {
        return String.format(Locale.ROOT, "mraidBridge.setCurrentSize(%d, %d);", width, height);
    }

    public String setState(String state) {
        return String.format(Locale.ROOT, "mraidBridge.setState('%s');", state);
    }

    public String setSupports(boolean sms, boolean tel, boolean calendar, boolean storePicture, boolean inlineVideo) {
        return String.format(Locale.ROOT,
                "mraidBridge.setSupports({sms: %b, tel: %b, calendar: %b, storePicture: %b, inlineVideo: %b});",
                sms, tel, calendar, storePicture, inlineVideo);
    }

    public String setViewabilityState(ViewabilityState state) {
        // ratio goes through %s, which prints the float as Float.toString does, for example 0.5.
        // left, top, width and height each pass through pxToDp, with width() as right minus left
        // and height() as bottom minus top.
        return String.format(Locale.ROOT,
                "mraidBridge.setViewabilityState({ratio: %s, hidden: %b, inWindow: %b, obstructed: %b, "
                        + "x: %d, y: %d, width: %d, height: %d});",
                state.ratio, state.isHidden, state.isInWindow, state.isObstructed,
                sizeConverter.pxToDp(state.visibleRect.left), sizeConverter.pxToDp(state.visibleRect.top),
                sizeConverter.pxToDp(state.visibleRect.width()), sizeConverter.pxToDp(state.visibleRect.height()));
    }
}
