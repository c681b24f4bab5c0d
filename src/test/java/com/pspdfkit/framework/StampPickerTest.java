/*
 * Robolectric tests that drive the stamp picker dialog of a viewer showing the three-page test PDF
 * from TestPdfs. Each test sets Rx work to run inline before opening the viewer, then reaches the
 * picker's rows through laidOutGrid, which gives the grid a fixed size so rows exist to click. The
 * first test sets the dialog's items and records each listener call; the second opens the picker
 * by tapping the page in stamp mode and collects Rx errors through a hook that tearDown clears.
 */
package com.pspdfkit.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pspdfkit.R;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.defaults.AnnotationDefaultsStampProvider;
import com.pspdfkit.exceptions.PSPDFInvalidLicenseException;
import com.pspdfkit.ui.PSPDFFragment;
import com.pspdfkit.ui.dialog.stamps.StampPickerItem;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationMode;

import org.drarelio.nou.TestPdfs;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import rx.plugins.RxJavaHooks;

/**
 * The stamp picker of the viewer's fragment lists the stamps of the fragment's stamp defaults,
 * each drawn as a stamp, and hands the one tapped to its listener; the stamp tool's stamp is
 * refused at the licence check.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StampPickerTest {

    @Test
    public void pickerListsTheDefaultStampsAndHandsOnTheOneTapped() throws Exception {
        TestPdfs.runRxImmediately();
        PSPDFFragment fragment = TestPdfs.openViewer();

        // The listener appends to both lists on each call, so index 0 of each belongs to the tap
        // on Approved and index 1 to the tap on position 17.
        List<StampPickerItem> picked = new ArrayList<>();
        List<Boolean> custom = new ArrayList<>();
        StampPickerDialog dialog = StampPickerDialog.showDialog(fragment.getFragmentManager(), (item, createNew) -> {
            picked.add(item);
            custom.add(createNew);
        });
        dialog.items = fragment.getAnnotationDefaults().getAnnotationDefaultsProvider(AnnotationType.STAMP,
                AnnotationDefaultsStampProvider.class).getStampsForPicker();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = laidOutGrid(dialog);
        assertEquals(20, grid.getAdapter().getItemCount());
        ImageView approved = grid.getChildAt(0).findViewById(R.id.pspdf__icon);
        assertEquals("Approved", approved.getContentDescription());
        // Drawn by hand into a bitmap of the same 210 by 70 size so single pixels can be read: x 0
        // is on the outline and x 3 just inside it, both at mid-height.
        StampDrawable stamp = (StampDrawable) approved.getDrawable();
        stamp.setBounds(0, 0, 210, 70);
        Bitmap image = Bitmap.createBitmap(210, 70, Bitmap.Config.ARGB_8888);
        stamp.draw(new Canvas(image));
        // The approved stamp's green outline and its lighter fill.
        assertEquals(-13281254, image.getPixel(0, 35));
        assertEquals(ColorContrast.lightenColor(-13281254, .5f), image.getPixel(3, 35));

        approved.performClick();
        // Position 17 is the row whose tap reports createNew as true, unlike the tap on Approved.
        ImageView customStamp = grid.getChildAt(17).findViewById(R.id.pspdf__icon);
        customStamp.performClick();
        assertEquals("Approved", picked.get(0).getLocalizedSubject());
        assertFalse(custom.get(0));
        assertTrue(custom.get(1));
    }

    /** A tap with the stamp tool opens the picker on the page; placing the stamp picked is refused at the licence check. */
    @Test
    public void stampPickedWithTheStampToolIsRefusedAtTheLicenceCheck() throws Exception {
        TestPdfs.runRxImmediately();
        List<Throwable> errors = new ArrayList<>();
        RxJavaHooks.setOnError(errors::add);
        PSPDFFragment fragment = TestPdfs.openViewer();
        // Entering the stamp mode first puts the overlay on the page, which firstPageOverlay takes
        // as the page's last child.
        fragment.enterAnnotationCreationMode(AnnotationCreationMode.STAMP);

        TestPdfs.tap(TestPdfs.firstPageOverlay(fragment));
        shadowOf(Looper.getMainLooper()).idle();
        laidOutGrid(StampPickerDialog.findDialog(fragment.getFragmentManager())).getChildAt(0).findViewById(R.id.pspdf__icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(errors.get(0) instanceof PSPDFInvalidLicenseException);
        assertTrue(fragment.getDocument().getAnnotationProvider().getAnnotations(0, EnumSet.allOf(AnnotationType.class)).isEmpty());
    }

    @After
    public void tearDown() {
        // Clears the error handler and the scheduler hooks set through RxJavaHooks, so they do not
        // carry into the next test.
        RxJavaHooks.reset();
    }

    private static RecyclerView laidOutGrid(StampPickerDialog dialog) {
        // Measuring and laying out at an exact 480 by 2000 pixels lets the grid attach rows for
        // getChildAt, enough of them that the first test finds position 17.
        RecyclerView grid = (RecyclerView) dialog.contentView.stampListPicker.getChildAt(0);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 2000);
        return grid;
    }
}
