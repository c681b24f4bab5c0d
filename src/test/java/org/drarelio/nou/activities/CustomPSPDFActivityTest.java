/*
 * Robolectric tests that drive CustomPSPDFActivity and CustomSearchUiActivity on the three-page
 * PDF from TestPdfs: paging, the thumbnail bar and grid, the outline, annotation and bookmark
 * lists, link taps, search, share, print, a failed load and the resources item. setUp makes Rx
 * work run inline and writes the PDF afresh. open starts the activity from the intent that
 * PSPDFActivity.showDocument hands the application, with a guideline id of 7 in its extras; a test
 * that needs another file assigns pdf before calling open. Menu actions go through select, which
 * builds a fresh menu with menuOf, picks the item and advances the main looper. The
 * RecordingPrintManager shadow keeps the print adapter in a static field that setUp clears.
 */
package org.drarelio.nou.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import org.robolectric.RuntimeEnvironment;

import com.pspdfkit.R;
import com.pspdfkit.annotations.LinkAnnotation;
import com.pspdfkit.annotations.actions.GoToAction;
import com.pspdfkit.configuration.activity.PSPDFActivityConfiguration;
import com.pspdfkit.document.datastore.DocumentDataStore;
import com.pspdfkit.framework.AnnotationListAdapter;
import com.pspdfkit.framework.views.document.DocumentView;
import com.pspdfkit.framework.views.utils.OutlinePagerTabView;
import com.pspdfkit.ui.ActivityMenuManager;
import com.pspdfkit.ui.PSPDFActivity;
import com.pspdfkit.ui.PSPDFThumbnailBar;
import com.pspdfkit.ui.PSPDFViews;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.drarelio.nou.TestPdfs;
import org.drarelio.nou.models.Document;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The viewer jobs through the app's two viewer screens, on a 3-page PDF with one word per page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CustomPSPDFActivityTest.RecordingPrintManager.class)
public class CustomPSPDFActivityTest {

    /** Keeps what is handed to the print framework, which Robolectric does not run. */
    @Implements(PrintManager.class)
    public static class RecordingPrintManager {
        /**
         * Static because the shadow instance Robolectric creates and the test share it; null until
         * a print call, and reset in setUp so one test never sees another's adapter.
         */
        static PrintDocumentAdapter printed;

