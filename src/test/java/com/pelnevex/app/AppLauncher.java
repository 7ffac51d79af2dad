/*
 * Runs the app once and reports what its home page shows. After Firebase's provider is set up, the
 * launcher intent opens the splash. Two seconds of looper time let the splash start the home page,
 * and that intent is launched in turn. After about three seconds of real waiting, it prints the
 * title and card titles and draws the whole window into target/screen.png.
 */
package com.pelnevex.app;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app with Robolectric as its Android host: mvn test -Dtest=AppLauncher (see README).
 * It does the host's part only, and is not named like a test, so the test command doesn't run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class AppLauncher {

    /**
     * Native graphics mode makes draw produce real pixels, and the qualifier gives the window a
     * 360 by 740 dp size.
     */
    @Test
    public void start() throws Exception {
        // Unlike the tests, no database file property is set here.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        Context context = RuntimeEnvironment.getApplication();
        Activity splash = launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Launches whatever the splash started; if it started nothing, getNextStartedActivity is
        // null and launch fails on getComponent.
        Activity home = launch(shadowOf(splash).getNextStartedActivity());
        // Thirty rounds of a 100 ms sleep and an idle, about three seconds, let results from other
        // threads that are posted back to the main looper run.
        for (int i = 0; i < 30; i++) {
            // The database delivers on the main looper, Glide loads the images on its own threads.
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        System.out.println("Title bar: " + home.getTitle());
        RecyclerView menu = home.findViewById(R.id.mRecyclerView);
        for (int i = 0; i < menu.getChildCount(); i++) {
            System.out.println("Menu card: " + ((TextView) menu.getChildAt(i).findViewById(R.id.tvCatTitle)).getText());
        }
        View screen = home.getWindow().getDecorView();
        // createBitmap throws if the decor view has zero width or height, which happens when
        // layout has not run.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a target folder must already exist
        // there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved as target/screen.png");
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, intent).setup().get();
    }
}
