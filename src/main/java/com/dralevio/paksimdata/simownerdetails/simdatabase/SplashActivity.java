/*
 * Fullscreen splash that animates a card, registers the update check and, after 2000 ms, moves to
 * MainActivity unless it was launched from a notification. FirebaseMessaging runs first: if the
 * launch extras contain "type", it sets isNotification and starts the matching screen directly, so
 * the delayed hop is skipped. The start button also leads to MainActivity when tapped. onDestroy
 * clears pending handler callbacks and detaches the update listener.
 */
package com.dralevio.paksimdata.simownerdetails.simdatabase;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.pelnevex.app.R;
import com.pelnevex.app.databinding.ActivitySplashBinding;

import java.util.Objects;

public class SplashActivity extends AppCompatActivity {
    ActivitySplashBinding binding;
    /**
     * Delay in milliseconds for the automatic move to MainActivity.
     */
    private final int DELAY = 2000;

    /**
     * Set only in FirebaseMessaging and read by the delayed runnable; both run on the main thread.
     */
    Boolean isNotification = false;
    /**
     * The no-argument Handler binds to the creating thread's Looper, here the main thread.
     */
    Handler handler = new Handler();
    ValueEventListener updateListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getSupportActionBar().hide();
        // Runs synchronously inside onCreate, so isNotification is settled long before the delayed
        // check reads it.
        FirebaseMessaging();
        updateListener = UpdateApp.updateDialog(this, false);


        utils.setAnim(R.anim.top_to_center, binding.cardView, SplashActivity.this);

        handler.postDelayed(() -> {
            if (!isNotification) {
                startActivity(new Intent(this, MainActivity.class));
                // finish removes the splash so Back does not return to it.
                finish();
            }
        }, DELAY);

        utils.setAnimWait(android.R.anim.fade_in, binding.mStart, 4000, SplashActivity.this);

        binding.mStart.setOnClickListener(v -> {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });



    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback, so the delayed start cannot fire after the
        // splash is destroyed.
        handler.removeCallbacksAndMessages(null);
        UpdateApp.databaseReference.removeEventListener(updateListener);
        super.onDestroy();
    }

    private void FirebaseMessaging() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        Log.d("token", task.getResult());
                    }
                });


        try {
            String type = getIntent().getExtras().getString("type");
            String url = getIntent().getExtras().getString("url");
            String script = getIntent().getExtras().getString("script");
            String ButtonName = getString(R.string.app_name);

            // Only a non-null "type" counts as a notification launch; the url and script extras
            // alone do not.
            if (type != null) {
                isNotification = true;
            }

            utils.log("notifyMain", getIntent().getExtras().getString("url"));
            utils.log("notifyMain", getIntent().getExtras().getString("script"));
            utils.log("notifyMain", getIntent().getExtras().getString("type"));

            Intent intent;
            // For a normal launch, type is null and requireNonNull throws into the catch, leaving
            // the 2000 ms timer to open MainActivity.
            switch (Objects.requireNonNull(type)) {
                case "web": {
                    utils.log("notify", "Website Internal");
                    intent = new Intent(this, WebActivity.class);
                    intent.putExtra("buttonName", ButtonName);
                    intent.putExtra("url", url);
                    intent.putExtra("script", script);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;
                }
                case "external": {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    break;
                }
                // An unknown type, e.g. "promo", still opens MainActivity at once instead of
                // waiting for the timer.
                default: {
                    intent = new Intent(this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            }
            startActivity(intent);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
