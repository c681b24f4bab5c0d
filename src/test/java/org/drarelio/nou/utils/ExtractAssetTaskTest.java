/*
 * Calls ExtractAssetTask.extract directly with a callback that records each file it hands back,
 * and waits for that callback before checking the app's files directory. The tests seed the task's
 * shared preferences with a last-used version to trigger its cleanup. They also overwrite an
 * extracted file to show that a second run does not copy over it.
 */
package org.drarelio.nou.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.drarelio.nou.StubApi;

/**
 * The home screens' asset extraction: a file is copied once, and PDFs of an older version are
 * cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtractAssetTaskTest {

    private static final String ASSET = "DRARELIO_BP_GL.pdf";

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<File> extracted = new ArrayList<>();

    private void extract() throws Exception {
        // extracted grows by one for each completed call, so the size before this call tells its
        // callback apart from earlier ones in the same test.
        int before = extracted.size();
        ExtractAssetTask.extract(ASSET, context, extracted::add);
        StubApi.waitFor(() -> extracted.size() > before);
    }

    private void setLastUsedVersion(int version) {
        // commit writes synchronously, so the version is stored before extract reads it.
        context.getSharedPreferences("PSPDFCatalog.ExtractAssetTask", Context.MODE_PRIVATE).edit()
                .putInt("PSPDFCatalog.LAST_USED_VERSION", version).commit();
    }

    @Test
    public void existingFileIsNotCopiedAgainAndTheCallbackStillRuns() throws Exception {
        extract();
        File file = new File(context.getFilesDir(), ASSET);
        // Overwriting the copy with different bytes reveals whether the second extraction copies
        // the asset over it again.
        Files.write(file.toPath(), "kept".getBytes());

        extract();

        // The callback ran twice with the same file, even though the second call copied nothing.
        assertEquals(List.of(file, file), extracted);
        assertEquals("kept", new String(Files.readAllBytes(file.toPath())));
    }

    @Test
    public void oldVersionCleanUpDeletesPdfsOnlyBelowVersion25() throws Exception {
        File oldPdf = new File(context.getFilesDir(), "old.pdf");
        File notes = new File(context.getFilesDir(), "notes.txt");
        // 24 is below 25, so this run must delete .pdf files and leave other files alone.
        setLastUsedVersion(24);
        Files.write(oldPdf.toPath(), new byte[1]);
        Files.write(notes.toPath(), new byte[1]);

        extract();
        assertFalse(oldPdf.exists());
        assertTrue(notes.exists());

        // The second run leaves a newly written PDF in place, so the cleanup does not repeat after
        // the first run.
        Files.write(oldPdf.toPath(), new byte[1]);
        extract();
        assertTrue(oldPdf.exists());
    }
}
