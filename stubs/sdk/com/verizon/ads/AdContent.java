package com.verizon.ads;

import java.util.Map;

/**
 * Stand-in for Verizon Ads' AdContent (an outside SDK): an ad's markup and its metadata.
 */
public class AdContent {
    private final String content;
    private final Map<String, Object> metadata;

    public AdContent(String content, Map<String, Object> metadata) {
        this.content = content;
        this.metadata = metadata;
    }

    public String getContent() {
        return content;
    }

    public Map<String, Object> getMetadata() {
        return metadata;
    }
}
