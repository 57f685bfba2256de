package com.socdm.d.adgeneration.video.vast;

/**
 * A VAST ad as its player needs it: the media file chosen for the device, at its network URL and, once
 * cached, at its disk URL.
 */
public class VastAd {

    /**
     * Set once at construction; only the disk URL changes, after the media file is cached.
     */
    private final String bestMediaFileNetworkUrl;
    /**
     * Null until the media file is cached to disk.
     */
    private String bestMediaFileDiskUrl;

    public VastAd(String bestMediaFileNetworkUrl) {
        this.bestMediaFileNetworkUrl = bestMediaFileNetworkUrl;
    }

    public String getBestMediaFileNetworkUrl() {
        return bestMediaFileNetworkUrl;
    }

    public void setBestMediaFileDiskUrl(String bestMediaFileDiskUrl) {
        this.bestMediaFileDiskUrl = bestMediaFileDiskUrl;
    }
}