        @Implementation
        protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            printed = documentAdapter;
            return null;
        }
    }

    /** Records why the document could not be opened. */
    public static class FailureRecordingActivity extends CustomPSPDFActivity {
        /**
         * Null until a load fails; a test reads it right after setup.
         */
        Throwable failure;

        /**
         * Stores the throwable and does not call the superclass method.
         */
        @Override
        public void onDocumentLoadFailed(Throwable throwable) {
            failure = throwable;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Written by setUp into the cache folder, so each test starts from the plain three-page file
     * even after another test replaced it.
     */
    private File pdf;
    /**
     * Controller of the activity most recently opened; each open overwrites it, and a test uses it
     * to pause, stop and destroy that activity.
     */
    private ActivityController<CustomPSPDFActivity> viewer;

    @Before
    public void setUp() throws Exception {
        TestPdfs.runRxImmediately();
        pdf = TestPdfs.threePages(context.getCacheDir());
        RecordingPrintManager.printed = null;
    }

    /** The next test's pages are kept in its own files. */
    @After
    public void tearDown() {
        DocumentDataStore.setDatastorePath(null);
    }

    /** Starts the viewer the way the app does: through the configuration's activity class. */
    private CustomPSPDFActivity open(PSPDFActivityConfiguration.Builder builder) {
        // The resources test expects this id, 7, to reach the activity it starts.
        Bundle extras = new Bundle();
        extras.putInt(CustomPSPDFActivity.GUIDELINE_ID, 7);
        PSPDFActivity.showDocument(context, Uri.fromFile(pdf), builder.activity(CustomPSPDFActivity.class, extras).build());
        // showDocument only starts an intent on the application, so the next started intent is
        // popped here and built into the activity; a second open pops the next one.
        Intent started = shadowOf((android.app.Application) context).getNextStartedActivity();
        viewer = Robolectric.buildActivity(CustomPSPDFActivity.class, started).setup();
        // Idling runs the work posted while the document loads, so page and view queries below see
        // the loaded state.
        shadowOf(Looper.getMainLooper()).idle();
        return viewer.get();
    }

    private CustomPSPDFActivity open() {
        return open(new PSPDFActivityConfiguration.Builder(context, pdf.getPath()));
    }

    /**
     * Creating and then preparing a new menu, in the framework's order, gives each call the items
     * and enabled states that match the activity's current state.
     */
    private static Menu menuOf(PSPDFActivity activity) {
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        return menu;
    }

    private static void select(PSPDFActivity activity, int itemId) {
        activity.onOptionsItemSelected(menuOf(activity).findItem(itemId));
        // Advancing the clock 500 ms also runs work the item posts with a delay, before the test
        // reads the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void showsFirstPageOfThreeWithAThumbnailPerPage() {
        CustomPSPDFActivity activity = open();

        assertEquals(0, activity.getPage());
        assertEquals(3, activity.getDocument().getPageCount());
        assertEquals("Page 1 of 3", ((TextView) activity.findViewById(R.id.pspdf__page_number_overlay)).getText().toString());
        PSPDFThumbnailBar bar = (PSPDFThumbnailBar) activity.getPSPDFViews().getViewByType(PSPDFViews.Type.VIEW_THUMBNAIL_BAR);
        // One child per thumbnail, plus the frame of the current page.
        assertEquals(4, bar.getChildCount());

        // Pages are zero-based: index 2 is shown as page 3.
        activity.setPage(2);
        assertEquals(2, activity.getPage());
        assertEquals("Page 3 of 3", ((TextView) activity.findViewById(R.id.pspdf__page_number_overlay)).getText().toString());

        // A touch on the bar's last thumbnail goes to its page, again after the page was left.
        activity.setPage(0);
        for (int touch = 0; touch < 2; touch++) {
            // At x width minus 1 and y 1 the touch lands on the last thumbnail, page index 2.
            bar.dispatchTouchEvent(TestPdfs.touch(MotionEvent.ACTION_DOWN, bar.getWidth() - 1, 1));
            bar.dispatchTouchEvent(TestPdfs.touch(MotionEvent.ACTION_UP, bar.getWidth() - 1, 1));
            assertEquals(2, activity.getPage());
            activity.setPage(0);
        }
    }

    @Test
    public void thumbnailGridGoesToTheTappedPage() {
        CustomPSPDFActivity activity = open();

        select(activity, ActivityMenuManager.MENU_OPTION_THUMBNAIL_GRID);
        RecyclerView grid = (RecyclerView) activity.getPSPDFViews().getViewByType(PSPDFViews.Type.VIEW_THUMBNAIL_GRID);
        assertEquals(3, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertEquals(1, activity.getPage());
        // Tapping a thumbnail also closes the grid, so the view type is no longer found.
        assertNull(activity.getPSPDFViews().getViewByType(PSPDFViews.Type.VIEW_THUMBNAIL_GRID));
    }

    @Test
    public void outlineListsTheFileOutlineAndGoesToItsPage() {
        CustomPSPDFActivity activity = open();

        select(activity, ActivityMenuManager.MENU_OPTION_OUTLINE);
        LinearLayout outline = (LinearLayout) activity.getPSPDFViews().getViewByType(PSPDFViews.Type.VIEW_OUTLINE);
        // One tab per enabled list (outline, annotations, bookmarks) over a pager; a page fills it.
        OutlinePagerTabView tabs = (OutlinePagerTabView) outline.getChildAt(0);
        assertEquals(3, ((LinearLayout) tabs.findViewById(R.id.pspdf__view_pager_tab_buttons_bar)).getChildCount());
        // The pager is the outline's second child; its first page holds the outline list as its
        // first child.
        ListView list = (ListView) ((ViewGroup) ((ViewPager) outline.getChildAt(1)).getChildAt(0)).getChildAt(0);
        // The list fills the space under the tabs: for example, a 600-pixel outline with 100-pixel
        // tabs leaves 500.
        assertEquals(outline.getHeight() - tabs.getHeight(), list.getHeight());
        assertEquals(3, list.getAdapter().getCount());
        // threePages names the entries Chapter 1 to 3, so position 2 is Chapter 3 and leads to
        // page index 2.
        assertEquals("Chapter 3", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.pspdf__outline_text)).getText().toString());
        list.performItemClick(null, 2, 0);

        assertEquals(2, activity.getPage());
    }

    @Test
    public void reopensAtTheLastViewedPageUnlessTheConfigurationSaysNot() {
        open().setPage(2);
        // Destroying the first viewer stores its page, which the next open restores.
        viewer.pause().stop().destroy();

        assertEquals(2, open().getPage());
        // The stored page is still 2 here, so the 0 shows that restoreLastViewedPage(false)
        // ignores it.
        assertEquals(0, open(new PSPDFActivityConfiguration.Builder(context, pdf.getPath()).restoreLastViewedPage(false)).getPage());
    }

    @Test
    public void swipingABookmarkLeftRemovesIt() {
        CustomPSPDFActivity activity = open();
        select(activity, ActivityMenuManager.MENU_OPTION_OUTLINE);
        ViewPager pager = (ViewPager) ((ViewGroup) activity.getPSPDFViews().getViewByType(PSPDFViews.Type.VIEW_OUTLINE)).getChildAt(1);
        // Item 2 is the third tab, the bookmarks.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The bookmark tab: an add button over the list.
        ViewGroup bookmarks = (ViewGroup) ((ViewGroup) pager.getChildAt(pager.getChildCount() - 1)).getChildAt(0);
        // The add button bookmarks the current page, page index 0, giving one row.
        bookmarks.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView list = (RecyclerView) bookmarks.getChildAt(1);
        assertEquals(1, list.getAdapter().getItemCount());

        // Dragged from the right edge to the left one.
        View row = list.getChildAt(0);
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(TestPdfs.touch(MotionEvent.ACTION_DOWN, list.getWidth() - 10, y));
        // Moves in 20-pixel steps from 30 pixels inside the right edge toward 0, then lifts at x
        // 0: for a 480-pixel list that is 23 moves, 450 down to 10.
        for (int x = list.getWidth() - 30; x > 0; x -= 20) {
            list.dispatchTouchEvent(TestPdfs.touch(MotionEvent.ACTION_MOVE, x, y));
        }
        list.dispatchTouchEvent(TestPdfs.touch(MotionEvent.ACTION_UP, 0, y));
        // 1000 ms lets the swipe's removal finish before both the adapter and the document's
        // bookmark provider are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, activity.getDocument().getBookmarkProvider().getBookmarks().size());
    }

    /** The list in the view tree that shows the annotations, or null. */
    private static ListView annotationList(View view) {
        if (view instanceof ListView && ((ListView) view).getAdapter() instanceof AnnotationListAdapter) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = annotationList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void outlineListsTheFileAnnotationsPageByPageAndGoesToTheirPage() throws Exception {
        CustomPSPDFActivity plain = open();
        select(plain, ActivityMenuManager.MENU_OPTION_OUTLINE);
        TextView none = plain.getPSPDFViews().getViewByType(PSPDFViews.Type.VIEW_OUTLINE).findViewById(R.id.pspdf__annotation_list_empty);
        assertEquals("No annotations", none.getText().toString());

        // The annotated file replaces pdf, so the second open shows it.
        pdf = TestPdfs.annotated(context.getCacheDir());
        CustomPSPDFActivity activity = open();
        select(activity, ActivityMenuManager.MENU_OPTION_OUTLINE);
        ListView list = annotationList(activity.getPSPDFViews().getViewByType(PSPDFViews.Type.VIEW_OUTLINE));
        AnnotationListAdapter adapter = (AnnotationListAdapter) list.getAdapter();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.append(((TextView) adapter.getView(i, null, list).findViewById(R.id.pspdf__annotation_list_item_title)).getText()).append("; ");
        }
        // Each page gets a header row before its annotations: positions 0 to 6 are Page 1, Check
        // dose, Page 2, Highlight, Page 3, the link to page 1 and the web link.
        assertEquals("Page 1; Check dose; Page 2; Highlight; Page 3; Link; Link; ", rows.toString());
        // Position 5 is the link whose action goes to page index 0.
        assertEquals(0, ((GoToAction) ((LinkAnnotation) adapter.getItemAt(5).annotation).getAction()).getPageIndex());
        // Clicking the web link's row at position 6 goes to the page holding it, index 2, not to
        // its address.
        list.performItemClick(null, 6, 0);

        assertEquals(2, activity.getPage());
    }

    @Test
    public void tapOnALinkGoesToItsPage() throws Exception {
        pdf = TestPdfs.annotated(context.getCacheDir());
        CustomPSPDFActivity activity = open();
        activity.setPage(2);
        DocumentView documentView = (DocumentView) ((ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.pspdf__activity_fragment_container).getView()).getChildAt(0);
        // The middle of the link to page 1, whose box is (72,495)-(372,525) on the page.
        float[] link = {222, 510};
        // mapPoints rewrites the array in place, from page points of page index 2 to view pixels,
        // so the touches hit the link.
        documentView.getPageTransformation(2, new Matrix()).mapPoints(link);
        // Held past the double-tap timeout, the tap is confirmed on release.
        documentView.dispatchTouchEvent(TestPdfs.touch(MotionEvent.ACTION_DOWN, link[0], link[1]));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        documentView.dispatchTouchEvent(TestPdfs.touch(MotionEvent.ACTION_UP, link[0], link[1]));

        assertEquals(0, activity.getPage());
    }

    @Test
    public void searchGoesToThePageHoldingTheWord() {
        CustomPSPDFActivity activity = open();

        select(activity, ActivityMenuManager.MENU_OPTION_SEARCH);
        EditText field = activity.findViewById(R.id.pspdf__search_field);
        // The word of page 3 (Zebrafish), in capitals and with an accent.
        field.setText("ZÉBRAFISH");
        // The search action submits the text, and the viewer then goes to the page holding the
        // word.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        assertEquals(2, activity.getPage());
    }

    @Test
    public void shareSendsTheDocument() {
        CustomPSPDFActivity activity = open();

        select(activity, ActivityMenuManager.MENU_OPTION_SHARE);
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // With share enabled, the share item opens a choice dialog; item 0 leads to the send
        // chooser.
        shadowOf(choice).clickOnItem(0);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT, and that intent's stream is
        // the PDF's file URI.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(pdf), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void printWritesEveryPage() throws Exception {
        // With share disabled, the same menu id starts printing, which the shadow records.
        CustomPSPDFActivity activity = open(new PSPDFActivityConfiguration.Builder(context, pdf.getPath()).disableShare());

        select(activity, ActivityMenuManager.MENU_OPTION_SHARE);
        PrintDocumentAdapter adapter = RecordingPrintManager.printed;
        assertNotNull(adapter);
        // One-element arrays let the anonymous callbacks write results that the test reads after
        // the calls.
        final int[] pageCount = {0};
        // Old attributes are null; the new ones ask for A4 at 300 dpi in color with no margins.
        adapter.onLayout(null, new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                        .setResolution(new PrintAttributes.Resolution("r", "r", 300, 300))
                        .setColorMode(PrintAttributes.COLOR_MODE_COLOR).setMinMargins(PrintAttributes.Margins.NO_MARGINS).build(),
                new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
                    @Override
                    public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                        pageCount[0] = info.getPageCount();
                    }
                }, new Bundle());
        assertEquals(3, pageCount[0]);

        File out = new File(context.getCacheDir(), "printed.pdf");
        final boolean[] written = {false};
        // The adapter closes the descriptor once it has written the pages, each once.
        adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES},
                ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_READ_WRITE),
                new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
                    @Override
                    public void onWriteFinished(PageRange[] pages) {
                        written[0] = true;
                    }
                });
        // Set only if the adapter called back before onWrite returned.
        assertTrue(written[0]);
        try (PDDocument printed = PDDocument.load(out)) {
            // The printed file holds three pages, one per page of the source.
            assertEquals(3, printed.getNumberOfPages());
        }
    }

    @Test
    public void fileThatForbidsPrintingOffersNoPrint() throws Exception {
        File locked = new File(context.getCacheDir(), "locked.pdf");
        // Saves a copy whose permissions deny printing; the test then opens that copy.
        try (PDDocument document = PDDocument.load(pdf)) {
            AccessPermission permissions = new AccessPermission();
            permissions.setCanPrint(false);
            document.protect(new StandardProtectionPolicy("owner", "", permissions));
            document.save(locked);
        }
        pdf = locked;

        Menu menu = menuOf(open(new PSPDFActivityConfiguration.Builder(context, pdf.getPath()).disableShare()));

        // Because share is disabled, this id is the print item, which the forbidden printing
        // leaves disabled.
        assertFalse(menu.findItem(ActivityMenuManager.MENU_OPTION_SHARE).isEnabled());
    }

    @Test
    public void resourcesItemOpensResourcesOfTheGuideline() {
        CustomPSPDFActivity activity = open();

        select(activity, 34324325);

        // The started intent carries the guideline id 7 that open put into the viewer's extras.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResourcesActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(7, started.getIntExtra(CustomPSPDFActivity.GUIDELINE_ID, 0));
    }

    @Test
    public void fileThatIsNotAPdfReachesLoadFailed() throws Exception {
        File notPdf = new File(context.getCacheDir(), "notes.pdf");
        try (FileOutputStream out = new FileOutputStream(notPdf)) {
            out.write("just some notes".getBytes());
        }
        // Built by hand with only the document URI, not through showDocument; the .pdf name does
        // not make the plain text a PDF.
        Intent intent = new Intent(context, FailureRecordingActivity.class)
                .putExtra(PSPDFActivity.PARAM_DOCUMENT_URI, Uri.fromFile(notPdf));

        FailureRecordingActivity activity = Robolectric.buildActivity(FailureRecordingActivity.class, intent).setup().get();

        // Rx runs inline, so the failure is already recorded when setup returns, and no document
        // is set.
        assertNotNull(activity.failure);
        assertNull(activity.getDocument());
    }

    @Test
    public void customSearchUiListsPagesHoldingTheQueryAndOpensOne() {
        Intent intent = new Intent(context, CustomSearchUiActivity.class)
                .putExtra("CustomSearchUiExample.DocumentUri", Uri.fromFile(pdf))
                .putExtra("DOCUMENT", new Document("Three guidelines", pdf.getName()));
        CustomSearchUiActivity activity = Robolectric.buildActivity(CustomSearchUiActivity.class, intent).setup().get();
        assertEquals("Three guidelines", activity.getTitle().toString());
        assertEquals(0, activity.getPage());

        select(activity, ActivityMenuManager.MENU_OPTION_SEARCH);
        EditText query = activity.findViewById(org.drarelio.nou.R.id.custom_search_query);
        // PAGE_WORDS[2] is Zebrafish, which stands only on page 3, so one result is expected.
        query.setText(TestPdfs.PAGE_WORDS[2]);
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView results = activity.findViewById(org.drarelio.nou.R.id.custom_search_results);
        assertEquals(1, results.getAdapter().getCount());
        assertTrue(results.getAdapter().getItem(0).toString().startsWith("Page 3: Zebrafish"));
        // Opening the result goes to page index 2.
        results.performItemClick(null, 0, 0);

        assertEquals(2, activity.getPage());
    }
}
