package com.verizon.ads.vastcontroller;

/**
 * Stand-in for Verizon Ads' VASTController (an outside SDK): keeps the listener of the VAST ad it plays.
 */
public class VASTController {
    private VASTControllerListener listener;

    public void setListener(VASTControllerListener listener) {
        this.listener = listener;
    }

    public interface VASTControllerListener {
    }
}
