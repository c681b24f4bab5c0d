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
import com.pspdfkit.ui.PSPDFFragment;
import com.pspdfkit.ui.dialog.stamps.StampPickerItem;

import org.drarelio.nou.TestPdfs;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The stamp picker of the viewer's fragment lists the stamps of the fragment's stamp defaults,
 * each drawn as a stamp, and hands the one tapped to its listener.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StampPickerTest {

    @Test
    public void pickerListsTheDefaultStampsAndHandsOnTheOneTapped() throws Exception {
        TestPdfs.runRxImmediately();
        PSPDFFragment fragment = TestPdfs.openViewer();

        List<StampPickerItem> picked = new ArrayList<>();
        List<Boolean> custom = new ArrayList<>();
        StampPickerDialog dialog = StampPickerDialog.showDialog(fragment.getFragmentManager(), (item, createNew) -> {
            picked.add(item);
            custom.add(createNew);
        });
        dialog.items = fragment.getAnnotationDefaults().getAnnotationDefaultsProvider(AnnotationType.STAMP,
                AnnotationDefaultsStampProvider.class).getStampsForPicker();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = (RecyclerView) dialog.contentView.stampListPicker.getChildAt(0);
        assertEquals(20, grid.getAdapter().getItemCount());
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 2000);
        ImageView approved = grid.getChildAt(0).findViewById(R.id.pspdf__icon);
        assertEquals("Approved", approved.getContentDescription());
        StampDrawable stamp = (StampDrawable) approved.getDrawable();
        stamp.setBounds(0, 0, 210, 70);
        Bitmap image = Bitmap.createBitmap(210, 70, Bitmap.Config.ARGB_8888);
        stamp.draw(new Canvas(image));
        // The approved stamp's green outline and its lighter fill.
        assertEquals(-13281254, image.getPixel(0, 35));
        assertEquals(ColorContrast.lightenColor(-13281254, .5f), image.getPixel(3, 35));

        approved.performClick();
        ImageView customStamp = grid.getChildAt(17).findViewById(R.id.pspdf__icon);
        customStamp.performClick();
        assertEquals("Approved", picked.get(0).getLocalizedSubject());
        assertFalse(custom.get(0));
        assertTrue(custom.get(1));
    }
}
