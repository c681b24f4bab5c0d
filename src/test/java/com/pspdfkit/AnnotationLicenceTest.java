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
import android.widget.EditText;
import android.widget.TextView;

import com.pspdfkit.annotations.AnnotationProvider;
import com.pspdfkit.annotations.InkAnnotation;
import com.pspdfkit.annotations.NoteAnnotation;
import com.pspdfkit.configuration.activity.PSPDFActivityConfiguration;
import com.pspdfkit.events.Commands;
import com.pspdfkit.exceptions.PSPDFInvalidLicenseException;
import com.pspdfkit.framework.ModeOverlayView;
import com.pspdfkit.framework.NoteEditorFragment;
import com.pspdfkit.framework.views.document.DocumentView;
import com.pspdfkit.ui.PSPDFActivity;
import com.pspdfkit.ui.PSPDFFragment;
import com.pspdfkit.ui.PSPDFViews;
import com.pspdfkit.ui.editor.PSPDFAnnotationEditor;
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

    /**
     * Opens the three-page test PDF the way the app does. showDocument only starts the viewer's
     * intent, which Robolectric then builds and sets up. Idling the main looper lets the document
     * load before the test uses it.
     */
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

        // An array so that the lambda can record the error. If the add succeeded it would stay
        // null and fail the instanceof check.
        Throwable[] refusal = new Throwable[1];
        viewer.getDocument().getAnnotationProvider()
                .addAnnotationToPageAsync(new NoteAnnotation(0, new RectF(72, 720, 96, 696), "Check dose", "Note"))
                .subscribe(() -> { }, error -> refusal[0] = error);
        // The annotation list lives in the outline view; its empty text shows that the refused
        // note was not added.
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
        fragment.enterAnnotationCreationMode(AnnotationCreationMode.INK);
        ModeOverlayView overlay = TestPdfs.firstPageOverlay(fragment);

        // Three events make one stroke: down at (40, 40), a move to (120, 90) and up there, in
        // overlay pixels. The event times 0, 10 and 20 ms keep them in order.
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40, 40, 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 120, 90, 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 120, 90, 0));

        // Drawing alone adds nothing. The stroke is committed only when the mode ends, and that is
        // where the refusal is thrown.
        assertThrows(PSPDFInvalidLicenseException.class, fragment::exitCurrentlyActiveMode);
        // Page 0 still has none of the listed annotation types after the refusal.
        assertTrue(viewer.getDocument().getAnnotationProvider().getAnnotations(0, AnnotationProvider.DEFAULT_LISTED_ANNOTATION_TYPES).isEmpty());
    }

    /** Past the licence check that refuses adding it, a new note gets its editor; the note it edits is saved when it closes, and refused. */
    @Test
    public void newNoteOpensItsEditorWhoseSaveIsRefused() throws Exception {
        PSPDFActivity viewer = openViewer();
        PSPDFFragment fragment = (PSPDFFragment) viewer.getSupportFragmentManager().findFragmentById(R.id.pspdf__activity_fragment_container);
        // A box of 24 by 24 points: its top is at 720 and its bottom at 696, since page y grows
        // upward.
        NoteAnnotation note = new NoteAnnotation(0, new RectF(72, 720, 96, 696), "Check dose", "Note");
        // What the note tool posts once the note is added.
        ((DocumentView) ((ViewGroup) fragment.getView()).getChildAt(0)).getEventBus().post(new Commands.ShowAnnotationEditor(note, true));

        // The editor is shown on this thread when the command is posted, and it is looked up by
        // the editor tag.
        NoteEditorFragment editor = (NoteEditorFragment) viewer.getSupportFragmentManager().findFragmentByTag(PSPDFAnnotationEditor.FRAGMENT_EDITOR_TAG);
        EditText contents = editor.getDialog().findViewById(R.id.pspdf__note_annotation_editor_contents);
        // The editor opens with the note's own contents.
        assertEquals("Check dose", contents.getText().toString());
        contents.setText("Check dose twice");
        // Closing the editor writes the changed text back to the note, and that save is what is
        // refused.
        assertThrows(PSPDFInvalidLicenseException.class, editor::dismiss);
    }

    /** Past the editing check, the editing inspector shows the annotation's colours; one picked colours the annotation, whose save is refused. */
    @Test
    public void colorPickedInTheEditingInspectorChangesTheAnnotationWhoseSaveIsRefused() throws Exception {
        PSPDFActivity viewer = openViewer();
        PSPDFFragment fragment = (PSPDFFragment) viewer.getSupportFragmentManager().findFragmentById(R.id.pspdf__activity_fragment_container);
        InkAnnotation ink = new InkAnnotation(0);
        // What the fragment posts past the editing licence check.
        ((DocumentView) ((ViewGroup) fragment.getView()).getChildAt(0)).getEventBus().post(new Commands.ShowAnnotationEditor(ink, false));
        fragment.getAnnotationEditingInspectorController().showAnnotationInspector(false);

        // The third swatch is red.
        ViewGroup colorPicker = viewer.findViewById(R.id.pspdf__annotation_inspector_view_foreground_color_picker);
        // Child 1 of the picker holds the swatches, and child 2 of it is the third swatch. The
        // click colours the annotation before the save is refused, so the assertion below still
        // holds.
        assertThrows(PSPDFInvalidLicenseException.class, ((ViewGroup) colorPicker.getChildAt(1)).getChildAt(2)::performClick);
        // The annotation keeps the picked colour even though saving it failed.
        assertEquals(0xFFE53935, ink.getColor());
    }
}
