package com.pspdfkit.document;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.pspdfkit.annotations.AnnotationProvider;
import com.pspdfkit.bookmarks.BookmarkProvider;
import com.pspdfkit.configuration.rendering.PageRenderConfiguration;
import com.pspdfkit.document.providers.WritableDataProvider;
import com.pspdfkit.framework.DocumentSource2;
import com.pspdfkit.framework.GlobalState;
import com.pspdfkit.framework.NativePageBox;
import com.pspdfkit.framework.PageRenderer;
import com.pspdfkit.framework.RegionRenderRequest;
import com.pspdfkit.framework.RenderRequest;
import com.pspdfkit.framework.jni.Converters;
import com.pspdfkit.framework.jni.NativePDFVersion;
import com.pspdfkit.framework.jni.NativeTextRange;
import com.pspdfkit.utils.Size;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Wrapper class around the internal PSPDFKit document manager.
 */
public class PSPDFDocument {

    /**
     * The wrapped state that every call here delegates to. It is fixed for the lifetime of this
     * wrapper.
     */
    private final DocumentSource2 internalDocument;

    /** Default PageRenderConfiguration is assumed when user does not pass their own configuration when rendering page. */
    private static final PageRenderConfiguration defaultRenderConfiguration = new PageRenderConfiguration.Builder().build();

    /**
     * Creates a PSPDFDocument instances wrapping the internal document.
     *
     * @param internalDocument internal document.
     *
     * @return A new instance of PSPDFDocument.
     */
    public static PSPDFDocument createFromInternalDocument(DocumentSource2 internalDocument) {
        return new PSPDFDocument(internalDocument);
    }

    /**
     * Prevent creating an instance of this class from outside of the SDK.
     */
    private PSPDFDocument(DocumentSource2 internalDocument) {
        this.internalDocument = internalDocument;
    }

    /**
     * Returns the internal document manager.
     *
     * @return DocumentSource2 instance wrapped around this PSPDFDocument.
     */
    @NonNull
    public DocumentSource2 getInternal() {
        return internalDocument;
    }

    /**
     * @return the document's uid.
     */
    @NonNull
    public String getUid() {
        return internalDocument.uid;
    }

    /**
     * @return The {@link Uri} of the first document source.
     */
    @NonNull
    public Uri getUri() {
        // Uses the first source only. A document with no sources would throw
        // IndexOutOfBoundsException here.
        return getDocumentSources().get(0).getFileUri();
    }

    /**
     * @return The first {@link DocumentSource} of this document.
     *
     * @see #getDocumentSources()
     */
    @NonNull
    public DocumentSource getDocumentSource() {
        return getDocumentSources().get(0);
    }

    /**
     * @return the PDF version of the file
     */
    @NonNull
    public PDFVersion getPDFVersion() {
        return internalDocument.pdfVersion;
    }

    /**
     * Deprecated: use {@link #getDocumentSources()} instead.
     *
     * @return a list of the URIs of all document sources.
     */
    @Deprecated
    @NonNull
    public List<Uri> getUriList() {
        List<DocumentSource> sources = getDocumentSources();
        List<Uri> uris = new ArrayList<>(sources.size());
        for (DocumentSource source : sources) {
            uris.add(source.getFileUri());
        }
        return uris;
    }

    /**
     * Returns the list of document sources that this document consists of.
     *
     * @return An unmodifiable instance of current list of document sources.
     */
    @NonNull
    public List<DocumentSource> getDocumentSources() {
        // This is a read-only view, not a copy. Changes to the underlying source list remain
        // visible through it.
        return Collections.unmodifiableList(internalDocument.documentSources);
    }

    /**
     * @return The number of all pages from all document elements.
     */
    public int getPageCount() {
        return internalDocument.getPageCount();
    }

    /**
     * Translates a page label string that potentially contains logical numbers, e.g. roman
     * numerals, into a zero-based page index.
     *
     * @param pageLabel Page label to be translated to a zero-based page index.
     * @param matchExact Match the label exactly if set to true - if set to false, prefix matching
     *                   might be used for page labels that contain prefixes.
     *
     * @return An Integer object holding the page index if the page could be found or {@code null}
     * otherwise.
     */
    @Nullable
    public Integer getPageIndexForPageLabel(@NonNull String pageLabel, boolean matchExact) {
        return this.internalDocument.nativeDocument.getPageIndexForPageLabel(pageLabel, matchExact);
    }

