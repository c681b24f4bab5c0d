/*
 * Drives the invites screen against the local API server that StubApi starts. Each test fills the
 * sender and recipient fields through send, taps the send button, and then checks the toasts, the
 * progress view, whether the activity finishes and which forms the server kept. setUp reaches the
 * screen through the main screen's drawer, and tearDown stops the server that each test started.
 */
package org.drarelio.nou.invites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import org.drarelio.nou.R;
import org.drarelio.nou.StubApi;
import org.drarelio.nou.activities.NewMainActivity;

@RunWith(RobolectricTestRunner.class)
public class InvitesActivityTest {

    private ApiServer server;
    private InvitesActivity invites;

    /**
     * Opens the invites screen from the main screen's drawer, as a user does.
     */
    @Before
    public void setUp() throws Exception {
        server = StubApi.start();
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        main.findViewById(R.id.drawer_invites).performClick();
        // Robolectric records the intent that the drawer click started without launching it. The
        // invites activity is built from that recorded intent, so it gets whatever extras the main
        // screen put in it.
        invites = Robolectric.buildActivity(InvitesActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void offlineAndEmptyFieldsShowTheirMessages() {
        ConnectivityManager connectivity = (ConnectivityManager) invites.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network means no connection. The original NetworkInfo is kept in network
        // so the second half of the test can restore it.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        send("ann@example.org", "bob@example.org");
        assertEquals("You need to be conneted to the internet to be able to send an invite.", ShadowToast.getTextOfLatestToast());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // An empty recipient is refused on the device. The server's list for /invites stays empty
        // and the activity stays open, which also shows that the offline attempt above posted
        // nothing.
        send("ann@example.org", "");
        assertEquals("Please fill the email addresses correctly!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getReceived("/invites").size());
        assertFalse(invites.isFinishing());
    }

    @Test
    public void validAddressesReachTheServerAndCloseTheScreen() throws Exception {
        send("ann@example.org", "bob@example.org");
        // The progress view is visible straight after the click, before the reply has been
        // awaited, so the request runs off the click's own call.
        assertEquals(View.VISIBLE, invites.findViewById(R.id.splash_progress).getVisibility());
        StubApi.waitFor(invites::isFinishing);
        // The server answers a valid form with "Sent to " plus the recipient, because the
        // recipient is the first address field it checks. The screen shows that message as its
        // toast.
        assertEquals("Sent to bob@example.org.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, invites.findViewById(R.id.splash_progress).getVisibility());
        // The server keeps only accepted forms, so index 0 is this test's single post.
        Map<String, String> posted = server.getReceived("/invites").get(0);
        assertEquals("bob@example.org", posted.get("recipient"));
        assertEquals("ann@example.org", posted.get("sender"));
    }

    @Test
    public void serverErrorOrServerDownKeepsTheScreenOpenWithTheMessage() throws Exception {
        // "ann" has no @, so the server's address pattern rejects it. The recipient is checked
        // first and passes, so the error names "sender".
        send("ann", "bob@example.org");
        StubApi.waitFor(() -> "The address in \"sender\" is not valid: ann".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(invites.isFinishing());

        // With the server stopped the request fails at the connection. That still gives a second
        // toast, the progress view must be hidden again, and the screen stays open.
        server.stop();
        send("ann@example.org", "bob@example.org");
        StubApi.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(View.GONE, invites.findViewById(R.id.splash_progress).getVisibility());
        assertFalse(invites.isFinishing());
    }

    /**
     * Fills both fields and presses send. Callers pass an empty string to leave a field blank.
     */
    private void send(String sender, String recipient) {
        ((EditText) invites.findViewById(R.id.sender_edt)).setText(sender);
        ((EditText) invites.findViewById(R.id.recipient_edt)).setText(recipient);
        invites.findViewById(R.id.send_invite_btn).performClick();
    }
}
