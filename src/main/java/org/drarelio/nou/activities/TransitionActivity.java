/*
 * Shows bundled guideline documents in a two-column grid and opens the tapped one in
 * CustomSearchUiActivity. onCreate sets up the toolbar, fills mDocuments, then builds the adapter
 * over that list, so initDocumentList must run before initViews. A tap passes the document's path
 * to ExtractAssetTask.extract, whose callback gets a File and starts the viewer with it. Toolbar
 * up and the home button both lead to onBackPressed.
 */
package org.drarelio.nou.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.drarelio.nou.R;
import org.drarelio.nou.adapters.DocumentsAdapter;
import org.drarelio.nou.adapters.OnListFragmentInteractionListener;
import org.drarelio.nou.models.Document;
import org.drarelio.nou.models.Resource;
import org.drarelio.nou.utils.ExtractAssetTask;

public class TransitionActivity extends BaseActivity implements View.OnClickListener {
    private DocumentsAdapter mAdapter;
    /**
     * Filled by initDocumentList and handed to DocumentsAdapter in initViews.
     */
    private List<Document> mDocuments = new ArrayList<>();
    private RecyclerView mRecyclerView;

    private void initDocumentList() {
        Document CKD_MBD = new Document("2009 CKD-MBD Guideline", "DRARELIO CKD-MBD GL KI Suppl 113.pdf");
        List<Resource> CKD_MBD_Resources = new ArrayList<>();
        // This Resource takes a title and a web address; the one below adds Resource.Type.LOCAL
        // and gives a file name instead.
        CKD_MBD_Resources.add(new Resource("CKD Evaluation & Management - Japanese 慢性腎臓病の評価と管理のための 2012 KDIGO診療ガイドライン", "http://docs.example/pdf/2013_CKD_ES_Japanese.pdf"));
        CKD_MBD.setResources(CKD_MBD_Resources);
        mDocuments.add(CKD_MBD);

        Document update_CKD_MBD = new Document("2017 CKD-MBD Guideline", "2017 DRARELIO CKD-MBD GL Update.pdf");
        List<Resource> updateCKDMBDResources = new ArrayList<>();
        updateCKDMBDResources.add(new Resource("CKD-MBD  Chinese", "2017 DRARELIO CKD-MBD Update Chinese.pdf", Resource.Type.LOCAL));
        update_CKD_MBD.setResources(updateCKDMBDResources);
        mDocuments.add(update_CKD_MBD);
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar refers to it
        // here.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The toolbar layout carries info and search actions that this screen hides.
        toolbar.findViewById(R.id.action_show_info).setVisibility(View.GONE);
        toolbar.findViewById(R.id.action_search).setVisibility(View.GONE);
    }

    private void initViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.documents_reciclerview);
        // Two columns, so the documents appear side by side.
        GridLayoutManager gridLayoutManagers = new GridLayoutManager(getApplicationContext(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManagers);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new DocumentsAdapter(mDocuments, new OnListFragmentInteractionListener<Document>() {
            @Override
            public void onListFragmentInteraction(final Document paramAnonymousDocument) {
                // paramAnonymousDocument is final so the nested callback can still use it once
                // extraction delivers the file.
                ExtractAssetTask.extract(paramAnonymousDocument.getPath(), TransitionActivity.this, new ExtractAssetTask.OnDocumentExtractedCallback() {
                    @Override
                    public void onDocumentExtracted(File file) {
                        Intent intent = new Intent(TransitionActivity.this, CustomSearchUiActivity.class);
                        // These extra keys must match the ones CustomSearchUiActivity reads, or it
                        // gets no Uri or Document.
                        intent.putExtra("CustomSearchUiExample.DocumentUri", Uri.fromFile(file));
                        intent.putExtra("DOCUMENT", paramAnonymousDocument);
                        startActivity(intent);
                    }
                });
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    @Override
    public void onClick(View v) {
        // Clicks on any other view are ignored.
        if (v.getId() == android.R.id.home) super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        // Returning true reports that up navigation was handled.
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initToolBar();
        initDocumentList();
        initViews();
    }
}