    /**
     * Returns page label(s) for the given page index.
     *
     * @param page Page index for which you wish to get the page label(s).
     * @param defaultToPageNumber If this parameter is set to true, the default PageLabel will be
     *                            set to a 1-based page number as a String.
     * @return String page label(s) that document might define.
     */
    @Nullable
    public String getPageLabel(int page, boolean defaultToPageNumber) {
        return this.internalDocument.getPageLabel(page, defaultToPageNumber);
    }

    /**
     * Returns an instance of {@link PSPDFDocumentMetadata} that contains metadata of the PDF
     * that was used to create the {@link PSPDFDocument}.
     *
     * @return An instance of {@link PSPDFDocumentMetadata}.
     */
    @NonNull
    public PSPDFDocumentMetadata getMetadata() {
        return getInternal().metadata;
    }

    /**
     * Returns a copy of the document's permissions.
     */
    @NonNull
    public EnumSet<DocumentPermission> getPermissions() {
        // Cloned so that callers cannot change the document's own permission set. Each call
        // allocates a new set.
        return getInternal().permissions.clone();
    }

    /**
     * Check if a document has a permission.
     * @param permission the requested permission
     * @return if the document has the permission
     */
    public boolean hasPermission(@NonNull DocumentPermission permission) {
        return (getPermissions() != null && getPermissions().contains(permission));
    }

    /**
     * Returns the text owned by the page.
     *
     * @param pageNumber The 0-based index of the page on which the text will be shown.
     * @return Text of the page.
     *
     * @throws IllegalArgumentException If the specified page is invalid.
     */
    @NonNull
    public String getPageText(int pageNumber) {
        // Valid page numbers are 0 to getPageCount() - 1. For example, with 5 pages, 5 is
        // rejected.
        if (pageNumber < 0 || pageNumber >= getPageCount()) {
            throw new IllegalArgumentException("Invalid page number passed: " + pageNumber);
        }
        final NativePageBox pageBox = internalDocument.getPage(pageNumber);

        // Text was not parsed yet, so we read it and save it in memory for later access.
        if (pageBox.title == null) {
            pageBox.title = pageBox.nativePage.getTextParser().text();
        }
        return pageBox.title;
    }

    /**
     * Returns the text owned by the page in the specified range.
     *
     * @param pageNumber The 0-based index of the page on which the text will be shown.
     * @param startIndex Start index of the text. Use {@link #getCharIndexAt(int, float, float)}
     *                   to acquire correct index based on coordinates. Starts with 0 for first
     *                   character in a text.
     * @param endIndex   End index of the text.
     * @return Part of the text.
     *
     * @throws IllegalArgumentException If the specified page is invalid.
     */
    @NonNull
    public String getPageText(int pageNumber, int startIndex, int endIndex) {
        if (pageNumber < 0 || pageNumber >= getPageCount()) {
            throw new IllegalArgumentException("Invalid page number passed: " + pageNumber);
        }
        return internalDocument.getPage(pageNumber).nativePage.getTextParser().textForRange(startIndex, endIndex);
    }

    /**
     * Returns the text owned by the page in bounded rectangle.
     *
     * @param pageNumber The 0-based index of the page on which the text will be shown.
     * @param rect       In the PDF coordinate system, defines the area where we will check for text.
     * @return The text inside the specified area.
     *
     * @throws IllegalArgumentException If the specified page is invalid.
     */
    @NonNull
    public String getPageText(int pageNumber, @NonNull RectF rect) {
        if (pageNumber < 0 || pageNumber >= getPageCount()) {
            throw new IllegalArgumentException("Invalid page number passed: " + pageNumber);
        }
        return internalDocument.getPage(pageNumber).nativePage.getTextParser().textBoundedByRect(rect);
    }

    /**
     * Returns the text length owned by the page.
     *
     * @param pageNumber The 0-based index of the page on which the text will be shown.
     * @return Length of the page text.
     *
     * @throws IllegalArgumentException If the specified page is invalid.
     */
    public int getPageTextLength(int pageNumber) {
        if (pageNumber < 0 || pageNumber >= getPageCount()) {
            throw new IllegalArgumentException("Invalid page number passed: " + pageNumber);
        }
        return internalDocument.getPage(pageNumber).nativePage.getTextParser().count();
    }

