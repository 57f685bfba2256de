package com.verizon.ads.webcontroller;

/**
 * Stand-in for Verizon Ads' WebController (an outside SDK) and its listener, named by Ad Quality's Verizon
 * bridge as types.
 */
public class WebController {

    public interface WebControllerListener {
    }
}
