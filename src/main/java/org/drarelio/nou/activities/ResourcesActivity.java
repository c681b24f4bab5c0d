/*
 * Looks up one guideline in the local store through RealmUtils by the id in the intent, turns each
 * of its resources into a Resource model, and lists their titles. resources and the adapter's
 * titles are filled in the same loop, so a list position indexes both. A click routes by type: URL
 * goes to the browser, LOCAL goes through ExtractAssetTask, and anything else, including a null
 * type, is downloaded. Both file paths end in the PDF viewer, titled with the resource's title.
 */
package org.drarelio.nou.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.pspdfkit.configuration.activity.PSPDFActivityConfiguration;
import com.pspdfkit.ui.PSPDFActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.drarelio.nou.R;
import org.drarelio.nou.datakit.rest.response.Guideline;
import org.drarelio.nou.datakit.rest.response.GuidelineResource;
import org.drarelio.nou.models.Resource;
import org.drarelio.nou.tasks.ExtractAssetTask;
import org.drarelio.nou.utils.DownloadDocumentTask;
import org.drarelio.nou.utils.RealmUtils;
import org.drarelio.nou.utils.Utils;

/**
 * Lists the resources of the guideline whose id it is started with, as the local store keeps them.
 * A web link opens in the browser; a PDF is downloaded, or a bundled one extracted, and shown in the
 * viewer.
 */
public class ResourcesActivity extends AppCompatActivity {

    /**
     * The guideline from CustomPSPDFActivity.GUIDELINE_ID, 0 when none was given.
     */
    private int guidelineId;

    /**
     * Kept parallel to the adapter's title list: position i in the list view is resources.get(i).
     */
    private final List<Resource> resources = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resources);
        // With no id the lookup uses 0; if that finds no guideline, the list is simply empty.
        guidelineId = getIntent().getIntExtra(CustomPSPDFActivity.GUIDELINE_ID, 0);
        List<String> titles = new ArrayList<>();
        Guideline guideline = RealmUtils.getGuideline(guidelineId);
        if (guideline != null && guideline.getResources() != null) {
            for (GuidelineResource item : guideline.getResources()) {
                // Resource.Type.valueOf throws IllegalArgumentException when the stored type
                // string matches no constant name exactly, case included; a null type stays null
                // and is downloaded on click.
                resources.add(new Resource(item.getTitle(), item.getUrl(),
                        item.getType() == null ? null : Resource.Type.valueOf(item.getType())));
                titles.add(item.getTitle());
            }
        }
        ListView list = findViewById(R.id.resources_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(resources.get(position));
            }
        });
    }

    private void open(final Resource resource) {
        if (resource.getType() == Resource.Type.URL) {
            Utils.openLink(this, resource.getUrl());
        } else if (resource.getType() == Resource.Type.LOCAL) {
            new ExtractAssetTask(this, new DownloadDocumentTask.DownloadedFileCallback() {
                @Override
                public void onFileDownloaded(Uri uri) {
                    // This task always answers null: the copy is the asset's name in the files folder.
                    show(resource, Uri.fromFile(new File(getFilesDir(), resource.getUrl())));
                }
            }).execute(resource.getUrl());
        } else {
            new DownloadDocumentTask(this, new DownloadDocumentTask.DownloadedFileCallback() {
                @Override
                public void onFileDownloaded(Uri uri) {
                    // A null uri from the download is dropped without any message, and nothing
                    // opens.
                    if (uri != null) {
                        show(resource, uri);
                    }
                }
            }).execute(Uri.parse(resource.getUrl()));
        }
    }

    private void show(Resource resource, Uri uri) {
        // The viewer shows the resource's title rather than the file name.
        PSPDFActivity.showDocument(this, uri,
                new PSPDFActivityConfiguration.Builder(this, uri.getPath()).title(resource.getTitle()).build());
    }
}