    /**
     * Returns an instance of {@link AnnotationProvider} for this document.
     *
     * @return an instance of {@link AnnotationProvider}.
     */
    @NonNull
    public AnnotationProvider getAnnotationProvider() {
        return internalDocument.annotationProvider;
    }

    /**
     * Returns an instance of {@link BookmarkProvider} for this document.
     *
     * @return an instance of {@link BookmarkProvider}.
     */
    @NonNull
    public BookmarkProvider getBookmarkProvider() {
        return internalDocument.bookmarkProvider;
    }

    /**
     * Returns the list of top-level {@link OutlineElement}s of this document.
     *
     * @return the list of outline elements.
     *
     * @see OutlineElement#getSubElements()
     */
    @NonNull
    public List<OutlineElement> getOutline() {
        return internalDocument.outline;
    }

    /**
     * Returns the rectangles for a requested text range on a page to be stroked or filled.
     *
     * @param pageNumber The 0-based index of page for which we want to get the text rects.
     * @param start      Start of the text range. Use
     *                   {@link #getCharIndexAt(int, float, float)} to get this index based
     *                   on coordinates. Starts with 0 for first character in a text.
     * @param length     Length of the text range.
     * @return A list of rectangles in PDF coordinate space regarding the specified text
     * range, or an empty list if there is no such range.
     */
    @NonNull
    public List<RectF> getPageTextRects(int pageNumber, int start, int length) {
        if (pageNumber < 0 || pageNumber >= getPageCount()) {
            throw new IllegalArgumentException("Invalid page number passed: " + pageNumber);
        }
        // A null range is turned into a new empty mutable list, so callers never receive null.
        NativeTextRange textRange = getInternal().getTextRange(pageNumber, start, length);
        if (textRange == null) {
            return new ArrayList<>();
        }
        return textRange.getRects();
    }

    /**
     * For a given page and a point, this method returns the identifier of the closest character
     * on the page in given range. The coordinates must be in PDF coordinate space.
     *
     * @param pageNumber The 0-based index of the page on which the text will be located.
     * @param x          The x coordinate in PDF coordinate space.
     * @param y          The y coordinate in PDF coordinate space.
     * @return The character index on the page that is the closest to given text coordinate.
     */
    @IntRange(from = 0L)
    public int getCharIndexAt(int pageNumber, float x, float y) {
        if (pageNumber < 0 || pageNumber >= getPageCount()) {
            throw new IllegalArgumentException("Invalid page number passed: " + pageNumber);
        }
        return getInternal().getCharIndexAt(pageNumber, x, y);
    }

    /**
     * Returns the size of the specified page.
     *
     * @param pageNumber The 0-based index of the page to be measured.
     * @return Width and height of specified page.
     *
     * @throws IllegalArgumentException If specified page number is invalid.
     */
    public Size getPageSize(int pageNumber) {
        // The count is read once so that the check and the error message use the same number. The
        // message gives the half-open interval: with 3 pages it reads [0, 3[.
        final int documentPageCount = getPageCount();
        if (pageNumber < 0 || pageNumber >= documentPageCount) {
            throw new IllegalArgumentException(String.format(Locale.getDefault(),
                    "Invalid page number passed: %d. Page number has to be in the interval [0, %d[",
                    pageNumber, documentPageCount));
        }
        return internalDocument.getPageSize(pageNumber);
    }

    /**
     * Returns the specified page box in the PDF coordinate system.
     *
     * @param pageNumber  The 0-based index of the page to be measured.
     * @param boxToGet Which page box you want to retrieve.
     * @return The requested page box in the PDF coordinate system specified in
     * {@link PDFBox}. If the page box does not exist, the media box (for a missing crop box)
     * or a rectangle of the page size is returned instead.
     *
     * @throws IllegalArgumentException If specified page number is invalid.
     */
    @NonNull
    public RectF getPageBox(int pageNumber, @NonNull PDFBox boxToGet) {
        if (pageNumber < 0 || pageNumber >= getPageCount()) {
            throw new IllegalArgumentException("Invalid page number passed: " + pageNumber);
        }
        if (boxToGet == null) {
            throw new IllegalArgumentException("Page box parameter must not be null.");
        }
        DocumentSource2 document = getInternal();
        RectF pageBox = document.getPage(pageNumber).getPageBox(boxToGet);
        // The fallback order is the requested box, then the media box (only when the crop box was
        // asked for), then a rectangle built from the page size.
        if (pageBox == null) {
            // Fall back to the media box if the crop box is not set.
            if (boxToGet == PDFBox.CROP_BOX) {
                RectF mediaBox = document.getPage(pageNumber).getPageBox(PDFBox.MEDIA_BOX);
                if (mediaBox != null) {
                    return mediaBox;
                }
            }
            // Fall back to getPageSize() if no boxes are available.
            final Size pageSize = document.getPageSize(pageNumber);
            // Built as (left 0, top height, right width, bottom 0), so top is greater than bottom,
            // following the PDF convention of y pointing up. For example, a 612x792 page gives (0,
            // 792, 612, 0).
            return new RectF(0, pageSize.height, pageSize.width, 0);
        }
        return pageBox;
    }

