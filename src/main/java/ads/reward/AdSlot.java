/*
 * Holds an ad unit ID, a label and a loaded flag that starts out false.
 */
package ads.reward;

public class AdSlot {
    private String unitId;
    private String label;
    private boolean loaded;

    public AdSlot(String unitId, String label) {
        this.unitId = unitId;
        this.label = label;
        this.loaded = false;
    }
}
