// Stand-in for the PDF SDK's viewer activity (not in the first commit): shows a document with the menu, thumbnails, outline, annotation list and search its configuration enables.
package com.pspdfkit.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pspdfkit.R;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.actions.Action;
import com.pspdfkit.annotations.actions.GoToAction;
import com.pspdfkit.bookmarks.Bookmark;
import com.pspdfkit.bookmarks.BookmarkProvider;
import com.pspdfkit.configuration.activity.PSPDFActivityConfiguration;
import com.pspdfkit.configuration.theming.OutlineThemeConfiguration;
import com.pspdfkit.configuration.theming.ThumbnailGridThemeConfiguration;
import com.pspdfkit.document.PSPDFDocument;
import com.pspdfkit.document.datastore.DocumentDataStore;
import com.pspdfkit.document.printing.DocumentPrintManager;
import com.pspdfkit.document.providers.DataProvider;
import com.pspdfkit.framework.AnnotationListAdapter;
import com.pspdfkit.framework.BookmarkListAdapter;
import com.pspdfkit.framework.DocumentBookmarkController;
import com.pspdfkit.framework.GlobalState;
import com.pspdfkit.framework.IntPair;
import com.pspdfkit.framework.ItemGapDecoration;
import com.pspdfkit.framework.ItemTouchHelper2;
import com.pspdfkit.framework.Logger;
import com.pspdfkit.framework.OutlineListAdapter;
import com.pspdfkit.framework.SidebarTab;
import com.pspdfkit.framework.ThumbnailGridAdapter;
import com.pspdfkit.framework.ThumbnailSelectionManager;
import com.pspdfkit.framework.ViewUtils;
import com.pspdfkit.framework.jni.NativeCompareOptionsFlags;
import com.pspdfkit.framework.jni.NativeUnicodeService;
import com.pspdfkit.framework.jni.UnicodeServiceImpl;
import com.pspdfkit.framework.views.document.editor.ThumbnailGridRecyclerView;
import com.pspdfkit.framework.views.utils.OutlinePagerTabView;
import com.pspdfkit.listeners.SimpleDocumentListener;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationMode;
import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.regex.Pattern;

