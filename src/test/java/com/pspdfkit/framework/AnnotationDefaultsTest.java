/*
 * Each test opens a fresh viewer and reads the annotation defaults manager from it. It checks the
 * property set each type's provider reports against the pickers that actually appear in that
 * mode's creation inspector. inspectorShows enters a mode, shows the inspector, drains the main
 * looper and then looks the picker up by id. The last test picks a swatch and a slider end in the
 * real inspector and draws strokes through drawStroke. It measures each stroke's colour at one
 * pixel and its width with redRows.
 */
package com.pspdfkit.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;

import com.pspdfkit.R;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.annotations.defaults.AnnotationDefaultsColorProvider;
import com.pspdfkit.annotations.defaults.AnnotationDefaultsLineEndTypeProvider;
import com.pspdfkit.annotations.defaults.AnnotationDefaultsManager;
import com.pspdfkit.annotations.defaults.AnnotationDefaultsNoteIconProvider;
import com.pspdfkit.annotations.defaults.AnnotationProperty;
import com.pspdfkit.ui.PSPDFFragment;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationMode;

import org.drarelio.nou.TestPdfs;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.EnumSet;

/**
 * The defaults each provider group gives, the inspector pickers they allow, and how a value picked
 * in the creation inspector becomes the type's preference.
 */
@RunWith(RobolectricTestRunner.class)
public class AnnotationDefaultsTest {

    private PSPDFFragment fragment;
    private AnnotationDefaultsManager defaults;

    @Before
    public void setUp() throws Exception {
        // Called before openViewer, so the viewer opens with this Rx setup already in place.
        TestPdfs.runRxImmediately();
        fragment = TestPdfs.openViewer();
        // Every provider lookup below goes through this viewer's own manager.
        defaults = fragment.getAnnotationDefaults();
    }

    /** Whether the creation inspector of the mode, as the fragment shows it, holds the picker. */
    private boolean inspectorShows(AnnotationCreationMode mode, int pickerId) {
        fragment.enterAnnotationCreationMode(mode);
        fragment.getAnnotationCreationInspectorController().showAnnotationInspector(false);
        // Without draining the main looper, work posted while showing the inspector would not have
        // run yet when the picker is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The lookup searches the whole activity, not only the inspector, and the same fragment is
        // reused by successive calls in one test.
        return fragment.requireActivity().findViewById(pickerId) != null;
    }

    private EnumSet<AnnotationProperty> supported(AnnotationType type) {
        // An empty set is how a type reports that it has no editable property.
        return defaults.getAnnotationDefaultsProvider(type).getSupportedProperties();
    }

    @Test
    public void markupTypesOfferOnlyTheirColors() {
        for (AnnotationType type : Arrays.asList(AnnotationType.HIGHLIGHT, AnnotationType.STRIKEOUT, AnnotationType.UNDERLINE, AnnotationType.SQUIGGLY)) {
            assertEquals(EnumSet.of(AnnotationProperty.COLOR), supported(type));
            // assertSame demands the very list object, so an equal copy would fail.
            assertSame(AnnotationSaver.MARKUP_COLORS, defaults.getAnnotationDefaultsProvider(type, AnnotationDefaultsColorProvider.class).getAvailableColors());
        }
        assertTrue(inspectorShows(AnnotationCreationMode.HIGHLIGHT, R.id.pspdf__annotation_inspector_view_foreground_color_picker));
        // The highlight inspector shows a colour picker but no thickness picker, matching its
        // COLOR-only set.
        assertFalse(inspectorShows(AnnotationCreationMode.HIGHLIGHT, R.id.pspdf__annotation_inspector_view_thickness_picker));
    }

