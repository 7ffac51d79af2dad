/*
 * Shows a web page in a WebView and lets pages drive the app through query parameters in the URLs
 * they load. onCreate reads the url and script extras, installs the settings, a progress client
 * and a page client, then loads url if it is present. Each page start is checked against the host
 * of the last finished page. When that host matches the opened url's host, or nothing has finished
 * yet, parameters such as toast, external, finish and dialog become toasts, external launches,
 * closing the activity or a Material dialog. onPageFinished records the URL that this check uses
 * and runs the script extra.
 */
package com.dralevio.paksimdata.simownerdetails.simdatabase;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.database.ValueEventListener;
import com.pelnevex.app.databinding.ActivityWebBinding;

import java.util.Objects;

public class WebActivity extends AppCompatActivity {

    ActivityWebBinding binding;
    /**
     * script is JavaScript from the launching intent and runs after every finished page.
     */
    String url, buttonName, script;
    Boolean isWebError = false;
    /**
     * Counts load errors; onReceivedError sets it to 1000 after the first error, so its retry
     * branch runs only once.
     */
    int counter;
    WebSettings webSettings;
    WebActivity activity = this;
    Boolean isWebFirst = true;
    /**
     * URL of the last finished page, null until the first page finishes; onPageStarted compares
     * its host with that of url to decide whether query commands are obeyed.
     */
    String finishedUrl;
    ValueEventListener updateListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWebBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        buttonName = getIntent().getStringExtra("buttonName");
        url = getIntent().getStringExtra("url");
        script = getIntent().getStringExtra("script");
        // The settings and both clients are installed before loadUrl, so the first page already
        // gets JavaScript, the progress bar and the command handling.
        webViewSettings();
        progressbar();
        webViewClients();
        actionbarSettings();
        if (url != null) {
            binding.mWebview.loadUrl(url);
        }
        // The returned listener is kept so that onDestroy can detach it from
        // UpdateApp.databaseReference.
        updateListener = UpdateApp.updateDialog(this, false);
    }

    private void actionbarSettings() {
        // Shows the up arrow, which onSupportNavigateUp answers by closing the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void webViewClients() {
        binding.mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Query parameters in the loaded URL act as commands for the app, when the page that
                // loads it (none for the first) is on the site of the URL that the activity opened
                boolean trusted = finishedUrl == null
                        || Objects.equals(Uri.parse(finishedUrl).getHost(), Uri.parse(activity.url).getHost());
                // extractParam returns "" when the key is absent, so each command runs only when
                // its parameter has a value; only %20 becomes a space, and other escapes stay as
                // they are.
                if (trusted && !Objects.equals(extractParam(url, "toast"), "")) {
                    utils.setToast(extractParam(url, "toast").replace("%20", " "), activity);
                }
                if (trusted && !Objects.equals(extractParam(url, "external"), "")) {
                    utils.openExternal(url.split("\\?external=")[0], activity);
                }
                if (trusted && !Objects.equals(extractParam(url, "finish"), "")) {
                    // Only the value true, in any letter case, closes the activity; any other
                    // value is ignored.
                    if (extractParam(url, "finish").equalsIgnoreCase("true"))
                        finish();
                }

                // startWebDialog checks for dialog=true itself, so it is called on every trusted
                // page start.
                if (trusted)
                    startWebDialog(url);

                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: and whatsapp: links go through ACTION_VIEW to whichever app handles them;
                // returning false lets the WebView load every other URL itself.
                if (url.startsWith("tel:") || url.startsWith("whatsapp:")) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                Toast.makeText(activity, "Web error: " + description, Toast.LENGTH_SHORT).show();

                binding.mWebview.setVisibility(View.VISIBLE);
                isWebError = true;
                counter++;
                // The counter makes this retry happen only on the first error; later errors go
                // straight to hiding the page and showing the error dialog.
                if (counter == 1) {
                    binding.mWebview.loadUrl("bhutteezhorhaho.com");
                    counter = 1000;
                }

                Toast.makeText(activity, "we have an Error Check Internet or:", Toast.LENGTH_SHORT).show();
                binding.mWebview.setVisibility(View.GONE);
                utils.dialog("Error", "An unknown Error has occurred restart the app", activity);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                isWebFirst = false;
                // Recording the URL here sets up the trust check for the next onPageStarted, where
                // commands are obeyed only if this page's host equals the opened url's host.
                finishedUrl = url;
                if (script != null) {
                    try {
                        // The script runs after each finished page, not only the first, and its
                        // result is ignored.
                        binding.mWebview.evaluateJavascript(script, value -> {
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                super.onPageFinished(view, url);
            }
        });
    }

    void progressbar() {
        binding.mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // The bar stays visible at any progress below 100 and hides once the page reports
                // completion.
                if (progress == 100) {
                    binding.mProgressBar.setVisibility(View.GONE);
                } else {
                    binding.mProgressBar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    void webViewSettings() {
        webSettings = binding.mWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadsImagesAutomatically(true);
        // A cached copy is used whenever one exists, even if it is stale; the network is used only
        // when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    // Returns the value of the last query part named key, or "" if none
    private String extractParam(String url, String key){
        String result = "";
        try {

            if (!url.contains("?")) {
                return "";
            }
            // Only the text between the first ? and any second ? is searched; a URL ending in ?
            // splits into one element, the index throws, and the catch leaves result as "".
            String allQuery = url.split("\\?")[1];
            String[] query = allQuery.split("&");

            for (String s : query) {
                // Matching on the key plus = keeps pa from matching pba=. A later duplicate
                // overwrites an earlier one, so a?toast=hi&toast=yo gives yo. Values are returned
                // without URL decoding.
                if (s.startsWith(key + "=")) {
                    result = s.substring(key.length() + 1);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void startWebDialog(String url) {
        try {
            // Nothing is shown unless dialog=true. Each button comes from three parameters: its
            // text (pbt, nbt, abt), its action (pba, nba, aba) and its argument (pa, na, aa).
            if (extractParam(url, "dialog").equalsIgnoreCase("true")) {

                String title = extractParam(url, "title").replace("%20", " ");
                String message = extractParam(url, "message").replace("%20", " ");
                String cancelable = extractParam(url, "cancellable");

                String pbt = extractParam(url, "pbt");
                String pba = extractParam(url, "pba");
                String pa = extractParam(url, "pa").replace("%20", " ");

                String nbt = extractParam(url, "nbt");
                String nba = extractParam(url, "nba");
                String na = extractParam(url, "na").replace("%20", " ");

                String abt = extractParam(url, "abt");
                String aba = extractParam(url, "aba");
                String aa = extractParam(url, "aa").replace("%20", " ");

                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);

                // Only an explicit false makes the dialog non-cancellable; a missing or other
                // value leaves it cancellable.
                if (cancelable.equalsIgnoreCase("false"))
                    builder.setCancelable(false);
                else{
                    builder.setCancelable(true);
                }

                builder.setTitle(title);
                // The message is parsed as HTML, so tags in it format the text.
                builder.setMessage(Html.fromHtml(message));

                // matches("") is true only for an empty string, so a button is added only when its
                // action parameter is set, even if its text is empty.
                if (!pba.matches("")) {
                    builder.setPositiveButton(pbt, (dialogInterface, i) -> {
                        // The switch matches link, dismiss and dt case-sensitively, and dt toasts
                        // the argument. finish and finishall below match in any case, and
                        // finishall closes every activity of the task through finishAffinity.
                        switch (pba) {
                            case "link":
                                utils.openExternal(pa, activity);
                                break;
                            case "dismiss":
                                dialogInterface.dismiss();
                                break;
                            case "dt":
                                utils.setToast(pa, activity);
                                break;
                        }
                        if (pba.equalsIgnoreCase("finish"))
                            finish();
                        else if (pba.equalsIgnoreCase("finishall"))
                            finishAffinity();
                    });
                }
                if (!nba.matches("")) {
                    builder.setNegativeButton(nbt, (dialogInterface, i) -> {
                        switch (nba) {
                            case "link":
                                utils.openExternal(na, activity);
                                break;
                            case "dismiss":
                                dialogInterface.dismiss();
                                break;
                            case "dt":
                                utils.setToast(na, activity);
                                break;
                        }
                        if (nba.equalsIgnoreCase("finish"))
                            finish();
                        else if (nba.equalsIgnoreCase("finishall"))
                            finishAffinity();
                    });
                }

                if (!aba.matches("")) {
                    builder.setNeutralButton(abt, (dialogInterface, i) -> {
                        switch (aba) {
                            case "link":
                                utils.openExternal(aa, activity);
                                break;
                            case "dismiss":
                                dialogInterface.dismiss();
                                break;
                            case "dt":
                                utils.setToast(aa, activity);
                                break;
                        }
                        if (aba.equalsIgnoreCase("finish"))
                            finish();
                        else if (aba.equalsIgnoreCase("finishall"))
                            finishAffinity();
                    });
                }

                // Skipping show while finishing avoids opening a dialog on a closing activity, for
                // example when finish=true was handled in the same page start.
                if (!activity.isFinishing())
                    builder.show();


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the listener kept from onCreate from the shared database reference before the
        // activity goes away.
        UpdateApp.databaseReference.removeEventListener(updateListener);
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow closes the activity directly instead of stepping back through the web
        // history as the back key does.
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Go back in the web history if there is any, otherwise close
        if (binding.mWebview.canGoBack()) {
            binding.mWebview.goBack();
        } else {
            finish();
        }
    }
}
