/*
 * Runs the splash screen against the local API server, starting from an empty Realm store, and
 * checks what it stores and which screen it opens. start builds the splash, waits for it to finish
 * and builds the main activity from the intent it started. guidelineRows switches that screen to
 * its guidelines tab and reads each row's title and date. The first test starts twice, the second
 * time with the server stopped, and expects the same rows and PDF count both times.
 */
package org.drarelio.nou.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;
import org.drarelio.nou.R;
import org.drarelio.nou.StubApi;
import org.drarelio.nou.activities.NewMainActivity;
import org.drarelio.nou.utils.RealmUtils;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        RealmUtils.clearDatabase();
        server = StubApi.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startStoresTheGuidelinesAndTheirPdfsAndKeepsThemWhenTheServerIsDown() throws Exception {
        List<String> expected = List.of("Anaemia in chronic kidney disease | March 2020", "Hypertension in adults | November 2019");
        NewMainActivity main = start();
        assertEquals("News feed", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
        // Rows are read in list order, so the expected list also fixes the order.
        assertEquals(expected, guidelineRows(main));
        assertEquals(2, RealmUtils.getPdfs().size());

        // With the server stopped the splash must still finish and open the main screen. The rows
        // and the two PDFs come from the store that the first run filled.
        server.stop();
        assertEquals(expected, guidelineRows(start()));
        assertEquals(2, RealmUtils.getPdfs().size());
    }

    @Test
    public void startWithoutAConnectionOpensTheMainScreenWithTheStore() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the splash opens the main screen without fetching, so the cleared
        // store stays empty.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No wait is needed here: the main screen's intent is already recorded once setup returns.
        assertEquals(NewMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(RealmUtils.getGuidelines().isEmpty());
    }

    /**
     * Runs the splash until it leaves, and the main screen it opens.
     */
    private static NewMainActivity start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StubApi.waitFor(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
        // The main activity is built from the splash's intent so it receives whatever extras the
        // splash set.
        return Robolectric.buildActivity(NewMainActivity.class, next).setup().get();
    }

    private static List<String> guidelineRows(NewMainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.feed_bottom_navigation)).setSelectedItemId(R.id.nav_guidelines);
        // Idling the looper runs the tab switch's queued work so the guidelines list has laid out
        // its rows before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.guidelines_list);
        List<String> rows = new ArrayList<>();
        // Only rows currently attached as children are read, which here covers both guidelines.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.guideline_title)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.guideline_date)).getText());
        }
        return rows;
    }
}
