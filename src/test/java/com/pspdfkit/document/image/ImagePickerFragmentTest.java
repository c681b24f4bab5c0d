package com.pspdfkit.document.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.pspdfkit.exceptions.PSPDFInvalidLicenseException;
import com.pspdfkit.ui.PSPDFFragment;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationMode;

import org.drarelio.nou.TestPdfs;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import rx.plugins.RxJavaHooks;

/**
 * Picking an image from the gallery or the camera, as an app that hosts the picker does, and as
 * the camera stamp tool does on a page of the viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePickerFragmentTest {
    private FragmentActivity activity;
    private final ImagePickerFragment picker = new ImagePickerFragment();
    private Uri picked;
    private boolean cancelled;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps each authority's folders for the process; every test has a new cache folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The field is private. Clearing it makes the next URI lookup read the folders again;
        // without this, a later test would map to an earlier test's folder.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A gallery and a camera app are installed.
        IntentFilter gallery = new IntentFilter(Intent.ACTION_GET_CONTENT);
        gallery.addDataType("image/*");
        gallery.addCategory(Intent.CATEGORY_DEFAULT);
        IntentFilter camera = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.addCategory(Intent.CATEGORY_DEFAULT);
        // Each app needs both its activity and its filter before an intent can resolve to it; with
        // both apps installed, both start methods are expected to return true.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName("gallery", "gallery.Pick"));
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(new ComponentName("gallery", "gallery.Pick"), gallery);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName("camera", "camera.Capture"));
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(new ComponentName("camera", "camera.Capture"), camera);
        // The listener records the outcome in fields that the tests check.
        picker.setOnImagePickedListener(new OnImagePickedListenerAdapter() {
            @Override
            public void onImagePicked(Uri imageUri) {
                picked = imageUri;
            }

            @Override
            public void onImagePickerCancelled() {
                cancelled = true;
            }
        });
    }

    private ShadowActivity.IntentForResult launched() {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void imagePickedInTheGalleryReachesTheListener() {
        assertTrue(picker.startImageGallery(activity, activity.getSupportFragmentManager(), "picker"));
        ShadowActivity.IntentForResult request = launched();
        // The request is a wrapper intent, and the GET_CONTENT intent is carried in its
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) request.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The picker waits from the start until a result arrives.
        assertTrue(picker.isWaitingForResult());

        Uri image = Uri.parse("content://gallery/images/7");
        // The result answers the same request intent, as the platform would answer the request
        // made.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(image));

        assertEquals(image, picked);
        assertFalse(picker.isWaitingForResult());

        // A gallery that answers OK with no intent picked nothing.
        picked = null;
        picker.startImageGallery(activity, activity.getSupportFragmentManager(), "picker");
        shadowOf(activity).receiveResult(launched().intent, Activity.RESULT_OK, null);
        assertEquals(null, picked);
        assertFalse(picker.isWaitingForResult());
    }

    @Test
    public void cameraWritesIntoATemporaryFileThatReachesTheListener() {
        assertTrue(picker.startImageCapture(activity, activity.getSupportFragmentManager(), "picker"));
        ShadowActivity.IntentForResult request = launched();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes to a content URI from this FileProvider authority, not to a file path.
        assertEquals("org.drarelio.nou.documentsharing", output.getAuthority());

        // The camera returns no data intent; the URI that reaches the listener is the output the
        // picker gave the camera.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);

        assertEquals(output, picked);
    }

    @Test
    public void cancelledCaptureReachesTheListenerAndDeletesTheFile() {
        picker.startImageCapture(activity, activity.getSupportFragmentManager(), "picker");
        ShadowActivity.IntentForResult request = launched();
        File shared = new File(activity.getCacheDir(), "pspdf_shared");
        // Starting a capture creates one temporary file in the cache's pspdf_shared folder.
        assertEquals(1, shared.list().length);

        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);

        assertTrue(cancelled);
        // Cancelling deletes that file and leaves the folder empty.
        assertEquals(0, shared.list().length);
    }

    /** The camera stamp tool's tap starts the camera; the stamp of the image taken is refused at the licence check. */
    @Test
    public void cameraStampOfTheCapturedImageIsRefusedAndItsFileDeleted() throws Exception {
        TestPdfs.runRxImmediately();
        List<Throwable> errors = new ArrayList<>();
        // Errors that reach no subscriber are collected here instead of failing the test; tearDown
        // resets the hook.
        RxJavaHooks.setOnError(errors::add);
        PSPDFFragment fragment = TestPdfs.openViewer();
        fragment.enterAnnotationCreationMode(AnnotationCreationMode.CAMERA);

        // In camera mode, a tap on the first page starts the capture from the viewer's activity.
        TestPdfs.tap(TestPdfs.firstPageOverlay(fragment));
        ShadowActivity viewer = shadowOf(fragment.requireActivity());
        ShadowActivity.IntentForResult request = viewer.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream photo = activity.getContentResolver().openOutputStream(output)) {
            // Any valid image will do; a 64 by 48 PNG is written to the output URI as the camera
            // would write it.
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo);
        }
        viewer.receiveResult(request.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        // The refusal reaches the Rx error hook rather than being thrown to the test.
        assertTrue(errors.get(0) instanceof PSPDFInvalidLicenseException);
        // The captured file is deleted after the refusal, just as it is after a cancel.
        assertEquals(0, new File(activity.getCacheDir(), "pspdf_shared").list().length);
    }

    @After
    public void tearDown() {
        // Without the reset, the error hook would stay in place for later tests in the same
        // process.
        RxJavaHooks.reset();
    }
}
