/*
 * Builds YoutubeListScreen directly with Robolectric against a YouTubeStandIn that runs for the
 * whole class, and drives two paths. Search types a term, fires the search action and checks the
 * listed titles and the Intent that tapping a row starts. Sign-in fetches the page the WebView was
 * pointed at, hands its localhost link to the WebView's client and checks that the second tab
 * lists the uploads.
 */
package com.norrolin.remote.youtube;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.norrolin.remote.R;
import com.norrolin.remote.utils.GlobalConstants;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.youtube.YouTubeStandIn;

@RunWith(RobolectricTestRunner.class)
public class YoutubeListScreenTest {
    private static YouTubeStandIn youtube;

    @BeforeClass
    public static void startYouTube() throws Exception {
        youtube = new YouTubeStandIn(8765);
        youtube.start();
    }

    @AfterClass
    public static void stopYouTube() {
        // youtube stays null if its constructor threw, and then there is nothing to stop.
        if (youtube != null) {
            youtube.stop();
        }
    }

    /** Search a term on the first tab, see the videos found, tap one: its cast screen opens. */
    @Test
    public void searchesAndOpensTheCastScreenOfAVideo() throws Exception {
        // The app's static flags are set directly, as no box connection or YouTube login runs
        // before this screen.
        GlobalConstants.IS_CONNECTED = true;
        GlobalConstants.IS_YOUTUBE_LOGIN = false;
        Activity screen = openYoutubeScreen();
        final RecyclerView list = recyclerOf(screen.findViewById(R.id.youtube_video_list));
        // The search starts only after the first list has loaded, so the later list cannot be
        // mistaken for it.
        waitFor(() -> titles(list).contains("Cooking pasta at home"));

        EditText searchBox = screen.findViewById(R.id.et_youtube_search);
        searchBox.setText("guitar");
        searchBox.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // equals on the whole title list checks the matches, their order and that nothing else is
        // shown.
        waitFor(() -> titles(list).equals(Arrays.asList("Guitar basics lesson 1", "Guitar basics lesson 2")));

        // Row 1 is lesson 2, so the Intent must carry its id and title.
        list.getChildAt(1).findViewById(R.id.video_img_rl).performClick();
        // Robolectric starts no activity here; getNextStartedActivity returns the Intent the
        // screen asked to start.
        Intent cast = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.norrolin.remote.youtube.CastYoutubeVideoScreen", cast.getComponent().getClassName());
        assertEquals("http://www.youtube.com/watch?v=StandIn0004", cast.getStringExtra("youtube_url"));
        assertEquals("Guitar basics lesson 2", cast.getStringExtra("video_title"));
    }

    /** Sign in on the third tab (sign-in page, redirect with a code, token): the second tab lists the uploads. */
    @Test
    public void signsInAndListsOwnUploads() throws Exception {
        GlobalConstants.IS_YOUTUBE_LOGIN = false;
        Activity screen = openYoutubeScreen();
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        tabs.getTabAt(2).select();
        // The WebView is inflated only once the sign-in tab is shown, so it is polled for before
        // being read.
        waitFor(() -> screen.findViewById(R.id.wv_youtube_login) != null);

        // The browser engine's part: load the sign-in page and follow its link to the redirect
        WebView webView = screen.findViewById(R.id.wv_youtube_login);
        String page;
        // Robolectric's WebView loads nothing itself, so the test fetches the last URL given to it
        // over plain HTTP.
        try (InputStream in = new URL(shadowOf(webView).getLastLoadedUrl()).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher link = Pattern.compile("href=\"(http://localhost[^\"]+)\"").matcher(page);
        assertTrue(page, link.find());
        // true means the client takes over this URL instead of letting the WebView load it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link.group(1)));

        tabs.getTabAt(1).select();
        final RecyclerView list = recyclerOf(screen.findViewById(R.id.youtube_private_video_list));
        // The adapter may hold 10 items while only some rows are laid out, so the item count and
        // the title check are separate conditions.
        waitFor(() -> list.getAdapter().getItemCount() == 10 && titles(list).size() > 1);
        assertEquals(Arrays.asList("Cooking pasta at home", "Guitar basics lesson 1"), titles(list).subList(0, 2));
        assertTrue(GlobalConstants.IS_YOUTUBE_LOGIN);
    }

    /**
     * setup() runs the activity through create, start, postCreate, resume and visible, so its
     * views exist when it returns.
     */
    private static Activity openYoutubeScreen() {
        return Robolectric.buildActivity(YoutubeListScreen.class).setup().get();
    }

    private static RecyclerView recyclerOf(View ultimateRecyclerView) {
        return (RecyclerView) ((ViewGroup) ultimateRecyclerView).getChildAt(0);
    }

    /**
     * Reads only the rows laid out as RecyclerView children, not every item of the adapter.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /**
     * Up to 500 rounds, each idling the main looper so posted UI work runs, then sleeping 20 ms
     * for background threads: about 10 seconds at most. The final assert fails the test when the
     * condition never held.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