    /**
     * Renders a page to a bitmap using the default render configuration.
     *
     * @param context    Used for generation of the Bitmap object where the page can be drawn.
     * @param pageNumber Represents the page we want to draw.
     * @param width      Width parameter defines the width of the output bitmap.
     * @param height     Height parameter defines the height of the output bitmap.
     *
     * @return A bitmap object of the selected page.
     *
     * @throws IllegalArgumentException If the specified page is invalid.
     * @throws RuntimeException If the bitmap cannot be rendered.
     */
    @NonNull
    public Bitmap renderPageToBitmap(@NonNull Context context, int pageNumber, int width, int height) {
        return renderPageToBitmap(context, pageNumber, width, height, defaultRenderConfiguration);
    }

    /**
     * Renders a page to a bitmap.
     *
     * @param context    Used for generation of the Bitmap object where the page can be drawn.
     * @param pageNumber Represents the page we want to draw.
     * @param width      Width parameter defines the width of the output bitmap.
     * @param height     Height parameter defines the height of the output bitmap.
     * @param configuration PageRenderConfiguration object containing custom configuration when rendering the page.
     *
     * @return A bitmap object of the selected page.
     *
     * @throws IllegalArgumentException If the specified page is invalid.
     * @throws RuntimeException If the bitmap cannot be rendered.
     */
    @NonNull
    public Bitmap renderPageToBitmap(@NonNull final Context context, final int pageNumber,
                                     final int width, final int height, @NonNull PageRenderConfiguration configuration) {
        if (pageNumber < 0 || pageNumber >= getPageCount()) {
            throw new IllegalArgumentException("Invalid page number passed: " + pageNumber);
        }

        // The synchronous call blocks the calling thread until the async render emits.
        try {
            return renderPageToBitmapAsync(context, pageNumber, width, height, configuration).toBlocking().single();
        } catch (RuntimeException e) {
            // Blocking wraps errors in a RuntimeException. An IllegalArgumentException raised
            // during rendering is unwrapped here, so it matches the @throws contract instead of
            // surfacing as a generic runtime error.
            if (e.getCause() instanceof IllegalArgumentException) {
                throw (IllegalArgumentException) e.getCause();
            } else {
                throw e;
            }
        }

    }

    /**
     * Renders a page to a bitmap asynchronously using the default render configuration.
     *
     * @param context    Used for generation of the Bitmap object where the page can be drawn.
     * @param pageNumber Represents the page we want to draw.
     * @param width      Width parameter defines the width of the output bitmap.
     * @param height     Height parameter defines the height of the output bitmap.
     *
     * @return An observable that will emit the bitmap once it is rendered or an error if the bitmap cannot be rendered.
     */
    @NonNull
    public Observable<Bitmap> renderPageToBitmapAsync(@NonNull Context context, int pageNumber, int width, int height) {
        return renderPageToBitmapAsync(context, pageNumber, width, height, defaultRenderConfiguration);
    }

