/*
 * Checks UpdateApp.updateDialog against a database file. When there is no App/update node, it
 * writes default fields there. It shows the update dialog only when version is not 1, and shows it
 * again when version later changes. The positive button opens the link, and a WebActivity
 * recreated as on rotation must leave a single listener.
 */
package com.dralevio.paksimdata.simownerdetails.simdatabase;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.FirebaseDatabase;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UpdateAppTest {

    private static final String LINK = "https://play.google.com/store/apps/details?id=com.pelnevex.app";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writesTheDefaultsThenPromptsOnlyOnceTheVersionIsNotOneAndOnceForARecreatedPage() throws Exception {
        // The database is empty, so every field read back below is a default written by
        // updateDialog.
        File database = AppHost.start(folder, "{}");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UpdateApp.updateDialog(activity, true);
        shadowOf(getMainLooper()).idle();

        // Reading the file back proves the defaults were stored, not just used in memory.
        JSONObject update = new JSONObject(new String(Files.readAllBytes(database.toPath())))
                .getJSONObject("App").getJSONObject("update");
        assertEquals(1, update.getInt("version"));
        assertEquals(LINK, update.getString("link"));
        assertEquals("Update App", update.getString("title"));
        assertEquals("Application has new version. Please update app to latest version", update.getString("message"));
        assertFalse(update.getBoolean("cancellable"));
        assertEquals("Update App", update.getString("update_button_title"));
        // With version 1, no dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());

        // Changing version to 2 fires the listener, and the prompt appears without calling
        // updateDialog again.
        FirebaseDatabase.getInstance().getReference("App").child("update").child("version").setValue(2);
        shadowOf(getMainLooper()).idle();
        assertEquals("Update App", AppHost.dialogText(androidx.appcompat.R.id.alertTitle));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(Uri.parse(LINK), shadowOf(activity).getNextStartedActivity().getData());

        // A page created again, as on rotation, prompts once when the version changes: the old page no longer listens
        activity.finish();
        Robolectric.buildActivity(WebActivity.class).setup().recreate();
        shadowOf(getMainLooper()).idle();
        // Earlier dialogs stay in the shown list, so the check counts from this baseline.
        int shown = ShadowDialog.getShownDialogs().size();
        FirebaseDatabase.getInstance().getReference("App").child("update").child("version").setValue(3);
        shadowOf(getMainLooper()).idle();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }
}
