/*
 * Checks NewMainActivity's navigation against an ApiServer started for each test. Bottom bar
 * items, drawer rows and the home button each swap the fragment in R.id.container and set the
 * toolbar title, and a selected entry shows its highlighted icon. setUp starts the server before
 * building the activity. tearDown destroys the activity before stopping the server, so the server
 * is up for the whole life of the activity. assertScreen idles the main looper before reading,
 * because committed fragment transactions run later on that looper. Icons are compared by the
 * resource id that Robolectric records for each drawable.
 */
package org.drarelio.nou.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.IOException;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import apiserver.ApiServer;
import org.drarelio.nou.R;
import org.drarelio.nou.StubApi;
import org.drarelio.nou.feed.FeedFragment;
import org.drarelio.nou.fragments.AboutDrarelioFragment;
import org.drarelio.nou.fragments.SettingsFragment;
import org.drarelio.nou.guidelines.GuidelinesFragment;
import org.drarelio.nou.invites.InvitesActivity;
import org.drarelio.nou.recommendations.RecommendationsFragment;
import org.drarelio.nou.reports.ReportsFragment;

@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest {

    /**
     * Started in setUp and stopped last in tearDown.
     */
    private ApiServer server;
    /**
     * Kept so that tearDown can drive the lifecycle and recreate can replace the activity.
     */
    private ActivityController<NewMainActivity> controller;
    /**
     * Reassigned after recreate, so assertScreen and lookups always read the current instance.
     */
    private NewMainActivity activity;

    @Before
    public void setUp() throws IOException {
        // Started before the activity is built, so anything requested during setup finds the
        // server running.
        server = StubApi.start();
        controller = Robolectric.buildActivity(NewMainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // The activity is paused, stopped and destroyed before the server stops, so no live screen
        // is left requesting from a closed server.
        controller.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void bottomBarItemsShowTheirScreenTitleAndHighlightedIcon() {
        BottomNavigationView bar = activity.findViewById(R.id.feed_bottom_navigation);
        // The columns are the menu item id, the expected toolbar title, the expected fragment
        // class, and the drawable the item's icon must come from once selected.
        Object[][] items = {
                {R.id.nav_guidelines, "Guidelines", GuidelinesFragment.class, R.drawable.ic_menu_guidelines_drawer_icon_selected},
                {R.id.nav_recommendations, "Recommendations", RecommendationsFragment.class, R.drawable.ic_menu_recommendations_drawer_icon_selected},
                {R.id.nav_reports, "Reports", ReportsFragment.class, R.drawable.ic_menu_reports_drawer_icon_selected},
                {R.id.nav_news_feed, "News feed", FeedFragment.class, R.drawable.ic_menu_feed_drawer_icon_selected}
        };
        for (Object[] item : items) {
            bar.setSelectedItemId((int) item[0]);
            assertScreen((String) item[1], (Class<?>) item[2]);
            // Once selected, an item's icon must be its _selected drawable.
            assertEquals(item[3], resourceOf(bar.getMenu().findItem((int) item[0]).getIcon()));
        }
        // The loop ends on the news feed item, so Reports, selected earlier, must be back on its
        // plain icon. This checks that deselecting an item restores its icon.
        assertEquals(R.drawable.ic_menu_reports_drawer_icon, resourceOf(bar.getMenu().findItem(R.id.nav_reports).getIcon()));

        // Turning the device keeps the screen shown.
        bar.setSelectedItemId(R.id.nav_reports);
        // recreate rebuilds the activity as a configuration change does. The new instance must
        // come back on Reports with that item still selected.
        activity = controller.recreate().get();
        assertScreen("Reports", ReportsFragment.class);
        assertEquals(R.id.nav_reports, ((BottomNavigationView) activity.findViewById(R.id.feed_bottom_navigation)).getSelectedItemId());
    }

    @Test
    public void drawerRowsShowTheirScreenTitleAndHighlightedIcon() {
        // Same columns as the bottom bar table. A 0 in the last column marks rows (About,
        // Settings) whose icon is not checked.
        Object[][] rows = {
                {R.id.drawer_about, "About", AboutDrarelioFragment.class, 0},
                {R.id.drawer_settings, "Settings", SettingsFragment.class, 0},
                {R.id.drawer_guidelines, "Guidelines", GuidelinesFragment.class, R.drawable.ic_menu_guidelines_drawer_icon_selected},
                {R.id.drawer_newsfeed, "News feed", FeedFragment.class, R.drawable.ic_menu_feed_drawer_icon_selected},
                {R.id.drawer_reports, "Reports", ReportsFragment.class, R.drawable.ic_menu_reports_drawer_icon_selected},
                {R.id.drawer_reccomendations, "Recommendations", RecommendationsFragment.class, R.drawable.ic_menu_recommendations_drawer_icon_selected}
        };
        for (Object[] row : rows) {
            TextView rowView = activity.findViewById((int) row[0]);
            // Each row click must swap the fragment and the title just as the bottom bar does.
            rowView.performClick();
            assertScreen((String) row[1], (Class<?>) row[2]);
            if ((int) row[3] != 0) {
                assertEquals(row[3], resourceOf(rowView.getCompoundDrawables()[0]));
            }
        }
        // After the loop Recommendations is the last selection, so the news feed row must show its
        // plain icon again.
        TextView newsFeedRow = activity.findViewById(R.id.drawer_newsfeed);
        assertEquals(R.drawable.ic_menu_feed_drawer_icon, resourceOf(newsFeedRow.getCompoundDrawables()[0]));

        // Invites launches a separate activity instead of swapping the container.
        activity.findViewById(R.id.drawer_invites).performClick();
        assertEquals(InvitesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeButtonOpensTheDrawerAndActsAsBackWithABackStack() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        ImageView homeButton = activity.findViewById(R.id.menu_btn);
        // With an empty back stack the home button opens the drawer. settle lets the slide finish
        // before isDrawerOpen is read.
        homeButton.performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // Closed without animation, so the back-stack part of the test starts from a closed
        // drawer.
        drawer.closeDrawer(Gravity.START, false);

        // Pushes Reports onto the back stack by hand, so the home button has an entry to pop.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, ReportsFragment.newInstance())
                .addToBackStack(null)
                .commit();
        activity.changeHomeBtn();
        // The idle runs the pending commit before the button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        homeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The tap must pop the stack rather than open the drawer. Afterwards the drawer is closed,
        // the back stack is empty, FeedFragment is in the container again and the menu icon is
        // restored.
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(FeedFragment.class, activity.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
        assertEquals(R.drawable.ic_nav_menu, resourceOf(homeButton.getDrawable()));
    }

    @Test
    public void closingTheDrawerClearsItsSearchField() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        EditText search = activity.findViewById(R.id.drawer_search_input);
        // Opened without animation so text can be typed at once. The close below is animated, so
        // settle must finish it before the field is read.
        drawer.openDrawer(Gravity.START, false);
        search.setText("anaemia");
        drawer.closeDrawer(Gravity.START);
        settle(drawer);
        // Closing the drawer must leave the search field empty.
        assertEquals("", search.getText().toString());
    }

    /**
     * Idles first so that pending fragment commits have run before the title and the container are
     * read.
     */
    private void assertScreen(String title, Class<?> screen) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(title, ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(screen, activity.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
    }

    /**
     * Ends the drawer's slide, which moves as the drawer is drawn.
     */
    private static void settle(DrawerLayout drawer) {
        // Ten 100 ms steps advance one second of looper time. Calling computeScroll after each
        // step moves the drawer's slide on, since it only advances when the drawer draws.
        for (int frame = 0; frame < 10; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            drawer.computeScroll();
        }
    }

    /**
     * Returns the resource id that Robolectric's shadow recorded when the drawable was created, so
     * icons can be compared as ints.
     */
    private static int resourceOf(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }
}