    /**
     * Renders a page to a bitmap asynchronously.
     *
     * @param context    Used for generation of the Bitmap object where the page can be drawn.
     * @param pageNumber Represents the page we want to draw.
     * @param width      Width parameter defines the width of the output bitmap.
     * @param height     Height parameter defines the height of the output bitmap.
     * @param configuration PageRenderConfiguration object containing custom configuration when rendering the page.
     *
     * @return An observable that will emit the bitmap once it is rendered or an error if the bitmap cannot be rendered.
     */
    @NonNull
    public Observable<Bitmap> renderPageToBitmapAsync(@NonNull Context context, int pageNumber, int width, int height, @NonNull PageRenderConfiguration configuration) {
        if (pageNumber < 0 || pageNumber >= getPageCount()) {
            throw new IllegalArgumentException("Invalid page number passed: " + pageNumber);
        }

        // A bitmap supplied for reuse must match the requested size exactly. A 100x200 bitmap with
        // width 200 and height 100 is rejected.
        if (configuration.reuseBitmap != null && (configuration.reuseBitmap.getWidth() != width || configuration.reuseBitmap.getHeight() != height)) {
            throw new IllegalArgumentException("Reusable bitmap has to be the same size as passed width and height.");
        }

        // Region rendering draws only part of the page. The full-page size and the offsets below
        // place that part within the page.
        if (configuration.renderRegion) {
            RegionRenderRequest.RegionRenderRequestBuilder requestBuilder = new RegionRenderRequest.RegionRenderRequestBuilder(getInternal(), pageNumber)
                    .setThreadType(10)
                    .setBitmap(configuration.reuseBitmap)
                    .setWidth(width)
                    .setHeight(height)
                    .setBackgroundColor(configuration.paperColor)
                    .setRenderFormFields(configuration.toGrayscale)
                    .setRenderAnnotations(configuration.invertColors);

            // These four values have no builder setters and are assigned to fields directly. They
            // must be set before build() is called.
            requestBuilder.regionWidth = configuration.regionFullPageWidth;
            requestBuilder.regionHeight = configuration.regionFullPageHeight;
            requestBuilder.offsetX = configuration.regionX;
            requestBuilder.offsetY = configuration.regionY;

            return PageRenderer.renderPageRegion(requestBuilder.build());

        } else {
            RenderRequest.RenderRequestBuilder requestBuilder = new RenderRequest.RenderRequestBuilder(getInternal(), pageNumber)
                    .setThreadType(10);

            // Only the full-page path forwards the cache flag. Region renders are built without
            // it.
            requestBuilder.useCache = configuration.useCache;

            return PageRenderer.renderPage(requestBuilder
                    .setBitmap(configuration.reuseBitmap)
                    .setWidth(width)
                    .setHeight(height)
                    .setBackgroundColor(configuration.paperColor)
                    .setRenderFormFields(configuration.toGrayscale)
                    .setRenderAnnotations(configuration.invertColors)
                    .build());
        }
    }

    /**
     * Saves document to a file with the default {@link DocumentSaveOptions}.
     *
     * @param savePath Path to the destination to save the file.
     *
     * @throws IOException For cases listed here: {@link #save(String, DocumentSaveOptions)}
     */
    @WorkerThread
    public void save(@NonNull String savePath) throws IOException {
        DocumentSaveOptions documentSaveOptions = getDefaultDocumentSaveOptions();
        save(savePath, documentSaveOptions);
    }

    /**
     * Saves document to a file.
     *
     * @param savePath            Path to the destination to save the file.
     * @param documentSaveOptions Specifies options on how to save the document. For default options
     *                            use {@link #getDefaultDocumentSaveOptions()}.
     *
     * @throws IOException If the document could not be written.
     */
    @WorkerThread
    public void save(@NonNull String savePath, @NonNull DocumentSaveOptions documentSaveOptions) throws IOException {
        internalDocument.save(savePath, documentSaveOptions);
    }

    /**
     * If the document has been modified, saves the current document using the default
     * {@link DocumentSaveOptions}.
     *
     * @return True if the document was saved. False if saving was skipped.
     * @throws IOException If the document could not be saved. See {@link #save(String)} for details.
     */
    public boolean saveIfModified() throws IOException {
        DocumentSaveOptions documentSaveOptions = getDefaultDocumentSaveOptions();
        return saveIfModified(documentSaveOptions);
    }

    /**
     * If the document has been modified, saves the current document.
     *
     * @param documentSaveOptions Specifies options on how to save the document. For default options
     *                            use {@link #getDefaultDocumentSaveOptions()}.
     * @return True if the document was saved. False if saving was skipped.
     *
     * @throws IOException If the document could not be saved. See {@link #save(String)} for details.
     */
    public boolean saveIfModified(@NonNull DocumentSaveOptions documentSaveOptions)
            throws IOException {
        return internalDocument.saveIfModified(documentSaveOptions);
    }

