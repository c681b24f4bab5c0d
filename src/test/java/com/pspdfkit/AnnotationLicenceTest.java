package com.pspdfkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.pspdfkit.annotations.NoteAnnotation;
import com.pspdfkit.configuration.activity.PSPDFActivityConfiguration;
import com.pspdfkit.exceptions.PSPDFInvalidLicenseException;
import com.pspdfkit.ui.PSPDFActivity;
import com.pspdfkit.ui.PSPDFViews;

import org.drarelio.nou.TestPdfs;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * Annotations in the viewer: the outline's annotation list shows the document's annotations, and
 * adding one is refused at the licence check.
 */
@RunWith(RobolectricTestRunner.class)
public class AnnotationLicenceTest {

    @Test
    public void addingANoteIsRefusedAndTheAnnotationListStaysEmpty() throws Exception {
        TestPdfs.runRxImmediately();
        Context context = RuntimeEnvironment.getApplication();
        File pdf = TestPdfs.threePages(context.getCacheDir());
        PSPDFActivity.showDocument(context, Uri.fromFile(pdf), new PSPDFActivityConfiguration.Builder(context, pdf.getPath()).build());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PSPDFActivity viewer = Robolectric.buildActivity(PSPDFActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Throwable[] refusal = new Throwable[1];
        viewer.getDocument().getAnnotationProvider()
                .addAnnotationToPageAsync(new NoteAnnotation(0, new RectF(72, 720, 96, 696), "Check dose", "Note"))
                .subscribe(() -> { }, error -> refusal[0] = error);
        viewer.toggleView(PSPDFViews.Type.VIEW_OUTLINE);

        assertTrue(refusal[0] instanceof PSPDFInvalidLicenseException);
        TextView empty = viewer.getPSPDFViews().getViewByType(PSPDFViews.Type.VIEW_OUTLINE).findViewById(R.id.pspdf__annotation_list_empty);
        assertEquals("No annotations", empty.getText().toString());
    }
}