    @Test
    public void inkShapesAndLinesShareThicknessAndAddTheirOwnProperties() {
        // EnumSet equality is exact, so ink may support nothing beyond colour and thickness.
        assertEquals(EnumSet.of(AnnotationProperty.COLOR, AnnotationProperty.THICKNESS), supported(AnnotationType.INK));

        // containsAll lets the square support more properties; only these two are required.
        assertTrue(supported(AnnotationType.SQUARE).containsAll(EnumSet.of(AnnotationProperty.BORDER_STYLE, AnnotationProperty.FILL_COLOR)));
        assertTrue(inspectorShows(AnnotationCreationMode.SQUARE, R.id.pspdf__annotation_inspector_view_fill_color_picker));
        // Ink's set lacks FILL_COLOR, so its inspector shows no fill picker.
        assertFalse(inspectorShows(AnnotationCreationMode.INK, R.id.pspdf__annotation_inspector_view_fill_color_picker));

        // Lines drop the fill colour and add line ends, which start as none.
        for (AnnotationType type : Arrays.asList(AnnotationType.LINE, AnnotationType.POLYLINE)) {
            assertFalse(supported(type).contains(AnnotationProperty.FILL_COLOR));
            assertTrue(supported(type).contains(AnnotationProperty.LINE_ENDS));
            AnnotationDefaultsLineEndTypeProvider line = defaults.getAnnotationDefaultsProvider(type, AnnotationDefaultsLineEndTypeProvider.class);
            // Pair equality compares both members, so the start and the end must each be NONE.
            assertEquals(new Pair<>(LineEndType.NONE, LineEndType.NONE), line.getDefaultLineEnds());
        }
        assertTrue(inspectorShows(AnnotationCreationMode.LINE, R.id.pspdf__annotation_inspector_view_line_start_picker));
        // Lines also get a fill colour picker for their ends, although FILL_COLOR is absent from
        // their set.
        assertTrue(inspectorShows(AnnotationCreationMode.LINE, R.id.pspdf__annotation_inspector_view_line_end_fill_color_picker));
        // The square has no LINE_ENDS, so no line-start picker appears.
        assertFalse(inspectorShows(AnnotationCreationMode.SQUARE, R.id.pspdf__annotation_inspector_view_line_start_picker));
    }

    @Test
    public void freeTextNotesAndStamps() {
        assertEquals(EnumSet.of(AnnotationProperty.COLOR, AnnotationProperty.TEXT_SIZE), supported(AnnotationType.FREETEXT));
        assertTrue(inspectorShows(AnnotationCreationMode.FREETEXT, R.id.pspdf__annotation_inspector_view_text_size_picker));
        assertFalse(inspectorShows(AnnotationCreationMode.FREETEXT, R.id.pspdf__annotation_inspector_view_thickness_picker));

        // Notes and stamps report no properties, so the creation inspector is not offered for them.
        assertTrue(supported(AnnotationType.NOTE).isEmpty());
        // The check is made for both the note mode and the signature mode.
        assertFalse(inspectorShows(AnnotationCreationMode.NOTE, R.id.pspdf__annotation_inspector_view_foreground_color_picker));
        assertFalse(inspectorShows(AnnotationCreationMode.SIGNATURE, R.id.pspdf__annotation_inspector_view_foreground_color_picker));
        AnnotationDefaultsNoteIconProvider note = defaults.getAnnotationDefaultsProvider(AnnotationType.NOTE, AnnotationDefaultsNoteIconProvider.class);
        // The default icon name must be one of the names the provider offers.
        assertTrue(Arrays.asList(note.getAvailableIconNames()).contains(note.getDefaultIconName()));
        assertTrue(supported(AnnotationType.STAMP).isEmpty());
    }

