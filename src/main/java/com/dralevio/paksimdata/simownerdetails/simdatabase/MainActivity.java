/*
 * Home screen: it lists items read from the "Home" node of Firebase Realtime Database in a
 * RecyclerView, and on launch it re-routes a notification tap whose extras carry "type", "url" and
 * "script". initRv creates the list and adapter before attaching the database listener, so
 * onDataChange can refill that shared list in place and notify the adapter. The home and update
 * listeners are kept in fields so onDestroy can detach both.
 */
package com.dralevio.paksimdata.simownerdetails.simdatabase;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.pelnevex.app.R;
import com.pelnevex.app.databinding.ActivityMainBinding;

import java.util.ArrayList;
import java.util.Objects;

public class MainActivity extends AppCompatActivity {

    ActivityMainBinding binding;
    /**
     * Same object as this, kept as the Context passed to utils and the adapter.
     */
    MainActivity activity = MainActivity.this;
    /**
     * The adapter holds this same instance, so later code must mutate it rather than reassign it.
     */
    ArrayList<MainModel> list = new ArrayList<>();
    MainAdapter adapter;
    FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
    DatabaseReference databaseReference;
    ValueEventListener homeListener, updateListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initRv();
        // Passing false means the update check only reads the remote node and does not overwrite
        // it with the defaults.
        updateListener = UpdateApp.updateDialog(this, false);

    }


    private void initRv() {
        // Created right before the adapter so both refer to one list object.
        list = new ArrayList<>();
        adapter = new MainAdapter(list, activity);
        binding.mRecyclerView.setAdapter(adapter);
        gettingDataFromFirebase();
        FirebaseMessaging();
    }

    void hideLoading() {
        utils.setAnim(android.R.anim.fade_out, binding.dataLoading, activity);
        binding.dataLoading.setVisibility(View.GONE);
    }

    private void gettingDataFromFirebase() {
        databaseReference = firebaseDatabase.getReference("Home");
        // The listener fires once with the current data and again on every change, so the list is
        // rebuilt from scratch each time.
        homeListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // When the node is absent, the list keeps its previous contents, but the loading
                // view is still hidden.
                if (snapshot.exists()) {
                    list.clear();
                    for (DataSnapshot snap : snapshot.getChildren()) {
                        // Children become MainModel entries in the snapshot's child order, which
                        // sets the card order.
                        MainModel model = snap.getValue(MainModel.class);
                        list.add(model);
                    }
                    adapter.notifyDataSetChanged();
                }
                hideLoading();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // On a read error only a toast appears; hideLoading is not called, so the loading
                // view stays visible.
                utils.setToast("PLEASE TRY TO RESTART THE APP", activity);
            }
        });

    }


    private void FirebaseMessaging() {

        // The token is only logged and is not stored or sent anywhere.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        Log.d("token",task.getResult());
                    }
                });


        try {
            // Without extras getExtras() is null, and without "type" requireNonNull throws; either
            // exception lands in the catch below, so no redirect happens.
            String type = getIntent().getExtras().getString("type");
            String url = getIntent().getExtras().getString("url");
            String script = getIntent().getExtras().getString("script");
            // The app name, not the notification title, becomes the button name here.
            String ButtonName = getString(R.string.app_name);

            utils.log("notifyMain", getIntent().getExtras().getString("url"));
            utils.log("notifyMain", getIntent().getExtras().getString("script"));
            utils.log("notifyMain", getIntent().getExtras().getString("type"));

            Intent intent;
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

    @Override
    protected void onDestroy() {
        // Both listeners registered in onCreate are removed here. UpdateApp.databaseReference is
        // the static reference set by the most recent updateDialog call.
        databaseReference.removeEventListener(homeListener);
        UpdateApp.databaseReference.removeEventListener(updateListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The back press is delegated to a dialog instead of finishing the activity directly.
        utils.onBackPressDialog(activity);
    }

}
