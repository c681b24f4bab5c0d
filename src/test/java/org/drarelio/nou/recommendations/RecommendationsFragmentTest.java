/*
 * Exercises the recommendations screen inside the main activity against the local API server:
 * topic selection, text search with highlighting, clearing, and the share dialog that posts to
 * /recommendations/share. setUp opens the screen from the bottom bar and waits until three topic
 * rows are shown and the progress view is gone. Each test therefore starts with topics loaded and
 * no recommendations listed. tearDown takes the activity through pause, stop and destroy before
 * stopping the server.
 */
package org.drarelio.nou.recommendations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import org.drarelio.nou.R;
import org.drarelio.nou.StubApi;
import org.drarelio.nou.activities.NewMainActivity;

@RunWith(RobolectricTestRunner.class)
public class RecommendationsFragmentTest {

    private ApiServer server;
    private ActivityController<NewMainActivity> controller;
    private NewMainActivity activity;
    private RecyclerView topics;
    private RecyclerView recommendations;

    @Before
    public void setUp() throws Exception {
        server = StubApi.start();
        controller = Robolectric.buildActivity(NewMainActivity.class).setup();
        activity = controller.get();
        openRecommendations();
        // The tests rely on both conditions: three topic rows present and the loading progress
        // hidden.
        StubApi.waitFor(() -> topics.getChildCount() == 3 && !shown(R.id.recommendations_progress));
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void topicsAndTextFilterAndHighlightUntilCleared() {
        assertEquals("Anaemia", text(topics.getChildAt(0), R.id.recommendations_category_name));
        // Before any topic is picked, no recommendations are listed and the empty text shows.
        assertEquals(0, recommendations.getAdapter().getItemCount());
        assertTrue(shown(R.id.empty_text));

        // Picking the first topic, Anaemia, lists its two recommendations and marks that row's
        // container as selected.
        topics.getChildAt(0).performClick();
        idle();
        assertEquals(2, recommendations.getAdapter().getItemCount());
        assertTrue(topics.getChildAt(0).findViewById(R.id.recommendation_category_container).isSelected());
        assertFalse(shown(R.id.empty_text));

        EditText search = activity.findViewById(R.id.recommendations_search_bar);
        // The query is in capitals but matches "iron" in the description, so the search ignores
        // case. One of the two recommendations remains, and its single highlight span covers the
        // text as written, in lower case.
        search.setText("IRON");
        activity.findViewById(R.id.recommendations_search_btn).performClick();
        idle();
        assertEquals(1, recommendations.getAdapter().getItemCount());
        assertEquals("Anaemia in CKD", text(recommendations.getChildAt(0), R.id.recommendation_tag));
        Spanned description = (Spanned) ((TextView) recommendations.getChildAt(0).findViewById(R.id.recommendation_description)).getText();
        BackgroundColorSpan[] highlights = description.getSpans(0, description.length(), BackgroundColorSpan.class);
        assertEquals(1, highlights.length);
        assertEquals("iron", description.subSequence(description.getSpanStart(highlights[0]), description.getSpanEnd(highlights[0])).toString());

        // An empty query on search-all filters again with the filters in place.
        search.setText("");
        activity.findViewById(R.id.recommendations_search_all).performClick();
        idle();
        assertEquals(1, recommendations.getAdapter().getItemCount());

        // Clear drops the topic selection and the search, which brings back the empty state from
        // before any topic was picked.
        activity.findViewById(R.id.recommendations_clear).performClick();
        idle();
        assertEquals(0, recommendations.getAdapter().getItemCount());
        assertTrue(shown(R.id.empty_text));
        assertFalse(topics.getChildAt(0).findViewById(R.id.recommendation_category_container).isSelected());
    }

    @Test
    public void shareDialogRefusesEmptyFieldsAndPostsToTheServer() throws Exception {
        Dialog dialog = openShareDialog();
        // The version line shows the tapped recommendation, id 1, which the later post must carry
        // as recommendation_id.
        assertEquals("Recommendation 1.1", text(dialog.getWindow().getDecorView(), R.id.recommendation_share_version));

        // Sending with both fields empty opens a separate error dialog with the error_no_input
        // text and posts nothing.
        dialog.findViewById(R.id.recommendations_share_btn).performClick();
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing() && error != dialog);
        assertEquals(activity.getString(R.string.error_no_input), text(error.getWindow().getDecorView(), android.R.id.message));
        assertEquals(0, server.getReceived("/recommendations/share").size());
        error.dismiss();

        // A valid pair closes the share dialog at once and shows the screen's progress view until
        // the server's reply arrives as a toast.
        share(dialog, "ann@example.org", "bob@example.org");
        assertFalse(dialog.isShowing());
        assertTrue(shown(R.id.recommendations_progress));
        // The server checks "to" first, so its success message is "Sent to " plus the recipient.
        StubApi.waitFor(() -> "Sent to bob@example.org.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shown(R.id.recommendations_progress));
        Map<String, String> posted = server.getReceived("/recommendations/share").get(0);
        assertEquals("ann@example.org", posted.get("from"));
        assertEquals("bob@example.org", posted.get("to"));
        assertEquals("1", posted.get("recommendation_id"));

        // The server rejects a recipient without @ and keeps only accepted forms, so the count
        // stays at 1.
        share(openShareDialog(), "ann@example.org", "bob");
        StubApi.waitFor(() -> "The address in \"to\" is not valid: bob".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.getReceived("/recommendations/share").size());
    }

    @Test
    public void serverDownReportsTheErrorsAndHidesTheProgress() throws Exception {
        Dialog dialog = openShareDialog();
        // Stopping the server after the dialog is open makes the post fail at the connection,
        // which gives exactly one toast.
        server.stop();
        share(dialog, "ann@example.org", "bob@example.org");
        StubApi.waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertFalse(shown(R.id.recommendations_progress));

        // Reopening the screen from the drawer loads the topics again. With the server down this
        // adds two more toasts, three in total, and leaves the topic list empty. topics is looked
        // up again because the reopened screen's list may be a different view.
        activity.findViewById(R.id.drawer_reccomendations).performClick();
        idle();
        topics = activity.findViewById(R.id.recommendations_category_list);
        StubApi.waitFor(() -> ShadowToast.shownToastCount() == 3);
        assertFalse(shown(R.id.recommendations_progress));
        assertEquals(0, topics.getAdapter().getItemCount());
    }

    /**
     * Opens the screen from the bottom bar, as a user does.
     */
    private void openRecommendations() {
        ((BottomNavigationView) activity.findViewById(R.id.feed_bottom_navigation)).setSelectedItemId(R.id.nav_recommendations);
        idle();
        topics = activity.findViewById(R.id.recommendations_category_list);
        recommendations = activity.findViewById(R.id.recommendations_list);
    }

    /**
     * Selects the first topic and taps the share icon of its first recommendation.
     */
    private Dialog openShareDialog() {
        // A topic is picked only when no recommendation rows exist yet, so a second call in the
        // same test reuses the list already shown.
        if (recommendations.getChildCount() == 0) {
            topics.getChildAt(0).performClick();
            idle();
        }
        recommendations.getChildAt(0).findViewById(R.id.recommendation_share).performClick();
        // The share click opens the dialog, so the latest dialog is that one.
        return ShadowDialog.getLatestDialog();
    }

    private static void share(Dialog dialog, String from, String to) {
        ((EditText) dialog.findViewById(R.id.recommendation_share_your_email_input)).setText(from);
        ((EditText) dialog.findViewById(R.id.recommendation_share_recepient_email_input)).setText(to);
        dialog.findViewById(R.id.recommendations_share_btn).performClick();
    }

    /**
     * Looks the id up in the whole activity, not within a list row.
     */
    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Runs the main looper's queued tasks, which is enough for clicks handled on the device. The
     * tests use StubApi.waitFor for server replies.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
