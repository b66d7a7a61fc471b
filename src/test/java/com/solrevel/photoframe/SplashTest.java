/*
 * Checks that the splash screen opens SelectImageActivity and finishes itself three seconds after
 * resuming, and that pausing drops the pending wait.
 */
package com.solrevel.photoframe;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Test
    public void opensStartScreenAfterThreeSecondsAndPauseRestartsTheWait() {
        ActivityController<Splash> c = Robolectric.buildActivity(Splash.class).setup();
        shadowOf(c.get().getMainLooper()).idleFor(Duration.ofMillis(2000));
        // Paused two seconds in; even five more seconds must start nothing.
        c.pause();
        shadowOf(c.get().getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        // On resume the full three seconds start over, so 2999 ms is still one short and the last
        // millisecond triggers the start.
        c.resume();
        shadowOf(c.get().getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        shadowOf(c.get().getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(SelectImageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(c.get().isFinishing());
    }
}
