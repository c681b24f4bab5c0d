package com.pspdfkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.pspdfkit.document.DocumentSaveOptions;
import com.pspdfkit.document.PSPDFDocument;
import com.pspdfkit.configuration.activity.PSPDFActivityConfiguration;
import com.pspdfkit.exceptions.PSPDFInvalidLicenseException;
import com.pspdfkit.framework.views.document.editor.ThumbnailGridRecyclerView;
import com.pspdfkit.ui.PSPDFActivity;
import com.pspdfkit.ui.PSPDFViews;
import com.pspdfkit.ui.special_mode.controller.DocumentEditingController;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.drarelio.nou.TestPdfs;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Saving a document with new security (a password here) is document editing, which the licence
 * refuses; saving it as it is needs no licence. The thumbnail grid's document editing is refused
 * too; once past the check, selected pages are marked and told, and its editor exports them.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentEditingLicenceTest {

    @Test
    public void newSecurityIsRefusedAtTheLicenceCheck() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PSPDFDocument document = PSPDFKit.openDocument(context, Uri.fromFile(TestPdfs.threePages(context.getCacheDir())), null);
        File secured = new File(context.getCacheDir(), "secured.pdf");
        File copy = new File(context.getCacheDir(), "copy.pdf");

        // The permissions and PDF version are the same as the document's; only the password is
        // new.
        DocumentSaveOptions withPassword = new DocumentSaveOptions("secret", document.getPermissions(), false, document.getPDFVersion());
        assertThrows(PSPDFInvalidLicenseException.class, () -> document.save(secured.getPath(), withPassword));
        // The refusal comes before any file is written.
        assertFalse(secured.exists());

        // A save without options keeps the document's security and needs no licence; a non-empty
        // file shows it was written.
        document.save(copy.getPath());
        assertTrue(copy.length() > 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gridEditingIsRefusedAndBehindTheCheckExportsTheSelectedPages() throws Exception {
        TestPdfs.runRxImmediately();
        Context context = RuntimeEnvironment.getApplication();
        File pdf = TestPdfs.threePages(context.getCacheDir());
        PSPDFActivity.showDocument(context, Uri.fromFile(pdf), new PSPDFActivityConfiguration.Builder(context, pdf.getPath()).build());
        PSPDFActivity viewer = Robolectric.buildActivity(PSPDFActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        viewer.toggleView(PSPDFViews.Type.VIEW_THUMBNAIL_GRID);
        // Gives the grid 500 ms of looper time to lay out its thumbnails before their holders are
        // looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ThumbnailGridRecyclerView grid = (ThumbnailGridRecyclerView) viewer.getPSPDFViews().getViewByType(PSPDFViews.Type.VIEW_THUMBNAIL_GRID);

        // Refused: a long press leaves the grid as it was, so a tap still goes to the page.
        grid.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Pages count from 0, so a tap on the second thumbnail opens page 1.
        assertEquals(1, viewer.getPage());

        // The tap left the grid for the page, so the grid is shown again and fetched again before
        // editing.
        viewer.toggleView(PSPDFViews.Type.VIEW_THUMBNAIL_GRID);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        grid = (ThumbnailGridRecyclerView) viewer.getPSPDFViews().getViewByType(PSPDFViews.Type.VIEW_THUMBNAIL_GRID);
        DocumentEditingController[] entered = new DocumentEditingController[1];
        // Both listeners are registered before entering the mode, so the controller handed over on
        // entry is caught.
        grid.getDocumentEditingManager().registerDocumentEditingModeChangeListener(controller -> entered[0] = controller);
        List<DocumentEditingController> told = new ArrayList<>();
        // Each selection change adds its controller; the first one is expected to be the grid
        // itself.
        grid.getDocumentEditingManager().registerDocumentEditingPageSelectionChangeListener(told::add);
        grid.enterDocumentEditingMode();

        // A selected page draws its mark differently, and is told; deselected, it draws as before.
        // The first draw starts the thumbnail's fade-in, which ends with the marks' animation.
        View second = grid.findViewHolderForAdapterPosition(1).itemView;
        TestPdfs.draw(second);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Taken after the fade-in, so the baseline is the settled picture.
        Bitmap unselected = TestPdfs.draw(second);
        second.performClick();
        // sameAs compares pixels, so the selected mark must change at least one of them.
        assertFalse(TestPdfs.draw(second).sameAs(unselected));
        assertSame(grid, told.get(0));
        second.performClick();
        // Deselecting gives back exactly the same pixels.
        assertTrue(TestPdfs.draw(second).sameAs(unselected));

        // With pages 0 and 2 selected, the export must write exactly two pages.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        entered[0].exportSelectedPages();
        File exported = new File(context.getCacheDir(), "exported.pdf");
        // The export asks for its destination through an activity for result. Answering OK with a
        // file URI in the cache decides where it is written.
        shadowOf(viewer).receiveResult(shadowOf(viewer).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(exported)));
        // Idling lets the export finish before the file is read.
        shadowOf(Looper.getMainLooper()).idle();

        // Read back with PDFBox, independently of the viewer, and closed by try-with-resources.
        try (PDDocument written = PDDocument.load(exported)) {
            assertEquals(2, written.getNumberOfPages());
        }
    }
}
