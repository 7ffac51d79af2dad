package com.dralevio.paksimdata.simownerdetails.simdatabase;

import android.widget.TextView;

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The host's part before a test starts the app: Firebase's provider, and the database file. */
final class AppHost {

    /** Starts with the database (JSON, single quotes allowed) in a new file of the folder. */
    static File start(TemporaryFolder folder, String database) throws IOException {
        // The file and the property are in place before the provider runs, so Firebase starts on
        // this database.
        File file = folder.newFile();
        Files.write(file.toPath(), database.getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.database.file", file.getPath());
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        return file;
    }

    /** The text of a view of the latest dialog: androidx.appcompat.R.id.alertTitle, android.R.id.message. */
    static String dialogText(int id) {
        // Throws NullPointerException when no dialog has been shown or the dialog lacks the view.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }
}
