/*
 * Checks the app's launch path with Robolectric. It reads the launcher intent from the package
 * manager, builds whichever activity that intent names, and advances the main looper's clock in
 * two steps. By 2900 ms nothing has been started. By 3000 ms exactly one start, to ReferralLogin,
 * has been queued, and the splash is finishing.
 */
package com.service.bharatsmartpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.service.bharatsmartpay.ui.auth.ReferralLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The app's start: the launcher entry, for a user who never logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherEntryLeadsALoggedOutUserToLoginAfterTheSplashDelay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher class is taken from the manifest's launch intent rather than named in the
        // test, so the test follows whatever activity is marked as launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

        // Idling to 2900 ms, just short of 3000, shows that no start is queued before the delay
        // ends. The remaining 100 ms must then release it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(ReferralLogin.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(true, splash.isFinishing());
    }
}
