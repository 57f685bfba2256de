package jp.obnotia.vamp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import eventbus.EventDispatcher;
import events.AREvent;
import jp.obnotia.vamp.ar.ARActivity;
import jp.obnotia.vamp.ar.ARError;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The AR ad activity without ARCore and Sceneform: its 3D view can't be made, so it tells the
 * app's AREvent subscriber and finishes.
 */
@RunWith(RobolectricTestRunner.class)
public class ARActivityTest {
    @Test
    public void withoutSceneformTheActivityReportsAnErrorAndFinishes() {
        List<AREvent> events = new ArrayList<>();
        // Subscribe before creating the activity, because the event is dispatched during onCreate.
        EventDispatcher.getInstance().subscribe(AREvent.class, events::add);

        // Only create() runs: the activity fails and finishes inside onCreate.
        ARActivity activity = Robolectric.buildActivity(ARActivity.class).create().get();

        assertTrue(activity.isFinishing());
        assertEquals(1, events.size());
        assertEquals(AREvent.FAILED, events.get(0).type);
        assertEquals(ARError.Code.UNKNOWN, events.get(0).error.code);
        assertEquals("ARConfiguration is null.", events.get(0).error.message);
    }
}