public class PSPDFActivity extends AppCompatActivity implements PSPDFActivityAPI,
        ActivityMenuManager.ActivityMenuListener {
    /** Intent extra holding the {@link PSPDFActivityConfiguration}. */
    public static final String PARAM_CONFIGURATION = "PSPDFActivity.Configuration";
    /** Intent extra holding the Uri of the document to show. */
    public static final String PARAM_DOCUMENT_URI = "PSPDFActivity.DocumentUri";

    private static final String LOG_TAG = "PSPDFKit.Activity";
    /** The key of the page last shown, in the document's data. */
    private static final String LAST_VIEWED_PAGE = "last_viewed_page";

    private PSPDFActivityConfiguration configuration;
    private ActivityMenuManager menuManager;
    private PSPDFFragment fragment;
    private DocumentBookmarkController bookmarkController;
    private final PSPDFViews views = new PSPDFViews();
    private PSPDFThumbnailBar thumbnailBar;
    private TextView pageNumberOverlay;
    private FrameLayout content;
    private EditText searchField;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final NativeUnicodeService unicodeService = new UnicodeServiceImpl();

    /**
     * Starts the configuration's activity class (this one when it names none) with the
     * configuration's extras, showing the document.
     */
    public static void showDocument(Context context, Uri documentUri, PSPDFActivityConfiguration configuration) {
        Intent intent = new Intent();
        intent.setClassName(context, configuration.getActivityClass() != null
                ? configuration.getActivityClass() : PSPDFActivity.class.getName());
        if (configuration.getActivityExtras() != null) {
            intent.putExtras(configuration.getActivityExtras());
        }
        intent.putExtra(PARAM_DOCUMENT_URI, documentUri);
        intent.putExtra(PARAM_CONFIGURATION, configuration);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalState.setAppContext(this);
        Uri documentUri = getIntent().getParcelableExtra(PARAM_DOCUMENT_URI);
        configuration = getIntent().getParcelableExtra(PARAM_CONFIGURATION);
        if (configuration == null) {
            configuration = new PSPDFActivityConfiguration.Builder(this,
                    documentUri != null ? documentUri.getPath() : "").build();
        }
        setContentView(configuration.getLayout());
        setSupportActionBar((Toolbar) findViewById(R.id.pspdf__toolbar_main));
        content = findViewById(R.id.pspdf__activity_content);
        pageNumberOverlay = findViewById(R.id.pspdf__page_number_overlay);
        pageNumberOverlay.setVisibility(View.GONE);
        thumbnailBar = findViewById(R.id.pspdf__activity_thumbnail_bar);
        thumbnailBar.setVisibility(configuration.isThumbnailBarEnabled() ? View.VISIBLE : View.GONE);
        if (configuration.getThumbnailBarThemeConfiguration() != null) {
            thumbnailBar.setThemeConfiguration(configuration.getThumbnailBarThemeConfiguration());
        }
        thumbnailBar.setOnPageChangedListener(new PSPDFThumbnailBar.OnPageChangedListener() {
            @Override
            public void onPageChanged(PSPDFThumbnailBar bar, int page) {
                setPage(page);
            }
        });
        views.setView(PSPDFViews.Type.VIEW_THUMBNAIL_BAR, thumbnailBar);
        searchField = findViewById(R.id.pspdf__search_field);
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                goToFirstHit(v.getText().toString());
                return true;
            }
        });
        menuManager = new ActivityMenuManager(this, this, configuration);
        onSetActivityTitle(configuration, null);

        fragment = (PSPDFFragment) getSupportFragmentManager().findFragmentById(R.id.pspdf__activity_fragment_container);
        if (fragment == null) {
            fragment = new PSPDFFragment();
            Bundle fragmentArguments = new Bundle();
            fragmentArguments.putParcelable(PSPDFFragment.ARG_CONFIGURATION, configuration.getConfiguration());
            fragment.setArguments(fragmentArguments);
            getSupportFragmentManager().beginTransaction().add(R.id.pspdf__activity_fragment_container, fragment).commitNow();
        }
        fragment.registerDocumentListener(new ViewerListener());
        bookmarkController = new DocumentBookmarkController(fragment);
        fragment.registerDocumentListener(bookmarkController);
        if (documentUri != null) {
            setDocument(documentUri, null);
        }
    }

    @Override
    public void setDocument(DataProvider dataProvider, String password) {
        // In this stub a data provider is refused with an exception, unlike PSPDFKit's activity,
        // which opens the document that the provider supplies.
        throw new UnsupportedOperationException("This viewer opens documents from Uris.");
    }

    @Override
    public void setDocument(Uri documentUri, String password) {
        setDocument(Collections.singletonList(documentUri), Collections.singletonList(password));
    }

    @Override
    public void setDocument(List<Uri> documentUris, List<String> passwords) {
        fragment.setDocument(documentUris, passwords);
    }

    public PSPDFDocument getDocument() {
        return fragment.getDocument();
    }

    @Override
    public void setPage(int targetPageIndex) {
        setPage(targetPageIndex, false);
    }

    @Override
    public void setPage(int targetPageIndex, boolean smoothScroll) {
        fragment.setPage(targetPageIndex, smoothScroll);
    }

    @Override
    public int getPage() {
        return fragment.getPage();
    }

    /** The document's data keeps the page shown when the viewer stops. */
    @Override
    protected void onStop() {
        super.onStop();
        if (getDocument() != null && getPage() >= 0) {
            DocumentDataStore.getInstance().getDataForDocument(getDocument()).putInt(LAST_VIEWED_PAGE, getPage());
        }
    }

    @Override
    public void onToggleActionbarVisibility(boolean hasUserAction) {
        if (getSupportActionBar().isShowing()) {
            getSupportActionBar().hide();
        } else {
            getSupportActionBar().show();
        }
    }

    /** The configuration's title, else the document's. */
    @Override
    public void onSetActivityTitle(PSPDFActivityConfiguration configuration, PSPDFDocument document) {
        String title = configuration.getActivityTitle();
        if (title == null && document != null) {
            title = document.getTitle();
        }
        setTitle(title != null ? title : "");
    }

    @Override
    public PSPDFActivityConfiguration getConfiguration() {
        return configuration;
    }

    @Override
    public PSPDFViews getPSPDFViews() {
        return views;
    }

    /** The viewer has no contextual toolbars (annotation editing is not licensed). */
    @Override
    public void setOnContextualToolbarLifecycleListener(ToolbarCoordinatorLayout.OnContextualToolbarLifecycleListener listener) {
    }

    @Override
    public void removeOnContextualToolbarLifecycleListener() {
    }

    @Override
    public void setOnContextualToolbarMovementListener(ToolbarCoordinatorLayout.OnContextualToolbarMovementListener listener) {
    }

    @Override
    public void removeOnContextualToolbarMovementListener() {
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menuManager.onPrepareOptionsMenu(menu, getDocument());
        menuManager.updateMenuIcons(ActivityMenuManager.ActiveViewComponent.NONE);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return (item != null && menuManager.onOptionsItemSelected(item)) || super.onOptionsItemSelected(item);
    }

    @Override
    public void toggleView(PSPDFViews.Type viewType) {
        View shown = views.getViewByType(viewType);
        if (shown != null) {
            content.removeView(shown);
            views.setView(viewType, null);
            return;
        }
        if (getDocument() == null) {
            return;
        }
        View view = viewType == PSPDFViews.Type.VIEW_THUMBNAIL_GRID ? createThumbnailGrid()
                : viewType == PSPDFViews.Type.VIEW_OUTLINE ? createOutline() : null;
        if (view != null) {
            view.setBackgroundColor(0xFFFFFFFF);
            content.addView(view);
            views.setView(viewType, view);
        }
    }

    @Override
    public void toggleView(final PSPDFViews.Type viewType, long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (viewType == PSPDFViews.Type.VIEW_SEARCH) {
                    boolean show = searchField.getVisibility() != View.VISIBLE;
                    searchField.setVisibility(show ? View.VISIBLE : View.GONE);
                    views.setView(viewType, show ? searchField : null);
                } else {
                    toggleView(viewType);
                }
            }
        }, delay);
    }

    /**
     * Annotation editing is refused at the licence check; past it, the fragment leaves creation
     * mode, or enters it with no tool picked.
     */
    @Override
    public void toggleAnnotationCreationMode() {
        if (!GlobalState.getResourceTracker().isAnnotationEditingEnabled(this, configuration.getConfiguration())) {
            Logger.warn(LOG_TAG, "Annotation editing is not enabled by the license.");
        } else if (fragment.getAnnotationCreationController() != null) {
            fragment.exitCurrentlyActiveMode();
        } else {
            fragment.enterAnnotationCreationMode(AnnotationCreationMode.NONE);
        }
    }

    /** Offers sharing and printing as the configuration and the document allow; one alone runs at once. */
    @Override
    public void showSharingMenu() {
        final PSPDFDocument document = getDocument();
        if (document == null) {
            return;
        }
        final boolean share = configuration.isShareEnabled();
        final boolean print = DocumentPrintManager.isPrintingEnabled(configuration, document);
        if (share && print) {
            new AlertDialog.Builder(this)
                    .setItems(new CharSequence[]{getString(R.string.pspdf__share), getString(R.string.pspdf__print)},
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == 0) {
                                        shareDocument(document);
                                    } else {
                                        DocumentPrintManager.print(PSPDFActivity.this, document);
                                    }
                                }
                            })
                    .show();
        } else if (share) {
            shareDocument(document);
        } else if (print) {
            DocumentPrintManager.print(this, document);
        }
    }

    private void shareDocument(PSPDFDocument document) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("application/pdf");
        send.putExtra(Intent.EXTRA_STREAM, document.getUri());
        send.putExtra(Intent.EXTRA_SUBJECT, document.getTitle());
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(send, getString(R.string.pspdf__share)));
    }

    /**
     * Goes to the first page, from the current one on and wrapping around, whose text holds the
     * query, whatever its case and accents (the first commit's Unicode service compares them).
     */
    private void goToFirstHit(String query) {
        PSPDFDocument document = getDocument();
        if (document == null || query.trim().isEmpty()) {
            return;
        }
        String needle = Pattern.quote(query.trim());
        for (int i = 0; i < document.getPageCount(); i++) {
            int pageIndex = (Math.max(getPage(), 0) + i) % document.getPageCount();
            if (!unicodeService.regexSearch(document.getPageText(pageIndex), needle, EnumSet.of(
                    NativeCompareOptionsFlags.CASE_INSENSITIVE, NativeCompareOptionsFlags.DIACRITIC_INSENSITIVE)).isEmpty()) {
                setPage(pageIndex);
                return;
            }
        }
    }

    private View createThumbnailGrid() {
        final ThumbnailGridRecyclerView grid = new ThumbnailGridRecyclerView(this, 3);
        ThumbnailGridThemeConfiguration theme = configuration.getThumbnailGridThemeConfiguration() != null
                ? configuration.getThumbnailGridThemeConfiguration() : new ThumbnailGridThemeConfiguration.Builder(this).build();
        IntPair labelStyle = new IntPair();
        labelStyle.first = theme.getItemLabelTextStyle();
        labelStyle.second = theme.getItemLabelBackground();
        ThumbnailGridRecyclerView.ThumbnailGridListener listener = new ThumbnailGridRecyclerView.ThumbnailGridListener() {
            @Override
            public void onPageClick(int pageIndex) {
                setPage(pageIndex);
                toggleView(PSPDFViews.Type.VIEW_THUMBNAIL_GRID);
            }

            /** Document editing is refused at the licence check. */
            @Override
            public void onPageLongClick(int pageIndex) {
                if (GlobalState.getResourceTracker().isDocumentEditingLicensed()) {
                    grid.enterDocumentEditingMode();
                } else {
                    Logger.warn(LOG_TAG, "Document editing is not enabled by the license.");
                }
            }

            @Override
            public void onPageSelectionStateChanged() {
                grid.notifyPageSelectionChanged();
            }
        };
        ThumbnailSelectionManager selection = new ThumbnailSelectionManager(listener);
        ThumbnailGridAdapter adapter = new ThumbnailGridAdapter(this, getDocument(), labelStyle, listener,
                selection, configuration.getConfiguration(),
                ViewUtils.dpToPx(this, 96), configuration.isShowPageLabels());
        grid.setDocument(getDocument(), selection);
        adapter.selectedPage = getPage();
        grid.setBackgroundColor(theme.getBackgroundColor());
        grid.setAdapter(adapter);
        return grid;
    }

    /** A file chosen for the thumbnail grid's document editing. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        View grid = views.getViewByType(PSPDFViews.Type.VIEW_THUMBNAIL_GRID);
        if (grid != null && resultCode == Activity.RESULT_OK && data != null) {
            ((ThumbnailGridRecyclerView) grid).onFileChooserResult(data.getData(), requestCode);
        }
    }

    /** The outline's tabs over a pager with one page per list the configuration enables. */
    private View createOutline() {
        OutlinePages pages = new OutlinePages();
        if (configuration.isOutlineEnabled()) {
            final OutlineListAdapter adapter = new OutlineListAdapter(this, getDocument().getOutline());
            adapter.showPageLabels = configuration.isShowPageLabels();
            adapter.defaultColor = 0xFF000000;
            ListView list = new ListView(this);
            list.setAdapter(adapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Action action = adapter.getElementAt(position).getAction();
                    if (action instanceof GoToAction) {
                        setPage(((GoToAction) action).getPageIndex());
                        toggleView(PSPDFViews.Type.VIEW_OUTLINE);
                    }
                }
            });
            pages.add(list, R.string.pspdf__activity_menu_outline, R.id.pspdf__outline_tab_outline);
        }
        if (configuration.isAnnotationListEnabled()) {
            pages.add(createAnnotationList(), R.string.pspdf__annotations, R.id.pspdf__outline_tab_annotations);
        }
        if (configuration.isBookmarkListEnabled()) {
            pages.add(createBookmarkList(), R.string.pspdf__bookmarks, R.id.pspdf__outline_tab_bookmarks);
        }
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(pages);
        OutlinePagerTabView tabs = new OutlinePagerTabView(this, null);
        tabs.setViewPager(pager);
        LinearLayout outline = new LinearLayout(this);
        outline.setOrientation(LinearLayout.VERTICAL);
        outline.addView(tabs);
        outline.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return outline;
    }

    /** The outline's pages, each a tab with its title and button id. */
    private final class OutlinePages extends PSPDFOutlineView.OutlinePagerAdapter {
        private final List<SidebarTab<?>> tabs = new ArrayList<>();

        void add(View page, int title, int tabButtonId) {
            tabs.add(new OutlineTab(page, title, tabButtonId));
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(tabs.get(position));
            return tabs.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).getTitle();
        }

        @Override
        public int getItemTabButtonId(int position) {
            return tabs.get(position).getTabButtonId();
        }
    }

    /** One tab of the outline: its list, made for the open document, under its title and button id. */
    private final class OutlineTab extends SidebarTab<Object> {
        private final int title;
        private final int tabButtonId;

        OutlineTab(View page, int title, int tabButtonId) {
            super(PSPDFActivity.this);
            this.title = title;
            this.tabButtonId = tabButtonId;
            addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }

        @Override
        public void setDocument(PSPDFDocument document) {
        }

        @Override
        public void release() {
        }

        @Override
        public int getTabButtonId() {
            return tabButtonId;
        }

        @Override
        public String getTitle() {
            return getString(title);
        }

        @Override
        public void refresh() {
        }

        @Override
        public void setThemeConfiguration(OutlineThemeConfiguration themeConfiguration) {
        }
    }

    /** The document's annotations of the listed types, page by page, or a note that it has none. */
    private View createAnnotationList() {
        PSPDFDocument document = getDocument();
        List<Annotation> annotations = new ArrayList<>();
        for (int page = 0; page < document.getPageCount(); page++) {
            annotations.addAll(document.getAnnotationProvider().getAnnotations(page, configuration.getListedAnnotationTypes()));
        }
        if (annotations.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setId(R.id.pspdf__annotation_list_empty);
            empty.setText(R.string.pspdf__annotation_list_empty);
            return empty;
        }
        final AnnotationListAdapter adapter = new AnnotationListAdapter(this, annotations);
        adapter.titleColor = 0xFF000000;
        adapter.infoColor = 0xFF616161;
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setPage(adapter.getItemAt(position).pageIndex);
                toggleView(PSPDFViews.Type.VIEW_OUTLINE);
            }
        });
        return list;
    }

    private View createBookmarkList() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final BookmarkListAdapter adapter = new BookmarkListAdapter(this, new BookmarkListAdapter.BookmarkActionListener() {
            @Override
            public void onBookmarkClick(Bookmark bookmark, int position) {
                bookmarkController.onBookmarkClicked(bookmark);
            }

            @Override
            public boolean shouldRemoveBookmark(Bookmark bookmark) {
                return configuration.isBookmarkEditingEnabled() && bookmarkController.onBookmarkRemove(bookmark);
            }

            @Override
            public void onBookmarkMoved(Bookmark bookmark, int position) {
                bookmarkController.onBookmarkPositionSet(bookmark, position);
            }
        });
        adapter.titleColor = 0xFF000000;
        adapter.subtextColor = 0xFF616161;
        adapter.backgroundColor = 0xFFFFFFFF;
        // The adapter moves and removes rows in its own list.
        adapter.bookmarks = new ArrayList<>(bookmarkController.getBookmarks());
        final Button add = new Button(this);
        add.setText(R.string.pspdf__add_bookmark);
        add.setEnabled(bookmarkController.isBookmarkAddButtonEnabled());
        add.setVisibility(configuration.isBookmarkEditingEnabled() ? View.VISIBLE : View.GONE);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookmarkController.onBookmarkAdd();
            }
        });
        bookmarkController.registerBookmarkChangeListener(new BookmarkProvider.BookmarkListener() {
            @Override
            public void onBookmarksChanged(final List<Bookmark> bookmarks) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.bookmarks = new ArrayList<>(bookmarks);
                        adapter.notifyDataSetChanged();
                        add.setEnabled(bookmarkController.isBookmarkAddButtonEnabled());
                    }
                });
            }
        });
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // Rows move by dragging and leave by a swipe to the left while bookmark editing is on; the
        // drag handles show while the list does, and hiding them on leaving reports the new order.
        final ItemTouchHelper2 touchCallback = new ItemTouchHelper2(adapter);
        touchCallback.enabled = configuration.isBookmarkEditingEnabled();
        new ItemTouchHelper(touchCallback).attachToRecyclerView(list);
        list.addItemDecoration(new ItemGapDecoration(touchCallback));
        list.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                adapter.setDragHandleVisible(touchCallback.enabled);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                adapter.setDragHandleVisible(false);
            }
        });
        layout.addView(add);
        layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return layout;
    }

    /** Called once the document is open; subclasses may override. */
    public void onDocumentLoaded(PSPDFDocument document) {
    }

    /** Called when the document cannot be opened, with the reason; subclasses may override. */
    public void onDocumentLoadFailed(Throwable exception) {
    }

    /** Follows the fragment's document: fills the views, then tells the subclass. */
    private final class ViewerListener extends SimpleDocumentListener {
        @Override
        public void onDocumentLoaded(PSPDFDocument document) {
            if (configuration.isThumbnailBarEnabled()) {
                thumbnailBar.setDocument(document, configuration.getConfiguration(), null);
            }
            onSetActivityTitle(configuration, document);
            // With no page asked for, the page last shown opens if the configuration restores it.
            int page = configuration.page();
            if (page == 0 && configuration.getConfiguration().isLastViewedPageRestorationEnabled()) {
                page = DocumentDataStore.getInstance().getDataForDocument(document).getInt(LAST_VIEWED_PAGE, 0);
            }
            fragment.setPage(page, false);
            invalidateOptionsMenu();
            PSPDFActivity.this.onDocumentLoaded(document);
        }

        @Override
        public void onDocumentLoadFailed(Throwable exception) {
            Logger.error(LOG_TAG, exception, "The document could not be opened.");
            PSPDFActivity.this.onDocumentLoadFailed(exception);
        }

        @Override
        public void onPageChanged(PSPDFDocument document, int page) {
            thumbnailBar.onPageChanged(document, page);
            pageNumberOverlay.setVisibility(configuration.isShowPageNumberOverlay() ? View.VISIBLE : View.GONE);
            pageNumberOverlay.setText(getString(R.string.pspdf__page_of_count, page + 1, document.getPageCount()));
        }
    }
}
