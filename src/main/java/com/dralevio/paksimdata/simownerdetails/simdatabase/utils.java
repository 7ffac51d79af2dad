/*
 * Static helpers that show Material dialogs and toasts, write debug logs, open URLs in other apps
 * and run view animations. The dialog helpers cast their Context to Activity to close it or to
 * check isFinishing, so they must be given an Activity.
 */
package com.dralevio.paksimdata.simownerdetails.simdatabase;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.pelnevex.app.R;

public class utils {

    static void onBackPressDialog(Context context) {
        try {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
            builder.setTitle("Exit the Application");
            builder.setMessage("Are you sure you want to exit " + context.getResources().getString(R.string.app_name) + "?");
            // Yes closes every activity in the task through finishAffinity; No only dismisses the
            // dialog.
            builder.setPositiveButton("Yes", (dialog, which) -> ((Activity) context).finishAffinity());
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setNeutralButton("Rate App", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Rate App opens the store listing for com.pelnevex.app through ACTION_VIEW.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.pelnevex.app"));
                    context.startActivity(intent);
                }
            });
            // The dialog is shown only while the activity is not finishing; only
            // Resources.NotFoundException is caught, so other failures propagate.
            if (!((Activity) context).isFinishing())
                builder.show();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void dialog(String title, String message, Context context) {
        try {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton("Okay", (dialog, which) -> {
                dialog.dismiss();
            });
            // Showing is skipped while the activity finishes; any exception here, including a
            // failed Activity cast, is only printed.
            if (!((Activity) context).isFinishing())
                builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setToast(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void openExternal(String url, Context context) {
        // The system picks the app that handles the URI, typically a browser for http links.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void setAnim(int id, View view, Context context) {
        view.startAnimation(AnimationUtils.loadAnimation(context, id));
    }

    public static void setAnimWait(int animId, View view, int time, Context context) {
        try {
            // The view stays invisible for time milliseconds, then reappears and plays animId.
            view.setVisibility(View.INVISIBLE);
            // The no-argument Handler uses the calling thread's looper, so this needs a thread
            // that has one, such as the main thread; otherwise the constructor throws and the
            // catch shows an error toast.
            new Handler().postDelayed(() -> {
                view.setVisibility(View.VISIBLE);
                view.startAnimation(AnimationUtils.loadAnimation(context, animId));
            }, time);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "We Have Error please contact developer asap...", Toast.LENGTH_SHORT).show();
        }
    }
}
