/*
 * Shared remote update check. A listener on App/update in Realtime Database copies the version,
 * link, title, message, button text and cancellable flag into static fields. When the stored
 * version differs from 1, it shows an update dialog whose button opens the link. With
 * writeDefaults true, it first writes the current static values to that node. Activities register
 * it in onCreate and pass the returned listener to removeEventListener on the static
 * databaseReference when they are destroyed.
 */
package com.dralevio.paksimdata.simownerdetails.simdatabase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class UpdateApp {

    /**
     * Reassigned on every call, and callers detach their listeners through it.
     */
    static DatabaseReference databaseReference;
    static FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();

    /**
     * The remote snapshot overwrites this value; only the value 1 suppresses the dialog.
     */
    static int
            VERSION = 1;

    /**
     * These defaults reach the database only when writeDefaults is true; every snapshot overwrites
     * them.
     */
    static String LINK = "https://play.google.com/store/apps/details?id=com.pelnevex.app",
            TITLE = "Update App",
            MESSAGE = "Application has new version. Please update app to latest version",
            UPDATE_BUTTON_TITLE = "Update App";
    static Boolean CANCELLABLE = false;


    /**
     * context must be an Activity, because it is cast to one before the dialog is shown.
     */
    static ValueEventListener updateDialog(Context context, Boolean writeDefaults) {
        try {

            databaseReference = firebaseDatabase.getReference("App").child("update");
            if (writeDefaults) {
                databaseReference.child("version").setValue(VERSION);
                databaseReference.child("link").setValue(LINK);
                databaseReference.child("title").setValue(TITLE);
                databaseReference.child("message").setValue(MESSAGE);
                databaseReference.child("cancellable").setValue(CANCELLABLE);
                databaseReference.child("update_button_title").setValue(UPDATE_BUTTON_TITLE);
            }

            return databaseReference.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {

                    VERSION = snapshot.child("version").getValue(Integer.class);
                    LINK = snapshot.child("link").getValue(String.class);
                    TITLE = snapshot.child("title").getValue(String.class);
                    MESSAGE = snapshot.child("message").getValue(String.class);
                    UPDATE_BUTTON_TITLE = snapshot.child("update_button_title").getValue(String.class);
                    CANCELLABLE = snapshot.child("cancellable").getValue(Boolean.class);
                    // A stored version of 2 shows the dialog and 1 shows nothing; every later
                    // change to the node runs this check again.
                    if (VERSION != 1) {
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
                        builder.setTitle(TITLE);
                        builder.setMessage(MESSAGE);
                        // With cancellable false, Back and outside touches cannot dismiss the
                        // dialog, leaving only the update button.
                        builder.setCancelable(CANCELLABLE);
                        builder.setPositiveButton(UPDATE_BUTTON_TITLE, (dialog, which) -> {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(LINK)));
                        });

                        // The dialog is skipped when the activity is finishing, because it would
                        // have no live window to attach to.
                        if (!((Activity) context).isFinishing()) {
                            builder.show();
                        }

                    }
                }

                // Read errors are ignored, so no dialog appears.
                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached only when setup throws, leaving the caller with a null listener.
        return null;
    }

}
