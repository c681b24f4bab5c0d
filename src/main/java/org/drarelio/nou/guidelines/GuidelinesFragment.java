/*
 * Lists guidelines from the local store and opens a tapped one's PDF in the PSPDFKit viewer.
 * onCreateView fills a GuidelineAdapter from RealmUtils.getGuidelines and sets this fragment as
 * its navigator, so a tap calls navigateTo. navigateTo finds the guideline's Pdf record and opens
 * the stored file if it exists. Otherwise it downloads the record's url with DownloadDocumentTask,
 * copies the result into app storage, records the copy's path on the Pdf and opens it. No
 * presenter is made, since the base initPresenter is kept.
 */
package org.drarelio.nou.guidelines;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pspdfkit.configuration.activity.PSPDFActivityConfiguration;
import com.pspdfkit.ui.PSPDFActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.drarelio.nou.R;
import org.drarelio.nou.activities.CustomPSPDFActivity;
import org.drarelio.nou.adapters.GuidelineAdapter;
import org.drarelio.nou.base.BaseMvpFragment;
import org.drarelio.nou.datakit.rest.response.Guideline;
import org.drarelio.nou.datakit.rest.response.Pdf;
import org.drarelio.nou.mvp.BasePresenter;
import org.drarelio.nou.mvp.BaseView;
import org.drarelio.nou.utils.DownloadDocumentTask;
import org.drarelio.nou.utils.LogService;
import org.drarelio.nou.utils.RealmUtils;

/**
 * Lists the guidelines kept in the local store; a tap opens the guideline's PDF in the viewer.
 */
public class GuidelinesFragment extends BaseMvpFragment<BaseView, BasePresenter<BaseView>> implements GuidelineNavigator {

    private static final String TAG = "GuidelinesFragment";

    public static GuidelinesFragment newInstance() {
        return new GuidelinesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_guidelines, container, false);
        GuidelineAdapter adapter = new GuidelineAdapter();
        adapter.setNavigator(this);
        RecyclerView guidelinesList = result.findViewById(R.id.guidelines_list);
        guidelinesList.setLayoutManager(new LinearLayoutManager(getContext()));
        guidelinesList.setAdapter(adapter);
        adapter.setData(RealmUtils.getGuidelines());
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        showActiveScreen(R.id.drawer_guidelines);
        // Posts two ids, the drawer row and nav_guidelines, so that a menu keyed by either can
        // mark this screen.
        showActiveScreen(R.id.nav_guidelines);
    }

    /**
     * Opens the stored copy of the guideline's PDF, or downloads it first and keeps a copy of its
     * own (every download lands on the same file) that the store records.
     */
    @Override
    public void navigateTo(final Guideline guideline) {
        final Context context = getContext();
        // A null pdfId skips parsing and is passed to getPdf as null. Any other value must be a
        // decimal integer for Integer.valueOf.
        final Pdf pdf = RealmUtils.getPdf(guideline.getPdfId() == null ? null : Integer.valueOf(guideline.getPdfId()));
        // A guideline with no Pdf record opens nothing and shows no message.
        if (pdf == null) {
            return;
        }
        // Checks the file as well as the path, so a copy deleted from storage is downloaded again.
        if (pdf.getFilePath() != null && new File(pdf.getFilePath()).exists()) {
            open(context, guideline, new File(pdf.getFilePath()));
            return;
        }
        new DownloadDocumentTask(context, new DownloadDocumentTask.DownloadedFileCallback() {
            @Override
            public void onFileDownloaded(Uri uri) {
                // On a null uri the callback stops: nothing is copied, recorded or opened.
                if (uri == null) {
                    return;
                }
                // Named by the Pdf id: id 42 gives guideline-42.pdf in the app's files directory,
                // so a new download overwrites the earlier copy.
                File copy = new File(context.getFilesDir(), "guideline-" + pdf.getId() + ".pdf");
                // uri.getPath() is read as a local file path, so the task must hand back a file
                // URI. Try-with-resources closes both streams even when the copy fails.
                try (InputStream in = new FileInputStream(uri.getPath()); OutputStream out = new FileOutputStream(copy)) {
                    // Copies in 4096-byte chunks. read returns -1 at the end, and write takes only
                    // the n bytes actually read, so the last, shorter chunk is not padded.
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    // The path is not recorded on failure, so the next tap downloads again.
                    LogService.err(TAG, "PDF not kept", e);
                    return;
                }
                // The path is set only after the copy finished writing.
                pdf.setFilePath(copy.getPath());
                // Persists the path so that the next navigateTo finds the file and skips the
                // download.
                RealmUtils.updatePdf(pdf);
                open(context, guideline, copy);
            }
        }).execute(Uri.parse(pdf.getUrl()));
    }

    private static void open(Context context, Guideline guideline, File file) {
        Bundle extras = new Bundle();
        // Hands the guideline id to CustomPSPDFActivity through the configuration's extras. getId
        // is unboxed here.
        extras.putInt(CustomPSPDFActivity.GUIDELINE_ID, guideline.getId());
        // title shows the guideline's title in the viewer. activity makes PSPDFKit launch
        // CustomPSPDFActivity with the extras.
        PSPDFActivity.showDocument(context, Uri.fromFile(file),
                new PSPDFActivityConfiguration.Builder(context, file.getPath())
                        .title(guideline.getTitle())
                        .activity(CustomPSPDFActivity.class, extras)
                        .build());
    }
}
