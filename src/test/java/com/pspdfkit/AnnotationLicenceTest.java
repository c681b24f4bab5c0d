package com.pspdfkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pspdfkit.annotations.AnnotationProvider;
import com.pspdfkit.annotations.NoteAnnotation;
import com.pspdfkit.configuration.activity.PSPDFActivityConfiguration;
import com.pspdfkit.events.EventBus;
import com.pspdfkit.exceptions.PSPDFInvalidLicenseException;
import com.pspdfkit.framework.AnnotationController;
import com.pspdfkit.framework.InkCreationHandler;
import com.pspdfkit.framework.ModeOverlayView;
import com.pspdfkit.framework.views.document.DocumentView;
import com.pspdfkit.framework.views.page.PageLayout;
import com.pspdfkit.ui.PSPDFActivity;
import com.pspdfkit.ui.PSPDFFragment;
import com.pspdfkit.ui.PSPDFViews;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationMode;

import org.drarelio.nou.TestPdfs;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * Annotations in the viewer: the outline's annotation list shows the document's annotations, and
 * adding one, directly or by drawing it in a creation mode, is refused at the licence check.
 */
@RunWith(RobolectricTestRunner.class)
public class AnnotationLicenceTest {

    private static PSPDFActivity openViewer() throws Exception {
        TestPdfs.runRxImmediately();
        Context context = RuntimeEnvironment.getApplication();
        File pdf = TestPdfs.threePages(context.getCacheDir());
        PSPDFActivity.showDocument(context, Uri.fromFile(pdf), new PSPDFActivityConfiguration.Builder(context, pdf.getPath()).build());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PSPDFActivity viewer = Robolectric.buildActivity(PSPDFActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return viewer;
    }

    @Test
    public void addingANoteIsRefusedAndTheAnnotationListStaysEmpty() throws Exception {
        PSPDFActivity viewer = openViewer();

        Throwable[] refusal = new Throwable[1];
        viewer.getDocument().getAnnotationProvider()
                .addAnnotationToPageAsync(new NoteAnnotation(0, new RectF(72, 720, 96, 696), "Check dose", "Note"))
                .subscribe(() -> { }, error -> refusal[0] = error);
        viewer.toggleView(PSPDFViews.Type.VIEW_OUTLINE);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(refusal[0] instanceof PSPDFInvalidLicenseException);
        TextView empty = viewer.getPSPDFViews().getViewByType(PSPDFViews.Type.VIEW_OUTLINE).findViewById(R.id.pspdf__annotation_list_empty);
        assertEquals("No annotations", empty.getText().toString());
    }

    /** An ink stroke drawn over the first page is committed when the mode ends, and refused there. */
    @Test
    public void inkDrawnInCreationModeIsRefusedWhenTheModeEnds() throws Exception {
        PSPDFActivity viewer = openViewer();
        PSPDFFragment fragment = (PSPDFFragment) viewer.getSupportFragmentManager().findFragmentById(R.id.pspdf__activity_fragment_container);
        PageLayout page = ((DocumentView) ((ViewGroup) fragment.getView()).getChildAt(0)).getPageLayout(0);
        ModeOverlayView overlay = new ModeOverlayView(viewer, new EventBus());
        page.addView(overlay);
        InkCreationHandler ink = new InkCreationHandler(new AnnotationController(fragment, AnnotationCreationMode.INK));
        overlay.currentModeHandler = ink;
        ink.attach(overlay, overlay.eventBus);

        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40, 40, 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 120, 90, 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 120, 90, 0));

        assertThrows(PSPDFInvalidLicenseException.class, overlay::finishCurrentHandler);
        assertTrue(viewer.getDocument().getAnnotationProvider().getAnnotations(0, AnnotationProvider.DEFAULT_LISTED_ANNOTATION_TYPES).isEmpty());
    }
}
