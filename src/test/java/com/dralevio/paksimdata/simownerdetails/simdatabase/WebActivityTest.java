/*
 * Checks WebActivity, which shows a web page from its url, script and buttonName extras. open
 * starts it and keeps the WebView and its WebViewClient, and each test then calls the client's
 * callbacks itself. Query parameters of a started URL act as commands (toast, external, finish,
 * dialog), but only while the last finished page is on the opened host. tel links go to the
 * system, and web errors hide the page behind a dialog. Back steps through the page history before
 * closing.
 */
package com.dralevio.paksimdata.simownerdetails.simdatabase;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.pelnevex.app.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The WebView is a shadow here: the tests call its clients as a page loads, the host's part. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * activity, page and client are set by open and read by every test after it.
     */
    private WebActivity activity;
    private WebView page;
    private WebViewClient client;

    /**
     * Version 1 keeps the update dialog away from the page.
     */
    private void open(String url, String script) throws Exception {
        AppHost.start(folder, "{'App': {'update': {'version': 1}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", url).putExtra("script", script).putExtra("buttonName", "Page");
        activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        page = activity.findViewById(R.id.mWebview);
        client = shadowOf(page).getWebViewClient();
    }

    /**
     * Idles first so that a start posted to the main looper gets recorded.
     */
    private Intent started() {
        shadowOf(getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void loadsItsUrlShowsProgressAndRunsItsScriptWhenThePageHasFinished() throws Exception {
        open("https://example.com/", "document.title = 'x'");
        assertEquals("https://example.com/", shadowOf(page).getLastLoadedUrl());
        // JavaScript must be enabled for the script extra to run.
        assertTrue(page.getSettings().getJavaScriptEnabled());

        WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        // Below 100 the progress bar shows; at 100 it hides.
        chrome.onProgressChanged(page, 40);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mProgressBar).getVisibility());
        chrome.onProgressChanged(page, 100);
        assertEquals(View.GONE, activity.findViewById(R.id.mProgressBar).getVisibility());

        // The script waits for onPageFinished; loading the url alone does not run it.
        assertNull(shadowOf(page).getLastEvaluatedJavascript());
        client.onPageFinished(page, "https://example.com/");
        assertEquals("document.title = 'x'", shadowOf(page).getLastEvaluatedJavascript());
    }

    @Test
    public void theUpArrowClosesThePage() throws Exception {
        open("https://example.com/", null);
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(activity.onSupportNavigateUp());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void toastExternalAndFinishCommandsInAPageUrlAct() throws Exception {
        open("https://example.com/", null);
        // The toast value is URL-decoded, so %20 becomes a space.
        client.onPageStarted(page, "https://example.com/a?toast=Saved%20it", null);
        assertEquals("Saved it", ShadowToast.getTextOfLatestToast());

        // external opens the URL without its query in an outside viewer, and the page stays open.
        client.onPageStarted(page, "https://example.org/doc?external=yes", null);
        Intent external = started();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals(Uri.parse("https://example.org/doc"), external.getData());
        assertFalse(activity.isFinishing());

        client.onPageStarted(page, "https://example.com/b?finish=true", null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void commandsActOnlyFromAPageOfTheSiteThatWasOpened() throws Exception {
        open("https://example.com/", null);
        // The host checked is that of the last finished page, not of the URL being started. After
        // example.net finishes, finish is ignored; after example.com/a finishes, the same URL on
        // example.net does finish.
        client.onPageFinished(page, "https://example.net/");
        client.onPageStarted(page, "https://example.net/next?finish=true", null);
        assertFalse(activity.isFinishing());

        client.onPageFinished(page, "https://example.com/a");
        client.onPageStarted(page, "https://example.net/next?finish=true", null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCommandReadsTheWholeValueOfItsOwnParameterOnly() throws Exception {
        open("https://example.com/", null);
        // Each value runs to the next &, so message keeps 1+1=2 whole with + and = untouched, and
        // the later title does not leak into it.
        client.onPageStarted(page, "https://example.com/?dialog=true&message=1+1=2&nbt=No&nba=dt&na=Bye&title=Banana", null);
        // nba=dt makes the negative button toast the na value, here Bye.
        assertEquals("1+1=2", AppHost.dialogText(android.R.id.message));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("Bye", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDialogCommandShowsItsTextAndEachButtonActs() throws Exception {
        open("https://example.com/", null);
        // The message is HTML, so the b tags become styling and the text reads Read it; pba=link
        // makes the positive button open pa.
        client.onPageStarted(page, "https://example.com/?dialog=true&title=New%20post&message=<b>Read</b>%20it"
                + "&pbt=Open&pba=link&pa=https://example.org/post&nbt=Later&nba=dt&na=See%20you", null);
        assertEquals("New post", AppHost.dialogText(androidx.appcompat.R.id.alertTitle));
        assertEquals("Read it", AppHost.dialogText(android.R.id.message));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Uri.parse("https://example.org/post"), started().getData());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("See you", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void telLinksGoToTheSystemAndOtherLinksLoadInThePage() throws Exception {
        open("https://example.com/", null);
        // Returning true tells the WebView the tel link was handled, and it goes out as
        // ACTION_VIEW; false lets the https link load in the page.
        assertTrue(client.shouldOverrideUrlLoading(page, "tel:123456"));
        Intent call = started();
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals(Uri.parse("tel:123456"), call.getData());
        assertFalse(client.shouldOverrideUrlLoading(page, "https://example.com/next"));
    }

    @Test
    public void aWebErrorHidesThePageAndShowsTheErrorDialog() throws Exception {
        open("https://example.com/", null);
        // A host-lookup failure shows a toast, hides the WebView and opens a dialog titled Error.
        client.onReceivedError(page, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", "https://example.com/");
        assertEquals("we have an Error Check Internet or:", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.getVisibility());
        assertEquals("Error", AppHost.dialogText(androidx.appcompat.R.id.alertTitle));
    }

    @Test
    public void backGoesBackInThePageHistoryElseCloses() throws Exception {
        open("https://example.com/", null);
        // setCanGoBack fakes a history: with one, back calls goBack once and the activity stays;
        // without one, back finishes it.
        shadowOf(page).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        shadowOf(page).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
