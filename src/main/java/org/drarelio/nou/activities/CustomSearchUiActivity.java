/*
 * Opens a PDF in the library's viewer activity and replaces the viewer's built-in search with a
 * panel in its own layout that lists matching pages. onCreate fills the intent with the URI and
 * configuration before super.onCreate, and only after that looks up the panel views. Pressing the
 * keyboard action on the query field runs search, which fills resultPages and the adapter's
 * strings in the same order. Tapping a row looks up the page at that row's position, jumps to it
 * and hides the panel.
 */
package org.drarelio.nou.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pspdfkit.configuration.activity.PSPDFActivityConfiguration;
import com.pspdfkit.document.PSPDFDocument;
import com.pspdfkit.ui.PSPDFActivity;
import com.pspdfkit.ui.PSPDFViews;

import org.drarelio.nou.R;
import org.drarelio.nou.models.Document;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The viewer for a bundled guideline: shows the file given in "CustomSearchUiExample.DocumentUri"
 * and replaces the viewer's search with a list of every page that holds the query.
 */
public class CustomSearchUiActivity extends PSPDFActivity {

    public static final String EXTRA_URI = "CustomSearchUiExample.DocumentUri";
    /**
     * Key for an optional Document model; when it is absent, the viewer gets a null title.
     */
    public static final String EXTRA_DOCUMENT = "DOCUMENT";

    /**
     * Characters shown on each side of a hit.
     */
    private static final int SNIPPET_CONTEXT = 30;

    private View searchPanel;
    private ArrayAdapter<String> resultsAdapter;
    /**
     * Holds the zero-based page index for each row of resultsAdapter, at the same position, so a
     * row click maps straight to its page.
     */
    private final List<Integer> resultPages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Uri uri = getIntent().getParcelableExtra(EXTRA_URI);
        Document document = (Document) getIntent().getSerializableExtra(EXTRA_DOCUMENT);
        // The viewer reads its document and configuration from the intent.
        getIntent().putExtra(PARAM_DOCUMENT_URI, uri);
        // EXTRA_URI must be set, since its path is read here.
        getIntent().putExtra(PARAM_CONFIGURATION, new PSPDFActivityConfiguration.Builder(this, uri.getPath())
                .layout(R.layout.activity_custom_search_ui)
                .title(document != null ? document.getTitle() : null)
                .build());
        super.onCreate(savedInstanceState);

        searchPanel = findViewById(R.id.custom_search_panel);
        // The adapter starts empty and is refilled by each search.
        resultsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView results = findViewById(R.id.custom_search_results);
        results.setAdapter(resultsAdapter);
        results.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setPage(resultPages.get(position));
                searchPanel.setVisibility(View.GONE);
            }
        });
        EditText query = findViewById(R.id.custom_search_query);
        query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search(v.getText().toString());
                // Returning true consumes every editor action whatever its id, so any action key
                // on the query field runs a search.
                return true;
            }
        });
    }

    /**
     * The search item opens this screen's own search panel instead of the viewer's.
     */
    @Override
    public void toggleView(PSPDFViews.Type viewType, long delay) {
        if (viewType == PSPDFViews.Type.VIEW_SEARCH) {
            searchPanel.setVisibility(searchPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else {
            super.toggleView(viewType, delay);
        }
    }

    /**
     * Lists each page whose text holds the query, with the text around its first hit.
     */
    private void search(String query) {
        PSPDFDocument document = getDocument();
        // Both lists are cleared before the early return, so an empty query or a missing document
        // leaves an empty list rather than stale hits.
        resultPages.clear();
        resultsAdapter.clear();
        // Trimming and lowercasing with the default locale make the match case-insensitive; a
        // query of only spaces becomes empty and finds nothing.
        String needle = query.trim().toLowerCase(Locale.getDefault());
        if (document == null || needle.isEmpty()) {
            return;
        }
        for (int page = 0; page < document.getPageCount(); page++) {
            // Runs of whitespace, including line breaks, collapse to single spaces, so snippets
            // stay on one line and a phrase split across lines still matches.
            String text = document.getPageText(page).replaceAll("\\s+", " ");
            // Only the first hit on a page is used, so a page with several hits still yields one
            // row.
            int hit = text.toLowerCase(Locale.getDefault()).indexOf(needle);
            if (hit >= 0) {
                resultPages.add(page);
                // The row shows the one-based page number and a snippet of up to 30 characters on
                // each side of the hit. Example: with text of 120 characters, a hit at 100 and a
                // 5-character query, the snippet is substring(70, 120), trimmed.
                resultsAdapter.add(getString(R.string.search_result, page + 1,
                        text.substring(Math.max(0, hit - SNIPPET_CONTEXT),
                                Math.min(text.length(), hit + needle.length() + SNIPPET_CONTEXT)).trim()));
            }
        }
    }
}