    /**
     * If the document has been modified, saves the current document using the default
     * {@link DocumentSaveOptions} to the destination path.
     *
     * @param savePath Path to the destination to save the file.
     *
     * @return True if the document was saved. False if saving was skipped.
     *
     * @throws IOException If the document could not be saved. See {@link #save(String)} for details.
     */
    @WorkerThread
    public boolean saveIfModified(@NonNull String savePath) throws IOException {
        DocumentSaveOptions documentSaveOptions = getDefaultDocumentSaveOptions();
        return saveIfModified(savePath, documentSaveOptions);
    }

    /**
     * If the document has been modified, saves the current document to the destination path.
     *
     * @param savePath            Path to the destination to save the file.
     * @param documentSaveOptions Specifies options on how to save the document. For default options
     *                            use {@link #getDefaultDocumentSaveOptions()}.
     * @return True if the document was saved. False if saving was skipped.
     *
     * @throws IOException If the document could not be saved. See {@link #save(String)} for details.
     */
    @WorkerThread
    public boolean saveIfModified(@NonNull String savePath, @NonNull DocumentSaveOptions documentSaveOptions)
            throws IOException {
        return internalDocument.saveIfModified(savePath, documentSaveOptions);
    }

    /**
     * Saves document to a file with the default {@link DocumentSaveOptions} asynchronously.
     *
     * @param savePath Path to the destination to save the file.
     * @return A completable that will complete once the document has been saved or emit an exception when it fails.
     *
     */
    @NonNull
    public Completable saveAsync(@NonNull final String savePath) {
        DocumentSaveOptions options = getDefaultDocumentSaveOptions();

        return saveAsync(savePath, options);
    }

