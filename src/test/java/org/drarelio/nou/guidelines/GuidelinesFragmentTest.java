/*
 * Checks that tapping a guideline on NewMainActivity's guidelines screen launches
 * CustomPSPDFActivity on a stored copy of its PDF. The database is first filled from an ApiServer
 * with guideline and PDF records. The first tap writes the file whose path RealmUtils.getPdf(1)
 * then holds. A second tap, with the server stopped, must open that same copy.
 */
package org.drarelio.nou.guidelines;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pspdfkit.ui.PSPDFActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;
import org.drarelio.nou.R;
import org.drarelio.nou.StubApi;
import org.drarelio.nou.activities.CustomPSPDFActivity;
import org.drarelio.nou.activities.NewMainActivity;
import org.drarelio.nou.datakit.DataManager;
import org.drarelio.nou.utils.RealmUtils;

@RunWith(RobolectricTestRunner.class)
public class GuidelinesFragmentTest {

    @Test
    public void tapOpensTheViewerOnTheGuidelinesPdfWithItsIdAndKeepsACopy() throws Exception {
        // Cleared so that rows from earlier tests don't change what the list holds.
        RealmUtils.clearDatabase();
        ApiServer server = StubApi.start();
        DataManager api = DataManager.getInstance();
        RealmUtils.saveGuidelinesToDatabase(RuntimeEnvironment.getApplication(),
                api.getGuidelineService().getGuidelines().toBlocking().first(), () -> { });
        // PDF records are saved alongside the guidelines. The copy's path is later read back
        // through RealmUtils.getPdf(1).
        RealmUtils.savePdfsToDatabase(RuntimeEnvironment.getApplication(),
                api.getPdfService().getPdfs().toBlocking().first(), () -> { });
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.feed_bottom_navigation)).setSelectedItemId(R.id.nav_guidelines);
        // The screen swap from the bottom bar is committed later, so the looper is idled before
        // the list is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.guidelines_list);

        // Row 0 is guideline 1. The wait is needed because the first open fetches the PDF before
        // launching.
        list.getChildAt(0).performClick();
        StubApi.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomPSPDFActivity.class.getName(), viewer.getComponent().getClassName());
        // The default of 0 makes a missing extra fail this check.
        assertEquals(1, viewer.getIntExtra(CustomPSPDFActivity.GUIDELINE_ID, 0));
        File copy = new File(RealmUtils.getPdf(1).getFilePath());
        assertEquals(Uri.fromFile(copy), viewer.getParcelableExtra(PSPDFActivity.PARAM_DOCUMENT_URI));
        // The stored copy must equal the served file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/apiserver/files/anaemia-ckd.pdf").toPath()),
                Files.readAllBytes(copy.toPath()));

        // The stored copy opens without the server.
        server.stop();
        // There is no wait here. With the copy already stored, the launch is expected before
        // performClick returns, and it must point at the same file.
        list.getChildAt(0).performClick();
        assertEquals(Uri.fromFile(copy), shadowOf(main).getNextStartedActivity().getParcelableExtra(PSPDFActivity.PARAM_DOCUMENT_URI));
    }
}
