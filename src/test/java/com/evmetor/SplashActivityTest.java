/*
 * Pins SplashActivity's layout and timing. On a first launch it shows a FrameLayout under a theme
 * with an action bar, then after exactly two seconds starts MainActivity with a fade and finishes
 * itself. When recreated from saved state it neither starts anything nor finishes.
 */
package com.evmetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void showsSplashThenStartsMainActivityWithFadeAfterTwoSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull("the theme has an action bar", splash.getSupportActionBar());
        ViewGroup content = splash.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof FrameLayout);

        ShadowActivity shadow = shadowOf(splash);
        // At 1800 ms nothing has started yet, so the delay is longer than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        assertNull(shadow.getNextStartedActivity());

        // Another 200 ms reaches two seconds, when the start is due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent started = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The fade pair is set as the pending transition for this start.
        assertEquals(android.R.anim.fade_in, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(android.R.anim.fade_out, shadow.getPendingTransitionExitAnimationResourceId());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashRecreatedFromSavedStateStartsNothing() {
        // A non-null bundle marks a recreation; even after five seconds no start has been
        // scheduled.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup(new Bundle()).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(!splash.isFinishing());
    }
}
