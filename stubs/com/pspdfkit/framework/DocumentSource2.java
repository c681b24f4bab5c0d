// Stand-in for the PDF SDK's internal document (not in the first commit): one opened document and what its callers read from it.
package com.pspdfkit.framework;

import com.pspdfkit.annotations.AnnotationProvider;
import com.pspdfkit.bookmarks.BookmarkProvider;
import com.pspdfkit.document.DocumentPermission;
import com.pspdfkit.document.DocumentSaveOptions;
import com.pspdfkit.document.DocumentSource;
import com.pspdfkit.document.OutlineElement;
import com.pspdfkit.document.PDFVersion;
import com.pspdfkit.document.PSPDFDocument;
import com.pspdfkit.document.PSPDFDocumentMetadata;
import com.pspdfkit.framework.jni.Converters;
import com.pspdfkit.framework.jni.NativeDocument;
import com.pspdfkit.framework.jni.NativeDocumentSaveOptions;
import com.pspdfkit.framework.jni.NativeTextRange;
import com.pspdfkit.utils.Size;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Completable;
import rx.Scheduler;

public final class DocumentSource2 {
    public static final AtomicBoolean pageCacheInitialized = new AtomicBoolean(false);

    public final List<DocumentSource> documentSources;
    public final NativeDocument nativeDocument;
    /** A hash of the documents' bytes, so the same file gets the same uid. */
    public final String uid;
    public final String documentUid;
    public final PDFVersion pdfVersion;
    public final PSPDFDocumentMetadata metadata;
    /** What the file lets its reader do. */
    public final EnumSet<DocumentPermission> permissions;
    public final AnnotationProvider annotationProvider;
    public final BookmarkProvider bookmarkProvider = new BookmarkProvider();
    public final List<OutlineElement> outline;
    public final List<OutlineElement> outlineElements;
    public final String displayTitle;
    public final Completable pageCacheInitialization;
    private final NativePageBox[] pageBoxes;

    private DocumentSource2(List<DocumentSource> sources, List<byte[]> data) throws IOException {
        List<String> passwords = new ArrayList<>();
        for (DocumentSource source : sources) {
            passwords.add(source.getPassword());
        }
        documentSources = sources;
        nativeDocument = NativeDocument.open(data, passwords);
        permissions = nativeDocument.getPermissions();
        StringBuilder hashes = new StringBuilder();
        for (byte[] bytes : data) {
            hashes.append(ColorValueProvider.hash(bytes));
        }
        uid = data.size() == 1 ? hashes.toString() : ColorValueProvider.hash(hashes.toString().getBytes());
        documentUid = uid;
        pdfVersion = Converters.nativePdfVersionToPdfVersion(nativeDocument.getCurrentPdfVersion());
        metadata = PSPDFDocumentMetadata.create(nativeDocument.getMetadata());
        outline = nativeDocument.getOutline();
        outlineElements = outline;
        annotationProvider = new AnnotationProvider(nativeDocument);
        DocumentSource first = sources.get(0);
        displayTitle = first.isFileSource() ? first.getFileUri().getLastPathSegment() : first.getDataProvider().getTitle();
        pageBoxes = new NativePageBox[nativeDocument.getPageCount()];
        pageCacheInitialization = GlobalState.getCacheManager().addDocument(uid, pageBoxes.length).toCompletable();
    }

    /**
     * Opens the sources as one document.
     *
     * @throws IOException if a source cannot be read or is not a PDF.
     */
    public static DocumentSource2 fromSources(List<DocumentSource> sources) throws IOException {
        List<byte[]> data = new ArrayList<>();
        for (DocumentSource source : sources) {
            if (source.isFileSource()) {
                data.add(Files.readAllBytes(new File(source.getFileUri().getPath()).toPath()));
            } else {
                data.add(source.getDataProvider().read(source.getDataProvider().getSize(), 0));
            }
        }
        return new DocumentSource2(sources, data);
    }

    public EnumSet<DocumentPermission> getPermissions() {
        return permissions;
    }

    public int getPageCount() {
        return pageBoxes.length;
    }

    public synchronized NativePageBox getNativePageBox(int pageIndex) {
        if (pageBoxes[pageIndex] == null) {
            pageBoxes[pageIndex] = new NativePageBox(nativeDocument, pageIndex, pageBoxes.length);
        }
        return pageBoxes[pageIndex];
    }

    public NativePageBox getPage(int pageIndex) {
        return getNativePageBox(pageIndex);
    }

    public Size getPageSize(int pageIndex) {
        float[] size = getNativePageBox(pageIndex).nativePage.getSize();
        return new Size(size[0], size[1]);
    }

    public String getPageLabel(int pageIndex, boolean defaultToPageNumber) {
        String label = nativeDocument.getPageLabel(pageIndex);
        return label == null && defaultToPageNumber ? String.valueOf(pageIndex + 1) : label;
    }

    /** The boxes of the page's characters start..start+length-1, from the page's text parser. */
    public NativeTextRange getTextRange(int pageIndex, int start, int length) {
        return new NativeTextRange(getNativePageBox(pageIndex).nativePage.getTextParser().textRects(start, length));
    }

    public int getCharIndexAt(int pageIndex, float x, float y) {
        return getNativePageBox(pageIndex).nativePage.getTextParser().charIndexAt(x, y);
    }

    public String getPassword() {
        return documentSources.get(0).getPassword();
    }

    /** What opening this document again needs: its password. */
    public String getDocumentOptions() {
        return getPassword();
    }

    public Scheduler getScheduler(int threadType) {
        return GlobalState.getSchedulers();
    }

    /**
     * Writes the document as it is (nothing can change it without the licence) to the path. New
     * security in the options is refused at the licence check.
     */
    public void save(String path, DocumentSaveOptions options) throws IOException {
        createNativeSaveOptions(options);
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(nativeDocument.write(null));
        }
    }

    public boolean saveIfModified(DocumentSaveOptions options) throws IOException {
        return annotationProvider.isDirty();
    }

    public boolean saveIfModified(String path, DocumentSaveOptions options) throws IOException {
        if (!annotationProvider.isDirty()) {
            return false;
        }
        save(path, options);
        return true;
    }

    /** The options for the native core: the security to write, only where the options change it. */
    public NativeDocumentSaveOptions createNativeSaveOptions(DocumentSaveOptions options) {
        return new NativeDocumentSaveOptions(DocumentProcessorHelper.createSecurityOptions(PSPDFDocument.createFromInternalDocument(this), options),
                options.isIncremental());
    }
}
