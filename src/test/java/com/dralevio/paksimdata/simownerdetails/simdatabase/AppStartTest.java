/*
 * Checks how the app starts under Robolectric. The launcher intent opens the splash, which starts
 * the home page only after two seconds of main-looper time and then finishes. The generated
 * binding of the main layout rejects a layout that lacks its loading view.
 */
package com.dralevio.paksimdata.simownerdetails.simdatabase;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.pelnevex.app.R;
import com.pelnevex.app.databinding.ActivityMainBinding;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void launcherSplashLeadsToHomeAfterTwoSeconds() throws Exception {
        // Version 1 keeps the update prompt from opening over the splash.
        AppHost.start(folder, "{'App': {'update': {'version': 1}}}");
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        // Nothing is started before the looper moves, so the home page waits on a delayed message
        // rather than starting in onCreate.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void bindingOfALayoutWithoutItsViewNamesTheMissingId() {
        View loading = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.loading_data, null);
        // The loading layout, inflated on its own, has no dataLoading view, so bind fails with the
        // generated message naming that id.
        NullPointerException error = assertThrows(NullPointerException.class, () -> ActivityMainBinding.bind(loading));
        assertEquals("Missing required view with ID: com.pelnevex.app:id/dataLoading", error.getMessage());
    }
}
