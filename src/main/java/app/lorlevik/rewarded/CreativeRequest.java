/*
 * Carries the result of AdConfigParser.buildConfig: the server's ignore-local-settings and
 * opportunity-based flags plus the creatives kept after parsing and filtering.
 */
package app.lorlevik.rewarded;

import java.util.List;

import creative.Creative;

public class CreativeRequest {
    public final boolean ignoreLocalSettings;
    public final boolean opportunityBased;
    public final List<Creative> creatives;

    public CreativeRequest(boolean ignoreLocalSettings, boolean isOpportunityBased, List<Creative> creatives) {
        this.ignoreLocalSettings = ignoreLocalSettings;
        this.opportunityBased = isOpportunityBased;
        // The list is stored as given, not copied.
        this.creatives = creatives;
    }

    public List<Creative> getCreatives() {
        return this.creatives;
    }

    public boolean isIgnoreLocalSettings() {
        return this.ignoreLocalSettings;
    }
}
