/*
 * Opens ResourcesActivity for guideline 1 against an ApiServer and checks what each of its three
 * list entries launches. It also checks how DownloadDocumentTask answers a failed fetch. setUp
 * clears the database, starts the server and stores the guidelines the server returns, so the
 * activity finds guideline 1's resources. The opened helper clicks a list position, waits for the
 * launch, and takes the intent off the shadow's queue.
 */
package org.drarelio.nou.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.pspdfkit.ui.PSPDFActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;
import org.drarelio.nou.R;
import org.drarelio.nou.StubApi;
import org.drarelio.nou.datakit.DataManager;
import org.drarelio.nou.utils.DownloadDocumentTask;
import org.drarelio.nou.utils.RealmUtils;

/**
 * The resources of a guideline that the stand-in API serves, and the download they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesActivityTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // Cleared first, so rows left by another test can't change the counts.
        RealmUtils.clearDatabase();
        server = StubApi.start();
        // toBlocking().first() waits for the guideline list from the server, so the save has the
        // full data before any test runs. The completion callback does nothing.
        RealmUtils.saveGuidelinesToDatabase(RuntimeEnvironment.getApplication(),
                DataManager.getInstance().getGuidelineService().getGuidelines().toBlocking().first(), () -> { });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Clicks with a null view and then polls, since a launch may follow a download or a copy and
     * arrive after the click returns.
     */
    private static Intent opened(Activity activity, int position) throws Exception {
        ListView list = activity.findViewById(R.id.resources_list);
        list.performItemClick(null, position, 0);
        StubApi.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listsTheGuidelinesResourcesAndOpensEach() throws Exception {
        // The guideline id travels under CustomPSPDFActivity's GUIDELINE_ID key with the value 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResourcesActivity.class)
                .putExtra(CustomPSPDFActivity.GUIDELINE_ID, 1);
        ResourcesActivity activity = Robolectric.buildActivity(ResourcesActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.resources_list);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Summary of the anaemia guideline", list.getAdapter().getItem(0));

        // Entry 0 is a remote PDF. It is downloaded to resource.pdf in the cache directory and
        // must match the served file byte for byte.
        Intent viewer = opened(activity, 0);
        assertEquals(PSPDFActivity.class.getName(), viewer.getComponent().getClassName());
        File download = new File(activity.getCacheDir(), "resource.pdf");
        assertEquals(Uri.fromFile(download), viewer.getParcelableExtra(PSPDFActivity.PARAM_DOCUMENT_URI));
        assertArrayEquals(Files.readAllBytes(new File("stubs/apiserver/files/anaemia-ckd-summary.pdf").toPath()),
                Files.readAllBytes(download.toPath()));
        // The download's ProgressDialog is the latest dialog. By the time the viewer launches it
        // must have reached 100 and been dismissed.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
        assertEquals(1, Robolectric.buildActivity(PSPDFActivity.class, viewer).setup().get().getDocument().getPageCount());

        // Entry 1 is a web link, handed on with ACTION_VIEW and the link as the intent's data.
        Intent link = opened(activity, 1);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://guidelines.example/anaemia/iron-therapy", link.getDataString());

        // Entry 2 is a bundled asset, copied into the files directory under its own name and
        // opened from there.
        Intent bundled = opened(activity, 2);
        File extracted = new File(activity.getFilesDir(), "DRARELIO-Anemia GL.pdf");
        assertEquals(Uri.fromFile(extracted), bundled.getParcelableExtra(PSPDFActivity.PARAM_DOCUMENT_URI));
        assertTrue(extracted.exists());
    }

    @Test
    public void downloadAnswersNullOnANon200Reply() throws Exception {
        // A bare Activity hosts the task, so only the task's own behaviour is tested.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Uri> answers = new ArrayList<>();
        // The server does not serve files/missing.pdf, and for that reply the callback must
        // receive null instead of a Uri.
        new DownloadDocumentTask(activity, answers::add).execute(Uri.parse(server.getBaseUrl() + "files/missing.pdf"));
        // The callback runs after execute returns, so the test waits until it has been called.
        StubApi.waitFor(() -> !answers.isEmpty());
        assertNull(answers.get(0));
    }
}
