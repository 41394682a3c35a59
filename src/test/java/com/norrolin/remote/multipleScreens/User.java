package com.norrolin.remote.multipleScreens;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.norrolin.remote.AppHost;
import com.norrolin.remote.R;
import com.norrolin.remote.youtube.CastYoutubeVideoScreen;
import com.norrolin.remote.youtube.YoutubeListScreen;

import standin.box.BoxStandIn;

/** What the user does on the way to and on the content control screen, for its job tests. */
final class User {

    private User() {
    }

    /**
     * From the launcher to the content control screen with two YouTube views cast by this phone
     * (admin), both tiles shown.
     */
    static void openWithTwoViews(AppHost host) {
        host.playAnyMedia();
        host.startConnected(R.id.login_admin, "admin");
        host.dialogView(android.R.id.button2).performClick(); // firmware update: Later
        castYoutube(host, 0, 1);
        openFromList(host);
        check(host.runUntil(3000, () -> host.top().findViewById(R.id.rl_image1).getVisibility() == View.VISIBLE
                && host.top().findViewById(R.id.rl_image2).getVisibility() == View.VISIBLE), "tiles not shown");
    }

    /** The list's button to the content control screen. */
    static void openFromList(AppHost host) {
        host.click(R.id.multiple_scree_fab);
        check(host.runUntil(3000, () -> host.top() instanceof MultipleViewScreen), "no content control");
    }

    /** Home → YouTube tile, then {@link #castFromList}. */
    static void castYoutube(AppHost host, int... rows) {
        host.click(R.id.card_view4);
        castFromList(host, rows);
    }

    /** On the YouTube list, for each row: open it, cast, back to the list. Ends on the list. */
    static void castFromList(AppHost host, int... rows) {
        check(host.runUntil(3000, () -> host.top() instanceof YoutubeListScreen), "no YouTube list");
        RecyclerView list = (RecyclerView) ((ViewGroup) host.top().findViewById(R.id.youtube_video_list)).getChildAt(0);
        check(host.runUntil(10000, () -> list.getChildCount() > rows.length), "no videos listed");
        for (int row : rows) {
            int views = views(host);
            list.getChildAt(row).findViewById(R.id.video_img_rl).performClick();
            check(host.runUntil(3000, () -> host.top() instanceof CastYoutubeVideoScreen), "no cast screen");
            host.click(R.id.tv_cast_on);
            check(host.runUntil(10000, () -> views(host) > views), "not cast");
            host.top().onBackPressed();
            check(host.runUntil(3000, () -> host.top() instanceof YoutubeListScreen), "not back on the list");
        }
    }

    /** A finger on a tile at (x, y) in it. */
    static void touch(View tile, long downTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        tile.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Two quick taps select a tile: the screen shows the controls of its view. */
    static void select(AppHost host, int tileId) {
        host.tap(host.top().findViewById(tileId), 2);
        check(host.runUntil(2000, () -> host.top().findViewById(R.id.rl_upper).getVisibility() == View.VISIBLE), "no controls");
    }

    /** The box's view with the given id, or null. */
    static BoxStandIn.View boxView(AppHost host, String id) {
        synchronized (host.box) {
            for (BoxStandIn.View v : host.box.views) {
                if (v.id.equals(id)) {
                    return v;
                }
            }
        }
        return null;
    }

    static int views(AppHost host) {
        synchronized (host.box) {
            return host.box.views.size();
        }
    }

    private static void check(boolean condition, String what) {
        if (!condition) {
            throw new AssertionError(what);
        }
    }
}
