/*
 * Lists the app's bundled PDF assets whose file names contain the typed query, and opens the
 * tapped one. onCreate connects the list to resultsAdapter and the query field to search, then
 * runs search once with an empty query. The adapter holds titles without the extension. open adds
 * ".pdf" back and passes that asset name to ExtractAssetTask. When the file is ready, it starts
 * CustomSearchUiActivity with the file's URI and a Document built from the title.
 */
package org.drarelio.nou.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import org.drarelio.nou.R;
import org.drarelio.nou.models.Document;
import org.drarelio.nou.utils.ExtractAssetTask;
import org.drarelio.nou.utils.LogService;

/**
 * Lists the bundled guideline documents whose names hold the query (all of them at first) and
 * opens the picked one in the viewer.
 */
public class SearchAllDocumentsActivity extends BaseActivity {

    private static final String TAG = "SearchAllDocuments";
    private static final String PDF = ".pdf";

    /**
     * Shared state: search refills it, and the click listener reads the tapped title back from it
     * by position.
     */
    private ArrayAdapter<String> resultsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_all_documents);
        resultsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView results = findViewById(R.id.search_results);
        results.setAdapter(resultsAdapter);
        results.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(resultsAdapter.getItem(position));
            }
        });
        EditText query = findViewById(R.id.search_query);
        query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every editor action runs the search, not only a search key. Returning true marks
                // the action as handled.
                search(v.getText().toString());
                return true;
            }
        });
        // The empty query lists every PDF, since contains("") is true for any name.
        search("");
    }

    /**
     * Lists the names, without ".pdf", of the bundled PDFs whose names hold the query.
     */
    private void search(String query) {
        // Clearing first stops results of earlier queries from piling up. If the listing fails,
        // the list stays empty.
        resultsAdapter.clear();
        // The query and each name are lower-cased in the same default locale, so the match ignores
        // case: "  Asthma " becomes "asthma" and matches "ASTHMA-guide.pdf".
        String needle = query.trim().toLowerCase(Locale.getDefault());
        try {
            // The empty path lists only the root of the assets folder. Files inside subfolders are
            // not among the names.
            for (String name : getAssets().list("")) {
                if (name.endsWith(PDF) && name.toLowerCase(Locale.getDefault()).contains(needle)) {
                    // Strips the extension: "Asthma.pdf" has 10 characters, and substring(0, 6)
                    // keeps "Asthma".
                    resultsAdapter.add(name.substring(0, name.length() - PDF.length()));
                }
            }
        } catch (IOException e) {
            LogService.err(TAG, "Bundled documents not listed", e);
        }
    }

    private void open(final String title) {
        // The title is the asset name minus ".pdf", so appending it again gives back exactly the
        // asset name that search found.
        ExtractAssetTask.extract(title + PDF, this, new ExtractAssetTask.OnDocumentExtractedCallback() {
            @Override
            public void onDocumentExtracted(File file) {
                Intent intent = new Intent(SearchAllDocumentsActivity.this, CustomSearchUiActivity.class);
                intent.putExtra(CustomSearchUiActivity.EXTRA_URI, Uri.fromFile(file));
                // The Document gets both the shown title and the asset file name.
                intent.putExtra(CustomSearchUiActivity.EXTRA_DOCUMENT, new Document(title, title + PDF));
                startActivity(intent);
            }
        });
    }
}
