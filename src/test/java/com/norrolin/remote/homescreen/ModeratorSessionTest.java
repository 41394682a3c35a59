/*
 * Drives a moderator session from start to stop, checking both the app's screens and host.box. The
 * admin starts a named session, and the box records this phone's device id as moderator. A second
 * phone then connects over its own WebSocket and joins, and it shows up in the user list. Each
 * cast request that phone sends becomes a row in the content list: approving one adds a box view
 * owned by that phone, and denying one leaves no request and no new view. Every read of host.box
 * happens inside synchronized (host.box).
 */
package com.norrolin.remote.homescreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.norrolin.remote.AppHost;
import com.norrolin.remote.R;
import com.norrolin.remote.utils.AndroidAppUtils;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;

import standin.box.BoxStandIn;

/** The admin runs a moderator session: another phone joins and asks to cast, the admin allows one request, denies one, stops. */
@RunWith(RobolectricTestRunner.class)
public class ModeratorSessionTest {
    /**
     * Phone id that each message from the second phone carries through send; the approve step
     * checks that the box records it as the cast view's phoneId.
     */
    private static final String OTHER = "phone-of-dana";
    /**
     * Rule that provides the running app and host.box, which this test drives and inspects.
     */
    @Rule
    public final AppHost host = new AppHost(true, null);

    @Test
    public void startsListsUsersAllowsAndDeniesRequestsAndStops() throws Exception {
        host.startConnected(R.id.login_admin, "admin");
        // Read once, right after the admin login; the box must hold this value as moderator once
        // the session starts.
        String me = AndroidAppUtils.getDeviceID(host.top());
        ((NavigationView) host.top().findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(R.id.nav_item_csb_moderator, 0);
        // Runs the app for 500 ms, so the screen opened from the drawer is up before its start
        // button is clicked.
        host.run(500);
        host.click(R.id.tv_start_mod_session);
        assertTrue(host.runUntil(3000, () -> host.top() instanceof StartSessionActivity));
        ((TextView) host.top().findViewById(R.id.et_user)).setText("Review");
        ((TextView) host.top().findViewById(R.id.et_pass)).setText("1234");
        ((TextView) host.top().findViewById(R.id.et_conf_pass)).setText("1234");
        // Password and confirmation match, and the next wait expects the app to be back on Home.
        host.click(R.id.ripple_add_new_csb);
        assertTrue(host.runUntil(5000, () -> host.top() instanceof HomeNavigationDrawerActivity));
        // The same view is kept for the whole test: its label turns to "Stop session" now, and
        // back to "Start moderator session" at the end.
        TextView start = host.top().findViewById(R.id.tv_start_mod_session);
        assertTrue(host.runUntil(3000, () -> start.getText().toString().equals("Stop session")));
        synchronized (host.box) {
            assertEquals(me, host.box.moderator);
            assertEquals("Review", host.box.sessionName);
        }

        // The phone must have joined before the user list opens, or the wait for one row below
        // times out after 3 s.
        WebSocketClient other = otherPhoneJoins("Dana");
        host.click(R.id.tv_mod_session_users);
        assertTrue(host.runUntil(3000, () -> host.top() instanceof CSBUserListActivity));
        RecyclerView users = host.top().findViewById(R.id.rv_userlist);
        // Exactly one row, the joined phone; the admin running the session is not listed.
        assertTrue(host.runUntil(3000, () -> users.getChildCount() == 1));
        assertEquals("Dana", ((TextView) users.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // Back to the moderator screen, with 500 ms to settle before the next click.
        host.top().onBackPressed();
        host.run(500);

        // An image request; the data fragment starts with a comma because send places it after
        // phone_id inside the data object.
        send(other, 135, ",\"URL\":\"http://127.0.0.1:8766/beach.jpg\",\"NAME\":\"beach.jpg\",\"VIDEO_TYPE\":\"IMAGES\"");
        host.click(R.id.tv_mod_session_contents);
        assertTrue(host.runUntil(3000, () -> host.top() instanceof ContentListActivity));
        RecyclerView requests = host.top().findViewById(R.id.rv_userlist);
        assertTrue(host.runUntil(3000, () -> requests.getChildCount() == 1));
        assertEquals("Dana wants to cast an image", ((TextView) requests.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        requests.getChildAt(0).findViewById(R.id.rl_approve).performClick();
        // Approving removes the row, and the box's first view is then the second phone's image at
        // the requested URL.
        assertTrue(host.runUntil(5000, () -> requests.getChildCount() == 0));
        synchronized (host.box) {
            BoxStandIn.View cast = host.box.views.get(0);
            assertEquals(OTHER, cast.phoneId);
            assertEquals("http://127.0.0.1:8766/beach.jpg", cast.url);
        }

        // A video request reuses the content list that is still open, so only the row count is
        // awaited.
        send(other, 135, ",\"URL\":\"http://127.0.0.1:8766/talk.mp4\",\"NAME\":\"talk.mp4\",\"VIDEO_TYPE\":\"VIDEO\"");
        assertTrue(host.runUntil(3000, () -> requests.getChildCount() == 1));
        assertEquals("Dana wants to cast a video", ((TextView) requests.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        requests.getChildAt(0).findViewById(R.id.rl_deny).performClick();
        assertTrue(host.runUntil(3000, () -> requests.getChildCount() == 0));
        synchronized (host.box) {
            // A denial leaves no pending request and adds no view, so the count stays at the one
            // approved image.
            assertTrue(host.box.requests.isEmpty());
            assertEquals(1, host.box.views.size());
        }
        host.top().onBackPressed();
        host.run(500);

        // The same button now stops the session; android.R.id.button1 is the dialog's positive
        // button.
        host.click(R.id.tv_start_mod_session);
        host.dialogView(android.R.id.button1).performClick();
        assertTrue(host.runUntil(3000, () -> start.getText().toString().equals("Start moderator session")));
        synchronized (host.box) {
            assertEquals("", host.box.moderator);
        }
        // Closes the second phone's socket and waits for the close to complete.
        other.closeBlocking();
    }

    /** Another phone in the room logs in as participant and gives its name for the session. */
    private static WebSocketClient otherPhoneJoins(String name) throws Exception {
        // The callbacks are empty: this phone only sends, and its effects are checked through the
        // app's screens and host.box.
        WebSocketClient phone = new WebSocketClient(URI.create("ws://127.0.0.1:4640")) {
            public void onOpen(ServerHandshake handshake) {
            }

            public void onMessage(String message) {
            }

            public void onClose(int code, String reason, boolean remote) {
            }

            public void onError(Exception e) {
            }
        };
        // connectBlocking returns false if the connection fails to open, so the test stops here
        // instead of sending into nothing.
        assertTrue(phone.connectBlocking());
        // Three messages in this order, all with the same phone id: one with no extra data, one
        // with the participant password, and one with the session user name and is_admin 0.
        send(phone, 101, "");
        send(phone, 115, ",\"guest_password\":\"guest\"");
        send(phone, 208, ",\"USER_SESSION_NAME\":\"" + name + "\",\"is_admin\":0");
        return phone;
    }

    private static void send(WebSocketClient phone, int command, String data) {
        // The data fragment is pasted into the JSON unescaped, so it must be empty or start with a
        // comma; e.g. send(p, 101, "") sends
        // {"command_id":101,"data":{"phone_id":"phone-of-dana"}}.
        phone.send("{\"command_id\":" + command + ",\"data\":{\"phone_id\":\"" + OTHER + "\"" + data + "}}");
    }
}
