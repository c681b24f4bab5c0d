/*
 * Drives the older home screen through Robolectric and checks what each tap launches. The tiles
 * helper binds a fresh view holder for every adapter position in a screen's grid. The titles
 * helper reads the labels of those holders, and the tests click the holders' item views. Each
 * launched intent is taken from the activity's shadow. assertOpensViewer then checks that the
 * intent targets CustomSearchUiActivity with a copy of the asset under the files directory, and
 * that the copy's bytes match the bundled asset. The same helpers serve MainActivity,
 * TransitionActivity and SearchAllDocumentsActivity.
 */
package org.drarelio.nou.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import org.drarelio.nou.R;
import org.drarelio.nou.StubApi;
import org.drarelio.nou.models.Document;

/**
 * The older home screen: its grid of bundled guideline PDFs, the CKD-MBD screen and the toolbar's
 * screens.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Creates and binds one holder per adapter position, always with view type 0, instead of
     * reading laid-out children. This way positions beyond the visible area are covered too.
     */
    private static List<RecyclerView.ViewHolder> tiles(Activity activity) {
        RecyclerView grid = activity.findViewById(R.id.documents_reciclerview);
        List<RecyclerView.ViewHolder> tiles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder tile = grid.getAdapter().createViewHolder(grid, 0);
            grid.getAdapter().bindViewHolder(tile, i);
            tiles.add(tile);
        }
        return tiles;
    }

    /**
     * Returns the labels in adapter position order. The tests compare them against an exact list,
     * so any change in the data's order breaks them.
     */
    private static List<String> titles(Activity activity) {
        List<String> titles = new ArrayList<>();
        for (RecyclerView.ViewHolder tile : tiles(activity)) {
            titles.add(((TextView) tile.itemView.findViewById(R.id.document_title)).getText().toString());
        }
        return titles;
    }

    /** Waits for the viewer that the tap starts, and checks it shows the extracted copy of the asset. */
    private static void assertOpensViewer(Activity activity, String title, String asset) throws Exception {
        // The launch can come after the click returns, so this polls until the shadow records a
        // started activity and only then takes it.
        StubApi.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent from the shadow's queue, so a later call sees
        // the next launch rather than this one again.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomSearchUiActivity.class.getName(), started.getComponent().getClassName());
        // The expected copy sits directly under getFilesDir with the asset's own file name, spaces
        // included.
        File file = new File(activity.getFilesDir(), asset);
        assertEquals(Uri.fromFile(file), started.getParcelableExtra(CustomSearchUiActivity.EXTRA_URI));
        assertEquals(title, ((Document) started.getSerializableExtra(CustomSearchUiActivity.EXTRA_DOCUMENT)).getTitle());
        // Comparing the packaged asset with the copy byte for byte proves that the whole file was
        // written, not only that a file exists.
        try (InputStream in = activity.getAssets().open(asset)) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
        // Building the viewer from the same intent and reading a page count of 1 shows that the
        // copy opens as a document.
        CustomSearchUiActivity viewer = Robolectric.buildActivity(CustomSearchUiActivity.class, started).setup().get();
        assertEquals(1, viewer.getDocument().getPageCount());
    }

    @Test
    public void listsTheTenGuidelinesInOrderAndATileOpensItsPdfInTheViewer() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist and are
        // bound before any lookup.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("Guidelines", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
        // The ten labels are checked in this exact order. Index 7 is "Hepatitis C in CKD" (0 is
        // AKI, 5 is CKD-MBD, 6 is GN), and the tap below relies on that.
        assertEquals(List.of("Acute Kidney Injury (AKI)", "Anemia in CKD", "Blood Pressure in CKD",
                "Care of Kidney Transplant Recipients", "CKD Evaluation & Management",
                "CKD Mineral and Bone Disorder (CKD-MBD)", "Glomerulonephritis (GN)", "Hepatitis C in CKD",
                "Lipid Management in CKD", "Living Kidney Donors"), titles(main));
        tiles(main).get(7).itemView.performClick();
        assertOpensViewer(main, "Hepatitis C in CKD", "DRARELIO Hepatitis C Guideline.pdf");
    }

    @Test
    public void ckdMbdTileOpensTheTransitionScreenWhoseTwoDocumentsOpenInTheViewer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Position 5 is the CKD-MBD tile, which launches TransitionActivity instead of the viewer.
        tiles(main).get(5).itemView.performClick();
        // There is no wait here, because this launch is expected to be recorded by the time
        // performClick returns.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(TransitionActivity.class.getName(), started.getComponent().getClassName());

        // TransitionActivity uses the same grid id, so tiles and titles work on it unchanged.
        TransitionActivity transition = Robolectric.buildActivity(TransitionActivity.class, started).setup().get();
        assertEquals(List.of("2009 CKD-MBD Guideline", "2017 CKD-MBD Guideline"), titles(transition));
        // Each tap queues one launch and assertOpensViewer consumes it. The second tap's intent is
        // therefore the next one in the queue.
        tiles(transition).get(0).itemView.performClick();
        assertOpensViewer(transition, "2009 CKD-MBD Guideline", "DRARELIO CKD-MBD GL KI Suppl 113.pdf");
        tiles(transition).get(1).itemView.performClick();
        assertOpensViewer(transition, "2017 CKD-MBD Guideline", "2017 DRARELIO CKD-MBD GL Update.pdf");
    }

    @Test
    public void toolbarOpensAboutAndSearchWhichFindsADocumentAndOpensIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The info action launches the About screen; building it from that intent checks the title
        // it sets.
        main.findViewById(R.id.action_show_info).performClick();
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals("About", Robolectric.buildActivity(AboutDrarelioActivity.class, about).setup().get().getTitle().toString());
        main.findViewById(R.id.action_search).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchAllDocumentsActivity.class.getName(), search.getComponent().getClassName());

        SearchAllDocumentsActivity searchScreen = Robolectric.buildActivity(SearchAllDocumentsActivity.class, search).setup().get();
        ListView results = searchScreen.findViewById(R.id.search_results);
        // With no query the search list holds 12 entries, two more than the home grid's ten tiles.
        assertEquals(12, results.getAdapter().getCount());
        EditText query = searchScreen.findViewById(R.id.search_query);
        query.setText("lipid");
        // The filter runs through the editor's search action. For "lipid" it takes the list from
        // 12 entries down to 1.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(1, results.getAdapter().getCount());
        // Clicks position 0 with a null view. The only remaining result opens under its own
        // document title, which differs from the home tile's label "Lipid Management in CKD".
        results.performItemClick(null, 0, 0);
        assertOpensViewer(searchScreen, "DRARELIO Lipid Management Guideline 2013", "DRARELIO Lipid Management Guideline 2013.pdf");
    }
}
