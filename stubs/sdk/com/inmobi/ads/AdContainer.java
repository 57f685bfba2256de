package com.inmobi.ads;

/**
 * Stand-in for InMobi's AdContainer (an outside SDK): a container holds its ad's data model; its rendering
 * properties name the placement types, inline and full screen.
 */
public interface AdContainer {

    Object getDataModel();

    class RenderingProperties {

        public enum PlacementType {
            PLACEMENT_TYPE_INLINE,
            PLACEMENT_TYPE_FULLSCREEN
        }
    }

    class EventType {
    }
}
