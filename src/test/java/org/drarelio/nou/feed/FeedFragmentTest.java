/*
 * Loads the news feed inside NewMainActivity from an ApiServer and checks the rows, their share
 * and open-post links, date handling and paging. setUp waits until the first page has produced
 * laid-out rows before each test. tearDown destroys the activity before stopping the server.
 * Paging is driven by scrolling the list far down. That must fetch a second page, or, when the
 * server is down, show a toast and keep the rows already loaded.
 */
package org.drarelio.nou.feed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import org.drarelio.nou.R;
import org.drarelio.nou.StubApi;
import org.drarelio.nou.activities.NewMainActivity;

@RunWith(RobolectricTestRunner.class)
public class FeedFragmentTest {

    private ApiServer server;
    private ActivityController<NewMainActivity> controller;
    private NewMainActivity activity;
    private RecyclerView feedList;

    @Before
    public void setUp() throws Exception {
        server = StubApi.start();
        controller = Robolectric.buildActivity(NewMainActivity.class).setup();
        activity = controller.get();
        feedList = activity.findViewById(R.id.feed_list);
        // The first page arrives asynchronously, so each test starts only once the list has child
        // views.
        StubApi.waitFor(() -> feedList.getChildCount() > 0);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void feedShowsTwitterAndInstagramPostsAndTheirLinksOpen() {
        // The first load holds exactly one page of items.
        assertEquals(ApiServer.PAGE_SIZE, feedList.getAdapter().getItemCount());
        View twitter = feedList.getChildAt(0);
        // Row 0 is a text post: its description is shown, its image is hidden, and its date
        // appears as month and year.
        assertEquals("twitter", text(twitter, R.id.news_feed_social));
        assertEquals("Mar 2020", text(twitter, R.id.news_feed_date));
        assertEquals(View.VISIBLE, twitter.findViewById(R.id.news_feed_description_text).getVisibility());
        assertEquals(View.GONE, twitter.findViewById(R.id.news_feed_image).getVisibility());
        // Row 1 is an image post, so the two visibilities are the other way round.
        View instagram = feedList.getChildAt(1);
        assertEquals("instagram", text(instagram, R.id.news_feed_social));
        assertEquals("Feb 2020", text(instagram, R.id.news_feed_date));
        assertEquals(View.GONE, instagram.findViewById(R.id.news_feed_description_text).getVisibility());
        assertEquals(View.VISIBLE, instagram.findViewById(R.id.news_feed_image).getVisibility());

        // Sharing wraps an ACTION_SEND intent in a chooser. The post link travels as EXTRA_TEXT
        // inside the chooser's EXTRA_INTENT.
        twitter.findViewById(R.id.news_feed_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://social.example/twitter/status/1001", share.getStringExtra(Intent.EXTRA_TEXT));

        // See post opens the link directly with ACTION_VIEW.
        instagram.findViewById(R.id.news_feed_see_post).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://social.example/instagram/p/2002", view.getDataString());
    }

    @Test
    public void dateThatDoesNotParseLeavesTheDateEmpty() {
        // Row 3's date does not parse. Scrolling and idling makes the list bind that position so
        // its holder exists, and its date text must then be empty.
        feedList.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(feedList.findViewHolderForAdapterPosition(3).itemView, R.id.news_feed_date));
    }

    @Test
    public void scrollingToTheLastRowLoadsTheNextPage() throws Exception {
        // Scrolling 10000 px reaches the last row, which triggers the next page. Once that page
        // lands, the list holds six rows in total.
        feedList.scrollBy(0, 10000);
        StubApi.waitFor(() -> feedList.getAdapter().getItemCount() > ApiServer.PAGE_SIZE);
        assertEquals(6, feedList.getAdapter().getItemCount());
    }

    @Test
    public void pageThatFailsToLoadShowsTheErrorAndKeepsTheRows() throws Exception {
        // Stopping the server first makes the next-page request fail.
        server.stop();
        feedList.scrollBy(0, 10000);
        // A toast signals the failure. The first page's rows stay, and the progress indicator is
        // hidden again.
        StubApi.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(ApiServer.PAGE_SIZE, feedList.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.feed_progress).getVisibility());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
