package com.socdm.d.adgeneration.video;

/**
 * Why a video ad can't be played.
 */
public enum ADGPlayerError {
    CACHE_SERVICE_ERROR
}
