/*
 * Binds MainModel entries to rv_home cards: title text, an image loaded with Glide, a background
 * tint parsed from the model's colour string, and a bounce animation. Tapping a card dispatches on
 * the model's type. "tab" opens the url in a Custom Tab tinted purple_500. "dialog" passes the
 * title and url to utils.dialog. "online" and "web" open WebActivity with url, script, title and
 * type extras. "external" goes through utils.openExternal. "share" opens a text share chooser, and
 * "rate" opens the app's Play Store page. The list belongs to MainActivity and is read live, so
 * getItemCount follows its current size.
 */
package com.dralevio.paksimdata.simownerdetails.simdatabase;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.hariprasanths.bounceview.BounceView;
import com.pelnevex.app.R;
import com.pelnevex.app.databinding.RvHomeBinding;

import java.util.ArrayList;

public class MainAdapter extends RecyclerView.Adapter<MainAdapter.holder> {
    /**
     * The constructor keeps the caller's list reference without copying, so MainActivity's
     * clear/add calls show up here after notifyDataSetChanged.
     */
    ArrayList<MainModel> list;
    Context context;


    public MainAdapter(ArrayList<MainModel> list, Context context) {
        this.list = list;
        this.context = context;

    }

    @NonNull

    @Override
    public holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.rv_home, parent, false);
        return new holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull holder holder, int position) {
        // The lambda below captures this model, so each bind installs a fresh click listener for
        // the card's current item.
        MainModel model = list.get(position);
        RvHomeBinding binding = holder.binding;
        binding.tvCatTitle.setText(model.getTitle());
        Glide.with(context)
                .load(model.getImage())
                .into(binding.tvCatImage);
        binding.tvCard.setOnClickListener(v -> {
            // This empty intent is shared by the "online" and "web" branches, and setClass gives
            // it its target just before it starts.
            Intent intent = new Intent();
            // Types that match no case leave the tap without any effect.
            switch (model.getType()) {
                case "tab": {
                    //customtabs
                    String url = model.getUrl();
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setDefaultColorSchemeParams(new CustomTabColorSchemeParams.Builder()
                            .setToolbarColor(context.getResources().getColor(R.color.purple_500)).build());
                    CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.launchUrl(context, Uri.parse(url));
                    break;
                }
                case "dialog": {
                    //dialog
                    utils.dialog(model.getTitle(), model.getUrl(), context);
                    break;
                }
                // "online" and "web" build identical extras; only the value in the "type" extra
                // differs.
                case "online": {
                    //for online redirection through url
                    intent.putExtra("url", model.getUrl());
                    intent.putExtra("script", model.getScript());
                    intent.putExtra("buttonName", model.getTitle());
                    intent.putExtra("type", model.getType());
                    context.startActivity(intent.setClass(context, WebActivity.class));
                    break;
                }
                case "external": {
                    //open in external
                    utils.openExternal(model.getUrl(), context);
                    break;
                }
                case "web": {
                    //open in webview
                    intent.putExtra("buttonName", model.getTitle());
                    intent.putExtra("url", model.getUrl());
                    intent.putExtra("script", model.getScript());
                    intent.putExtra("type", model.getType());
                    context.startActivity(intent.setClass(context, WebActivity.class));
                    break;
                }
                case "share": {
                    try {
                        // Replaces the empty intent with ACTION_SEND, and the chooser lets the
                        // user pick the target app; any failure is only printed.
                        intent =new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT,context.getString(R.string.app_name));
                        intent.putExtra(Intent.EXTRA_TEXT,"Sood se pak qarza hasil karen...\n" + "https://app-site.example");
                        context.startActivity(Intent.createChooser(intent,"choose one"));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                }
                case "rate": {
                    // The store URL is built from the runtime package name, so it follows the
                    // installed application id.
                    utils.openExternal("https://play.google.com/store/apps/details?id=" + context.getPackageName(), context);
                    break;
                }
            }
        });
        // Called on every bind, including when a holder is recycled.
        BounceView.addAnimTo(binding.tvCard);
        // Color.parseColor accepts forms such as "#3F51B5" or "#803F51B5" and throws
        // IllegalArgumentException for other strings.
        binding.tvCard.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(model.getBackground())));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The binding is created once per holder, so onBindViewHolder reuses it without fresh view
     * lookups.
     */
    public class holder extends RecyclerView.ViewHolder {
        RvHomeBinding binding;

        public holder(@NonNull View itemView) {
            super(itemView);
            binding = RvHomeBinding.bind(itemView);
        }
    }
}
