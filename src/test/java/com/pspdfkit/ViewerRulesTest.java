package com.pspdfkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.RectF;
import android.net.Uri;
import android.view.Menu;

import com.pspdfkit.configuration.activity.PSPDFActivityConfiguration;
import com.pspdfkit.document.PSPDFDocument;
import com.pspdfkit.framework.EditingPermissions;
import com.pspdfkit.framework.GlobalState;
import com.pspdfkit.ui.ActivityMenuManager;
import com.pspdfkit.ui.PSPDFViews;

import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.drarelio.nou.TestPdfs;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import java.io.File;
import java.util.List;

/**
 * The rules the viewer rests on: the menu follows the configuration and the licence, and a page
 * outside the document is refused; the document's text positions come from the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewerRulesTest {

    private Activity activity;
    private PSPDFDocument document;

    @Before
    public void setUp() throws Exception {
        TestPdfs.runRxImmediately();
        // A plain activity is enough, because the tests use the menu manager and the document, not
        // the viewer.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        File pdf = TestPdfs.threePages(activity.getCacheDir());
        document = PSPDFKit.openDocument(activity, Uri.fromFile(pdf), null);
    }

    /**
     * Builds the options menu the viewer would show for this configuration and document. The
     * listener's callbacks are empty because only the items are checked.
     */
    private Menu menuFor(PSPDFActivityConfiguration.Builder builder) {
        ActivityMenuManager.ActivityMenuListener ignored = new ActivityMenuManager.ActivityMenuListener() {
            @Override
            public void toggleView(PSPDFViews.Type viewType) {
            }

            @Override
            public void toggleView(PSPDFViews.Type viewType, long delay) {
            }

            @Override
            public void toggleAnnotationCreationMode() {
            }

            @Override
            public void showSharingMenu() {
            }
        };
        Menu menu = new RoboMenu(activity);
        new ActivityMenuManager(activity, ignored, builder.build()).onPrepareOptionsMenu(menu, document);
        return menu;
    }

    private PSPDFActivityConfiguration.Builder configuration() {
        // The path only names the configuration; the document under test is the one opened in
        // setUp.
        return new PSPDFActivityConfiguration.Builder(activity, "three-pages.pdf");
    }

    @Test
    public void menuItemsFollowTheConfiguration() {
        Menu all = menuFor(configuration());
        // Four items with everything enabled. The item for editing annotations is not among them,
        // because the licence refuses it.
        assertEquals(4, all.size());
        assertTrue(all.findItem(ActivityMenuManager.MENU_OPTION_OUTLINE).isEnabled());

        assertNull(menuFor(configuration().hideThumbnailGrid()).findItem(ActivityMenuManager.MENU_OPTION_THUMBNAIL_GRID));
        assertNull(menuFor(configuration().disableSearch()).findItem(ActivityMenuManager.MENU_OPTION_SEARCH));
        // The outline item stands for the outline, the annotation list and the bookmark list, and
        // it goes only when all three are off.
        assertNull(menuFor(configuration().disableOutline().disableAnnotationList().disableBookmarkList())
                .findItem(ActivityMenuManager.MENU_OPTION_OUTLINE));
        // Without sharing the item still prints; without both it is gone.
        assertNotNull(menuFor(configuration().disableShare()).findItem(ActivityMenuManager.MENU_OPTION_SHARE));
        assertNull(menuFor(configuration().disableShare().disablePrinting()).findItem(ActivityMenuManager.MENU_OPTION_SHARE));
    }

    @Test
    public void licenceRefusesAnnotationEditingTextSelectionSearchIndexAndDocumentEditing() {
        EditingPermissions permissions = GlobalState.getResourceTracker();

        // Refused even with the default configuration, so the refusal comes from the licence and
        // not from the configuration.
        assertFalse(permissions.isAnnotationEditingEnabled(activity, configuration().build().getConfiguration()));
        assertFalse(permissions.isTextSelectionLicensed());
        assertFalse(permissions.isIndexedFtsLicensed());
        assertFalse(permissions.isDocumentEditingLicensed());
        assertNull(menuFor(configuration()).findItem(ActivityMenuManager.MENU_OPTION_EDIT_ANNOTATIONS));
    }

    /** Page 1 reads "Kidney guideline page 1" from 72 pt on the 500 pt baseline, in 24 pt Helvetica. */
    @Test
    public void textPositionsComeFromThePage() throws Exception {
        // Characters 0 to 5 of page 0, with one rectangle for each.
        List<RectF> word = document.getPageTextRects(0, 0, 6);
        assertEquals(6, word.size());
        assertEquals(72, word.get(0).left, 0.5);
        // The right edge is 72 pt plus the word's width. The width is in Helvetica font units,
        // which are thousandths of the font size, times 24 pt. For example, a width of 5000 units
        // gives 72 + 120 = 192.
        assertEquals(72 + PDType1Font.HELVETICA.getStringWidth(TestPdfs.PAGE_WORDS[0]) * 24 / 1000, word.get(5).right, 0.5);
        for (RectF character : word) {
            // Page y grows upward, so each box's bottom sits at about the 500 pt baseline and its
            // top is more than 10 pt above it.
            assertTrue(character.bottom < 500.5 && character.top > 510);
        }

        // Character 7 is the g of "guideline"; hitting the centre of its box must map back to
        // index 7.
        RectF g = document.getPageTextRects(0, 7, 1).get(0);
        assertEquals(7, document.getCharIndexAt(0, g.centerX(), g.centerY()));
    }

    @Test(expected = IllegalArgumentException.class)
    public void pageOutsideTheDocumentIsRefused() {
        // Pages count from 0, so 3 is one past the last of the three pages.
        document.getPageSize(3);
    }
}