    /**
     * The ink colour and thickness picked in the creation mode's inspector draw the next stroke,
     * and the colour becomes the ink preference only.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void colorAndThicknessPickedInTheCreationInspectorDrawTheNextInkStroke() throws Exception {
        PSPDFFragment viewer = fragment;
        int squareDefault = viewer.getAnnotationPreferences().getColor(AnnotationType.SQUARE);
        viewer.enterAnnotationCreationMode(AnnotationCreationMode.INK);
        viewer.getAnnotationCreationInspectorController().showAnnotationInspector(false);
        shadowOf(Looper.getMainLooper()).idle();

        // The colour row has its swatches' height, and the thickness picker shows under it.
        ViewGroup colorPicker = viewer.requireActivity().findViewById(R.id.pspdf__annotation_inspector_view_foreground_color_picker);
        // The colour picker's second child holds the row of swatches.
        ViewGroup swatches = (ViewGroup) colorPicker.getChildAt(1);
        ViewGroup thicknessPicker = viewer.requireActivity().findViewById(R.id.pspdf__annotation_inspector_view_thickness_picker);
        // isShown is true only if the sheet and all its ancestors are visible.
        assertTrue(((BottomSheetLayout<?>) colorPicker.getParent().getParent()).isShown());
        // The row is exactly as tall as a swatch's minimum height, not stretched.
        assertEquals(swatches.getChildAt(0).getMinimumHeight(), swatches.getHeight());
        // A true result means at least part of the thickness picker is within the visible area.
        assertTrue(thicknessPicker.getGlobalVisibleRect(new Rect()));

        // The third swatch is red.
        swatches.getChildAt(2).performClick();
        ModeOverlayView overlay = TestPdfs.firstPageOverlay(viewer);
        // The stroke runs from x 40 to x 120 at y 40, so x 80 lies in its middle.
        Bitmap drawn = drawStroke(overlay, 40);
        assertEquals(0xFFE53935, drawn.getPixel(80, 40));
        assertEquals(0xFFE53935, viewer.getAnnotationPreferences().getColor(AnnotationType.INK));
        // Only the ink preference took the picked colour.
        assertEquals(squareDefault, viewer.getAnnotationPreferences().getColor(AnnotationType.SQUARE));

        // A tap at the slider's end gives the thickest stroke.
        View slider = ((ViewGroup) thicknessPicker.getChildAt(1)).getChildAt(0);
        // x is width minus 1, the last pixel inside the slider, at its vertical middle.
        slider.dispatchTouchEvent(TestPdfs.touch(MotionEvent.ACTION_DOWN, slider.getWidth() - 1, slider.getHeight() / 2f));
        slider.dispatchTouchEvent(TestPdfs.touch(MotionEvent.ACTION_UP, slider.getWidth() - 1, slider.getHeight() / 2f));
        // At y 120 the counting window (rows 90 to 149) cannot overlap the first stroke's window
        // (rows 10 to 69).
        drawn = drawStroke(overlay, 120);
        // More exactly coloured rows at x 80 means a thicker stroke.
        assertTrue(redRows(drawn, 120) > redRows(drawn, 40));
    }

    /** Draws an ink stroke across the overlay at the height y, and the overlay as it is then. */
    private static Bitmap drawStroke(ModeOverlayView overlay, int y) {
        // A single move from x 40 to x 120 gives a straight horizontal stroke.
        overlay.dispatchTouchEvent(TestPdfs.touch(MotionEvent.ACTION_DOWN, 40, y));
        overlay.dispatchTouchEvent(TestPdfs.touch(MotionEvent.ACTION_MOVE, 120, y));
        overlay.dispatchTouchEvent(TestPdfs.touch(MotionEvent.ACTION_UP, 120, y));
        // The bitmap shows the whole overlay, so any earlier stroke is in it too.
        return TestPdfs.draw(overlay);
    }

    /** How many rows near y the stroke covers at x 80. */
    private static int redRows(Bitmap drawn, int y) {
        int rows = 0;
        // The window is 60 rows, from y minus 30 inclusive to y plus 30 exclusive; for y 40 these
        // are rows 10 to 69.
        for (int row = y - 30; row < y + 30; row++) {
            // Only the exact picked colour counts, so softened edge pixels of another shade are
            // left out.
            rows += drawn.getPixel(80, row) == 0xFFE53935 ? 1 : 0;
        }
        return rows;
    }
}
