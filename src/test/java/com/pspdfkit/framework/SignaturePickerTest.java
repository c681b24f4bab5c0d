package com.pspdfkit.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pspdfkit.R;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.exceptions.PSPDFInvalidLicenseException;
import com.pspdfkit.ui.PSPDFFragment;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationMode;

import org.drarelio.nou.TestPdfs;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import rx.plugins.RxJavaHooks;

/**
 * The signature tool on a page of the viewer: a tap opens the picker, a drawn signature is kept
 * and listed the next time, and placing a signature is refused at the licence check.
 */
@RunWith(RobolectricTestRunner.class)
public class SignaturePickerTest {
    private final List<Throwable> errors = new ArrayList<>();

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    @Test
    public void pickerKeepsAndListsSignaturesAndPlacingOneIsRefused() throws Exception {
        TestPdfs.runRxImmediately();
        RxJavaHooks.setOnError(errors::add);
        PSPDFFragment fragment = TestPdfs.openViewer();
        fragment.enterAnnotationCreationMode(AnnotationCreationMode.SIGNATURE);
        ModeOverlayView page = TestPdfs.firstPageOverlay(fragment);

        // No signature is kept yet: the picker opens on the drawing view.
        SignatureLayout picker = openMySignatures(page);
        assertEquals(View.VISIBLE, picker.addSignatureButton.getVisibility());
        SignatureCanvasView canvas = picker.addSignatureButton.canvasView;
        canvas.onTouchEvent(TestPdfs.touch(MotionEvent.ACTION_DOWN, 20, 60));
        canvas.onTouchEvent(TestPdfs.touch(MotionEvent.ACTION_MOVE, 80, 20));
        canvas.onTouchEvent(TestPdfs.touch(MotionEvent.ACTION_UP, 140, 60));
        picker.findViewById(R.id.pspdf__signature_fab_accept_edited_signature).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(errors.get(0) instanceof PSPDFInvalidLicenseException);
        assertTrue(fragment.getDocument().getAnnotationProvider().getAnnotations(0, EnumSet.allOf(AnnotationType.class)).isEmpty());

        // The drawn signature was kept: the picker lists it, and picking it is refused as well.
        picker = openMySignatures(page);
        RecyclerView list = picker.findViewById(R.id.pspdf__signature_items_list);
        assertEquals(View.GONE, picker.addSignatureButton.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        // Adding another slides the list out and the drawing view in.
        picker.findViewById(R.id.pspdf__signature_fab_add_new_signature).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, ((View) list.getParent()).getVisibility());
        assertEquals(View.VISIBLE, picker.addSignatureButton.getVisibility());
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 400);
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, errors.size());
        assertTrue(errors.get(1) instanceof PSPDFInvalidLicenseException);
    }

    /**
     * A listed signature's thumbnail shows its stroke inside the bitmap, and the same item given
     * another signature of the same size shows that one alone.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thumbnailShowsOnlyTheSignatureItIsGiven() {
        SignatureThumbnailView thumbnail = new SignatureThumbnailView(RuntimeEnvironment.getApplication());
        thumbnail.layout(0, 0, 320, 80);
        thumbnail.setSignature(Signature.create(Color.BLACK, Collections.singletonList(Arrays.asList(new PointF(0, 0), new PointF(100, 0), new PointF(200, 0)))));
        Bitmap bitmap = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
        // The line's middle: 50 points in, after the 8 px margin, at the scale of 288 px for 216.
        int x = (50 + 8) * 288 / 216;
        int y = bitmap.getHeight() / 2;
        assertNotEquals(0, Color.alpha(bitmap.getPixel(x, y)));

        thumbnail.setSignature(Signature.create(Color.BLACK, Collections.singletonList(Arrays.asList(new PointF(190, 0), new PointF(200, 0), new PointF(200, 0)))));
        bitmap = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
        assertEquals(0, Color.alpha(bitmap.getPixel(x, y)));
    }

    /** Taps the page and picks "My signature" in the chooser. */
    private SignatureLayout openMySignatures(ModeOverlayView page) {
        SignatureCreationMode mode = (SignatureCreationMode) page.getCurrentModeHandler();
        TestPdfs.tap(page);
        assertTrue(mode.chooserDialog.isShowing());
        mode.chooserDialog.getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return mode.signatureDialog.signatureView;
    }
}
