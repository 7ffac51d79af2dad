/*
 * Drives the home page from a database file. The Home node's children become RecyclerView cards in
 * key order, and clicking a card does what its type field names: a custom tab, a dialog, the web
 * page, an outside viewer, a share chooser or the store page. startHome writes the database and
 * idles the main looper, where database results arrive, before any check runs. card and click then
 * reach the bound holder at one adapter position. Back on the home page asks before exiting.
 */
package com.dralevio.paksimdata.simownerdetails.simdatabase;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnevex.app.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {

    /**
     * Version 1 under App/update, so no update dialog opens over the menu.
     */
    private static final String UPDATE = "'App': {'update': {'version': 1}}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Idling after setup lets the database listeners deliver, so the cards exist by the time this
     * returns.
     */
    private MainActivity startHome(String database) throws Exception {
        AppHost.start(folder, database);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, so every
     * position a test uses must fit on the screen.
     */
    private static View card(MainActivity activity, int position) {
        RecyclerView menu = activity.findViewById(R.id.mRecyclerView);
        return menu.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvCard);
    }

    /**
     * Returns null when the click started no activity, as for the dialog card.
     */
    private static Intent click(MainActivity activity, int position) {
        card(activity, position).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheHomeEntriesInKeyOrderAndHidesTheLoadingView() throws Exception {
        // The keys are written '2' then '1'. DataSnapshot sorts integer keys by value, so First
        // lands at position 0 and Second at position 1.
        MainActivity activity = startHome("{" + UPDATE + ", 'Home': {"
                + "'2': {'title': 'Second', 'type': 'web', 'background': '#2E7D32'},"
                + "'1': {'title': 'First', 'type': 'tab', 'background': '#6200EE'}}}");

        RecyclerView menu = activity.findViewById(R.id.mRecyclerView);
        assertEquals(2, menu.getChildCount());
        assertEquals("First", ((TextView) menu.getChildAt(0).findViewById(R.id.tvCatTitle)).getText().toString());
        assertEquals("Second", ((TextView) menu.getChildAt(1).findViewById(R.id.tvCatTitle)).getText().toString());
        // The card's background string is parsed as a colour and applied as the card's tint.
        assertEquals(Color.parseColor("#2E7D32"), card(activity, 1).getBackgroundTintList().getDefaultColor());
        assertEquals(View.GONE, activity.findViewById(R.id.dataLoading).getVisibility());
    }

    @Test
    public void anUnreadableDatabaseAsksForARestart() throws Exception {
        // A file that is not JSON leaves the database unreadable, and the home page answers with a
        // toast instead of a menu.
        startHome("not json");
        assertEquals("PLEASE TRY TO RESTART THE APP", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The tall screen qualifier lets all seven cards be laid out, so each position up to 6 has a
     * holder.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void eachCardActsByItsType() throws Exception {
        MainActivity activity = startHome("{" + UPDATE + ", 'Home': {"
                + "'1': {'title': 'Tab', 'type': 'tab', 'url': 'https://example.com/tab', 'background': '#000000'},"
                + "'2': {'title': 'Notice', 'type': 'dialog', 'url': 'Read this', 'background': '#000000'},"
                + "'3': {'title': 'Online', 'type': 'online', 'url': 'https://example.com/online', 'script': 'a()', 'background': '#000000'},"
                + "'4': {'title': 'Web', 'type': 'web', 'url': 'https://example.com/web', 'script': 'b()', 'background': '#000000'},"
                + "'5': {'title': 'Browser', 'type': 'external', 'url': 'https://example.org/', 'background': '#000000'},"
                + "'6': {'title': 'Share', 'type': 'share', 'background': '#000000'},"
                + "'7': {'title': 'Rate', 'type': 'rate', 'background': '#000000'}}}");

        // A tab card opens its url with the toolbar coloured purple_500 from resources, not with
        // the card's background.
        Intent tab = click(activity, 0);
        assertEquals(Uri.parse("https://example.com/tab"), tab.getData());
        assertEquals(activity.getColor(R.color.purple_500), tab.getIntExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, 0));

        // A dialog card starts nothing; its title becomes the dialog title and its url value
        // becomes the message.
        assertNull(click(activity, 1));
        assertEquals("Notice", AppHost.dialogText(androidx.appcompat.R.id.alertTitle));
        assertEquals("Read this", AppHost.dialogText(android.R.id.message));
        assertEquals("Okay", ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        // Each row gives the expected url, script, buttonName and type extras; buttonName carries
        // the card's title.
        String[][] pages = {{"https://example.com/online", "a()", "Online", "online"}, {"https://example.com/web", "b()", "Web", "web"}};
        for (int i = 0; i < pages.length; i++) {
            Intent page = click(activity, 2 + i);
            assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(pages[i][0], page.getStringExtra("url"));
            assertEquals(pages[i][1], page.getStringExtra("script"));
            assertEquals(pages[i][2], page.getStringExtra("buttonName"));
            assertEquals(pages[i][3], page.getStringExtra("type"));
        }

        Intent external = click(activity, 4);
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals(Uri.parse("https://example.org/"), external.getData());

        // The share card wraps a plain-text ACTION_SEND, with app_name as subject, in a chooser
        // titled "choose one".
        Intent chooser = click(activity, 5);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("choose one", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(activity.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));

        // The rate card opens the store page for the app's own package.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.pelnevex.app"), click(activity, 6).getData());
    }

    @Test
    public void backAsksBeforeExitAndYesFinishesTheApp() throws Exception {
        // There is no Home node, so the menu is empty and only the back behaviour is exercised.
        MainActivity activity = startHome("{" + UPDATE + "}");
        activity.onBackPressed();
        assertEquals("Exit the Application", AppHost.dialogText(androidx.appcompat.R.id.alertTitle));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs anything the button posted before finishing is checked.
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
