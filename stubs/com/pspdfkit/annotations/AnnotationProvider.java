// Stand-in for the PDF SDK's annotation provider (not in the first commit): the annotations the document's file holds; annotation editing is not licensed, so nothing changes the document.
package com.pspdfkit.annotations;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.pspdfkit.exceptions.PSPDFInvalidLicenseException;
import com.pspdfkit.framework.AnnotationTable;
import com.pspdfkit.framework.GlobalState;
import com.pspdfkit.framework.RectStruct;
import com.pspdfkit.framework.jni.NativeAnnotation;
import com.pspdfkit.framework.jni.NativeDocument;
import com.pspdfkit.utils.Optional;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import rx.Completable;
import rx.Observable;
import rx.functions.Action0;

public class AnnotationProvider {
    public static final EnumSet<AnnotationType> DEFAULT_LISTED_ANNOTATION_TYPES =
            EnumSet.complementOf(EnumSet.of(AnnotationType.NONE));

    /** Nothing can edit annotations without the licence, so the document never has unsaved changes. */
    public boolean isDirty() {
        return false;
    }

    /** The document's annotations, numbered in the order they are read. */
    private final List<Annotation> annotations = new ArrayList<>();

    /** Reads each page's annotations from the document's file. */
    public AnnotationProvider(NativeDocument nativeDocument) throws IOException {
        for (int page = 0; page < nativeDocument.getPageCount(); page++) {
            for (Annotation annotation : nativeDocument.getAnnotations(page)) {
                annotation.objectNumber = annotations.size() + 1;
                // What the file holds is no change to apply.
                annotation.properties.clear();
                annotations.add(annotation);
            }
        }
    }

    /** The page's annotations of the listed types. */
    public List<Annotation> getAnnotations(int pageIndex, EnumSet<AnnotationType> types) {
        List<Annotation> found = new ArrayList<>();
        for (Annotation annotation : annotations) {
            if (annotation.getPageIndex() == pageIndex && types.contains(annotation.getType())) {
                found.add(annotation);
            }
        }
        return found;
    }

    /** Adding an annotation edits the document, so it is refused without the annotation editing licence. */
    public Completable addAnnotationToPageAsync(final Annotation annotation) {
        return Completable.fromAction(new Action0() {
            @Override
            public void call() {
                if (!GlobalState.getResourceTracker().isAnnotationEditingLicensed()) {
                    throw new PSPDFInvalidLicenseException("Your license does not allow annotation editing.");
                }
                synchronized (annotations) {
                    annotation.objectNumber = annotations.size() + 1;
                    annotations.add(annotation);
                }
            }
        });
    }

    /**
     * Adds the annotation at once.
     *
     * @throws PSPDFInvalidLicenseException without the annotation editing licence.
     */
    public void addAnnotationToPage(Annotation annotation) {
        addAnnotationToPageAsync(annotation).await();
    }

    /** Removing an annotation edits the document too, so it is refused without the licence. */
    public Completable removeAnnotationFromPageAsync(final Annotation annotation) {
        return Completable.fromAction(new Action0() {
            @Override
            public void call() {
                if (!GlobalState.getResourceTracker().isAnnotationEditingLicensed()) {
                    throw new PSPDFInvalidLicenseException("Your license does not allow annotation editing.");
                }
                synchronized (annotations) {
                    annotations.remove(annotation);
                }
            }
        });
    }

    /** The annotation with the object number on the page, if the document has it. */
    public Observable<Optional<Annotation>> getAnnotationAsync(int pageIndex, int objectNumber) {
        for (Annotation annotation : annotations) {
            if (annotation.getPageIndex() == pageIndex && annotation.getObjectNumber() == objectNumber) {
                return Observable.just(Optional.of(annotation));
            }
        }
        return Observable.just(Optional.<Annotation>empty());
    }

    /**
     * Gives the encoded properties to the annotation and returns its bounding box, if they hold
     * one.
     */
    public RectF setProperties(NativeAnnotation annotation, byte[] properties) {
        annotation.setProperties(properties);
        AnnotationTable table = AnnotationTable.getRootAsAnnotationTable(ByteBuffer.wrap(properties));
        int offset = table.getFieldOffset(12);
        if (offset == 0) {
            return null;
        }
        RectStruct box = new RectStruct().init(offset + table.vtableOffset, table.buffer);
        return new RectF(box.buffer.getFloat(box.offset), box.buffer.getFloat(box.offset + 12),
                box.buffer.getFloat(box.offset + 8), box.buffer.getFloat(box.offset + 4));
    }

    /** The plain core has no annotation appearances to draw, so the bitmap is left as it is. */
    public void renderAnnotation(NativeAnnotation annotation, Bitmap bitmap, int x, int y, int width, int height) {
    }
}
