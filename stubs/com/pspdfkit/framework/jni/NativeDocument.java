// Stand-in for the PDF SDK's native document (not in the first commit): the PDF core is not here, so Apache PDFBox reads the file.
package com.pspdfkit.framework.jni;

import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.HighlightAnnotation;
import com.pspdfkit.annotations.LinkAnnotation;
import com.pspdfkit.annotations.NoteAnnotation;
import com.pspdfkit.annotations.actions.GoToAction;
import com.pspdfkit.document.DocumentPermission;
import com.pspdfkit.document.OutlineElement;

import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSString;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDPageLabels;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.graphics.color.PDColor;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationText;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationTextMarkup;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDNamedDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;

/**
 * A loaded PDF. Every access to the PDFBox document is synchronized on it, since pages are
 * rendered, read and printed from several threads.
 */
public final class NativeDocument {
    final PDDocument document;
    final PDFRenderer renderer;
    private final NativePage[] pages;
    private final String[] pageLabels;

    /**
     * Opens the PDF data of each source with its password; later sources' pages follow the first
     * one's.
     *
     * @throws IOException if a source is not a PDF or cannot be decrypted.
     */
    public static NativeDocument open(List<byte[]> sources, List<String> passwords) throws IOException {
        PDDocument document = PDDocument.load(sources.get(0), passwords.get(0) == null ? "" : passwords.get(0));
        for (int i = 1; i < sources.size(); i++) {
            PDDocument next = PDDocument.load(sources.get(i), passwords.get(i) == null ? "" : passwords.get(i));
            for (PDPage page : next.getPages()) {
                document.importPage(page);
            }
        }
        return new NativeDocument(document);
    }

    private NativeDocument(PDDocument document) throws IOException {
        this.document = document;
        this.renderer = new PDFRenderer(document);
        this.pages = new NativePage[document.getNumberOfPages()];
        PDPageLabels labels = document.getDocumentCatalog().getPageLabels();
        this.pageLabels = labels != null ? labels.getLabelsByPageIndices() : null;
    }

    public int getPageCount() {
        return pages.length;
    }

    /** What the file lets its reader do: an unencrypted file allows everything. */
    public EnumSet<DocumentPermission> getPermissions() {
        AccessPermission access = document.getCurrentAccessPermission();
        EnumSet<DocumentPermission> permissions = EnumSet.noneOf(DocumentPermission.class);
        // In the order of DocumentPermission.
        boolean[] allowed = {access.canPrint(), access.canModify(), access.canExtractContent(), access.canModifyAnnotations(),
                access.canFillInForm(), access.canExtractForAccessibility(), access.canAssembleDocument(), access.canPrintFaithful()};
        for (DocumentPermission permission : DocumentPermission.values()) {
            if (allowed[permission.ordinal()]) {
                permissions.add(permission);
            }
        }
        return permissions;
    }

    public synchronized NativePage getPage(int pageIndex) {
        if (pages[pageIndex] == null) {
            pages[pageIndex] = new NativePage(this, pageIndex);
        }
        return pages[pageIndex];
    }

    /** The label the file gives the page, or null when it gives none. */
    public String getPageLabel(int pageIndex) {
        return pageLabels != null && pageIndex < pageLabels.length ? pageLabels[pageIndex] : null;
    }

    public Integer getPageIndexForPageLabel(String pageLabel, boolean matchExact) {
        if (pageLabels == null) {
            return null;
        }
        for (int i = 0; i < pageLabels.length; i++) {
            if (pageLabel.equals(pageLabels[i]) || (!matchExact && pageLabels[i] != null && pageLabels[i].startsWith(pageLabel))) {
                return i;
            }
        }
        return null;
    }

    public NativePDFVersion getCurrentPdfVersion() {
        String version = String.valueOf(document.getVersion());
        return new NativePDFVersion(Byte.parseByte(version.substring(0, 1)), Byte.parseByte(version.substring(2, 3)));
    }

