/*
 * Unit tests that build each core helper directly: ReloadTask with a fresh Controller, Flusher
 * with an AdCache made from null arguments, ClassHierarchy.findMethods with a MethodFilter on the
 * nested Sample class, and SettingsEntry equality.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The core's own tasks: a reload starts the controller while the features are on, a flush runs the cache's
 * queued tasks once, a method filter finds a class's methods, and settings entries are equal by their value.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreTasksTest {

    /**
     * Sample declares exactly two methods, so the filter tests know the full expected set.
     */
    static final class Sample {
        void first() {
        }

        int second(int value) {
            return value;
        }
    }

    @Test
    public void reloadStartsTheController() {
        Core.Controller controller = new Core.Controller();
        new ReloadTask(controller).run();
        assertTrue(controller.isStarted());
    }

    @Test
    public void flushRunsTheQueuedTasksOnce() {
        AdCache cache = new AdCache(null, null);
        List<String> ran = new ArrayList<>();
        AdCache.getPendingTasks(cache).add(() -> ran.add("task"));

        // The second flush must find the queue already emptied, so the task is recorded only once.
        new Flusher(cache).flush();
        new Flusher(cache).flush();

        assertEquals(Arrays.asList("task"), ran);
    }

    @Test
    public void methodFilterFindsTheDeclaredMethods() {
        TreeSet<String> names = new TreeSet<>();
        for (Method method : ClassHierarchy.findMethods(Sample.class, new MethodFilter())) {
            names.add(method.getName());
        }
        assertEquals(new TreeSet<>(Arrays.asList("first", "second")), names);
    }

    @Test
    public void methodFilterTakesAsManyMatchesAsItsBudget() throws Exception {
        MethodFilter filter = new MethodFilter();
        Field maxMatches = MethodFilter.class.getDeclaredField("maxMatches");
        maxMatches.setAccessible(true);
        // A budget of 1 stops after one match. With -1 both methods are returned, so a negative
        // budget sets no limit.
        maxMatches.setInt(filter, 1);
        assertEquals(1, ClassHierarchy.findMethods(Sample.class, filter).size());
        maxMatches.setInt(filter, -1);
        assertEquals(2, ClassHierarchy.findMethods(Sample.class, filter).size());
    }

    @Test
    public void settingsEntriesAreEqualByValue() {
        // Records with the same version string and empty JSON give equal entries. The unequal case
        // differs only in the version string.
        SettingsEntry entry = new SettingsEntry(new SettingsRecord("v1", new JSONObject()));
        assertEquals(entry, new SettingsEntry(new SettingsRecord("v1", new JSONObject())));
        assertNotEquals(entry, new SettingsEntry(new SettingsRecord("v2", new JSONObject())));
    }
}