    /**
     * Saves document to a file asynchronously.
     *
     * @param savePath Path to the destination to save the file.
     * @param options  Specifies options on how to save the document. For default options use
     *                 {@link #getDefaultDocumentSaveOptions()}.
     * @return A completable that will complete once the document has been saved or emit an exception when it fails.
     *
     */
    @NonNull
    public Completable saveAsync(@NonNull final String savePath, @NonNull final DocumentSaveOptions options) {
        // The explicit null check throws at call time rather than failing later on the save
        // thread.
        if (savePath == null) {
            throw new IllegalArgumentException("Path must not be null!");
        }
        // Nothing is written until the Completable is subscribed. Each subscription saves the
        // document again.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                internalDocument.save(savePath, options);
                return null;
            }
        }).subscribeOn(internalDocument.getScheduler(10));
    }

    /**
     * If the document has been modified, saves the current document using the default
     * {@link DocumentSaveOptions} asynchronously.
     *
     * @return A single that will emit true if the document was saved and false if saving was skipped.
     * It will emit an error if the save fails.
     */
    @NonNull
    public Single<Boolean> saveIfModifiedAsync() {
        DocumentSaveOptions documentSaveOptions = getDefaultDocumentSaveOptions();
        return saveIfModifiedAsync(documentSaveOptions);
    }

    /**
     * If the document has been modified, saves the current document asynchronously.
     *
     * @param documentSaveOptions Specifies options on how to save the document. For default options
     *                            use {@link #getDefaultDocumentSaveOptions()}.
     * @return A single that will emit true if the document was saved and false if saving was skipped.
     * It will emit an error if the save fails.
     */
    @NonNull
    public Single<Boolean> saveIfModifiedAsync(@NonNull final DocumentSaveOptions documentSaveOptions) {

        return Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return internalDocument.saveIfModified(documentSaveOptions);
            }
        }).subscribeOn(internalDocument.getScheduler(10));
    }

    /**
     * If the document has been modified, saves the current document using the default
     * {@link DocumentSaveOptions} to the destination path asynchronously.
     *
     * @param savePath Path to the destination to save the file.
     * @return A single that will emit true if the document was saved and false if saving was skipped.
     * It will emit an error if the save fails.
     */
    @NonNull
    public Single<Boolean> saveIfModifiedAsync(@NonNull final String savePath) {
        DocumentSaveOptions documentSaveOptions = getDefaultDocumentSaveOptions();
        return saveIfModifiedAsync(savePath, documentSaveOptions);
    }

    /**
     * If the document has been modified, saves the current document to the destination path
     * asynchronously.
     *
     * @param savePath            Path to the destination to save the file.
     * @param documentSaveOptions Specifies options on how to save the document. For default options
     *                            use {@link #getDefaultDocumentSaveOptions()}.
     * @return A single that will emit true if the document was saved and false if saving was skipped.
     * It will emit an error if the save fails.
     */
    @NonNull
    public Single<Boolean> saveIfModifiedAsync(@NonNull final String savePath, @NonNull final DocumentSaveOptions documentSaveOptions) {

        if (savePath == null) {
            throw new IllegalArgumentException("Path must not be null!");
        }
        return Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return internalDocument.saveIfModified(savePath, documentSaveOptions);
            }
        }).subscribeOn(internalDocument.getScheduler(10));
    }

    /**
     * Returns true if the document was modified (i.e. marked as dirty) and needs saving.
     */
    public boolean wasModified() {
        AnnotationProvider annotationProvider = getAnnotationProvider();
        return annotationProvider.isDirty();
    }

    /**
     * Generates and returns a {@link DocumentSaveOptions} suited for the current document.
     */
    @NonNull
    public DocumentSaveOptions getDefaultDocumentSaveOptions() {
        // The password always comes from the first source, even when the document has several.
        String currentPassword = this.internalDocument.documentSources.get(0).getPassword();
        boolean allowSavingModificationsIfPossible = false;

        // Saving modifications is allowed if all sources are file sources without a password.
        boolean allSourcesAreUnlocked = true;
        // Stays true only if every source is a file source with no password. A single passworded
        // or non-file source makes it false.
        for (DocumentSource source : this.internalDocument.documentSources) {
            allSourcesAreUnlocked = allSourcesAreUnlocked && source.isFileSource()
                    && source.getPassword() == null;
        }

        // The exception is exactly one source, with no password, whose data provider is writable
        // and supports appending. Such a source also allows saving modifications.
        if (!allSourcesAreUnlocked &&
                this.internalDocument.documentSources.size() == 1 &&
                this.internalDocument.documentSources.get(0).getPassword() == null &&
                this.internalDocument.documentSources.get(0).getDataProvider() instanceof WritableDataProvider &&
                ((WritableDataProvider)this.internalDocument.documentSources.get(0).getDataProvider()).supportsAppending()) {
            allSourcesAreUnlocked = true;
        }
        // allowSavingModificationsIfPossible begins as false, so the result equals
        // allSourcesAreUnlocked.
        allowSavingModificationsIfPossible = allowSavingModificationsIfPossible || allSourcesAreUnlocked;
        // The save options keep the document's current native PDF version, converted to the public
        // enum.
        NativePDFVersion internalVersion = this.internalDocument.nativeDocument.getCurrentPdfVersion();
        return new DocumentSaveOptions(
                currentPassword,
                this.internalDocument.permissions.clone(),
                allowSavingModificationsIfPossible,
                Converters.nativePdfVersionToPdfVersion(internalVersion));
    }

    /**
     * If present, returns the display title of the document.
     * <p>
     * It will search for the title in the following order:
     * 1. PDF document metadata.
     * 2. Display title of the internal document.
     */
    @Nullable
    public String getTitle() {
        // A non-empty metadata title wins. Otherwise the internal display title is used, and when
        // both are empty or null the result is null, never "".
        return !TextUtils.isEmpty(getMetadata().getTitle()) ?
                getMetadata().getTitle() : (!TextUtils.isEmpty(getInternal().displayTitle) ? getInternal().displayTitle : null);
    }

    /**
     * Starts the page cache initialization in the background.
     *
     * @return True if this was the first request to initialize the page cache.
     */
    public boolean initPageCache() {
        DocumentSource2 document = this.internalDocument;
        // The flag is static, so it is shared by all documents. Only the first call in the process
        // returns true, but every call still subscribes below.
        boolean firstInitialization = !DocumentSource2.pageCacheInitialized.getAndSet(true);
        Completable pageCacheInitialization = document.pageCacheInitialization;
        // Global state is initialized before the cache work is subscribed, so the work can rely on
        // it.
        GlobalState.ensureInitialized();
        // The work runs on the computation scheduler and is observed on the main thread. The
        // subscribe call returns immediately and passes no callbacks.
        pageCacheInitialization.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe();
        return firstInitialization;
    }
}