    /** The file's document information entries that hold text (dates stay PDF date strings). */
    public HashMap<String, String> getMetadata() {
        synchronized (document) {
            HashMap<String, String> metadata = new HashMap<>();
            COSDictionary info = document.getDocumentInformation().getCOSObject();
            for (COSName key : info.keySet()) {
                if (info.getDictionaryObject(key) instanceof COSString) {
                    metadata.put(key.getName(), info.getString(key));
                }
            }
            return metadata;
        }
    }

    /** The file's outline (bookmarks tree), empty when it has none. */
    public List<OutlineElement> getOutline() throws IOException {
        synchronized (document) {
            return outlineOf(document.getDocumentCatalog().getDocumentOutline());
        }
    }

    private List<OutlineElement> outlineOf(PDOutlineNode node) throws IOException {
        List<OutlineElement> elements = new ArrayList<>();
        if (node == null) {
            return elements;
        }
        for (PDOutlineItem item : node.children()) {
            PDPage target = item.findDestinationPage(document);
            int pageIndex = target != null ? document.getPages().indexOf(target) : -1;
            float[] rgb = item.getTextColor().getComponents();
            int style = (item.isBold() ? Typeface.BOLD : 0) | (item.isItalic() ? Typeface.ITALIC : 0);
            elements.add(new OutlineElement(item.getTitle(), outlineOf(item),
                    rgb.length == 3 ? Color.rgb(rgb[0], rgb[1], rgb[2]) : Color.BLACK, style,
                    pageIndex >= 0 ? new GoToAction(pageIndex) : null,
                    pageIndex >= 0 ? getPageLabel(pageIndex) : null));
        }
        return elements;
    }

    /** The page's notes, highlights and links as the file holds them; other annotations are left out. */
    public List<Annotation> getAnnotations(int pageIndex) throws IOException {
        synchronized (document) {
            List<Annotation> annotations = new ArrayList<>();
            for (PDAnnotation read : document.getPage(pageIndex).getAnnotations()) {
                PDRectangle rect = read.getRectangle();
                // PDF boxes have their top above their bottom.
                RectF box = new RectF(rect.getLowerLeftX(), rect.getUpperRightY(), rect.getUpperRightX(), rect.getLowerLeftY());
                Annotation annotation;
                if (read instanceof PDAnnotationText) {
                    annotation = new NoteAnnotation(pageIndex, box, read.getContents(), ((PDAnnotationText) read).getName());
                } else if (PDAnnotationTextMarkup.SUB_TYPE_HIGHLIGHT.equals(read.getSubtype())) {
                    annotation = new HighlightAnnotation(pageIndex, Collections.singletonList(box));
                } else if (read instanceof PDAnnotationLink) {
                    annotation = new LinkAnnotation(pageIndex, linkTarget((PDAnnotationLink) read));
                } else {
                    continue;
                }
                annotation.setBoundingBox(box);
                annotation.setContents(read.getContents());
                PDColor color = read.getColor();
                if (color != null && color.getColorSpace() != null) {
                    annotation.setColor(Color.BLACK | color.toRGB());
                }
                annotations.add(annotation);
            }
            return annotations;
        }
    }

    /** The page a link goes to, or null when it goes to no page of the document (a web address, say). */
    private GoToAction linkTarget(PDAnnotationLink link) throws IOException {
        PDDestination destination = link.getAction() instanceof PDActionGoTo ? ((PDActionGoTo) link.getAction()).getDestination() : link.getDestination();
        if (destination instanceof PDNamedDestination) {
            destination = document.getDocumentCatalog().findNamedDestinationPage((PDNamedDestination) destination);
        }
        int pageIndex = destination instanceof PDPageDestination ? ((PDPageDestination) destination).retrievePageNumber() : -1;
        return pageIndex >= 0 ? new GoToAction(pageIndex) : null;
    }

    /** The document as PDF bytes, holding only the given pages (all when null). */
    public byte[] write(List<Integer> pageIndexes) throws IOException {
        synchronized (document) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (pageIndexes == null) {
                document.save(out);
            } else {
                try (PDDocument copy = new PDDocument()) {
                    for (int pageIndex : pageIndexes) {
                        copy.importPage(document.getPage(pageIndex));
                    }
                    copy.save(out);
                }
            }
            return out.toByteArray();
        }
    }
}
