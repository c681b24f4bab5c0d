// Stand-in for the PDF SDK's annotation (not in the first commit): the properties its callers read and change.
package com.pspdfkit.annotations;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.pspdfkit.framework.AnnotationPropertyDictionary;
import com.pspdfkit.framework.jni.NativeAnnotation;

import java.util.Date;
import java.util.List;

import rx.Observable;

public abstract class Annotation {
    /** The number of the annotation's object in the document; -1 until a page holds it. */
    int objectNumber = -1;
    private int color;
    private int fillColor;
    private float lineWidth = 1f;
    private BorderStyle borderStyle = BorderStyle.SOLID;
    private List<Integer> borderDashArray;
    private String contents;
    private String subject;
    private String creator;
    private Date createdDate;
    private final RectF boundingBox = new RectF();
    /** The properties changed since saving last applied them, keyed as AnnotationPropertyCodec numbers them. */
    public final AnnotationPropertyDictionary properties = new AnnotationPropertyDictionary();
    /** The annotation's handle in the document, which the applied properties go to. */
    public final NativeAnnotation nativeAnnotation = new NativeAnnotation();

    public abstract AnnotationType getType();

    public abstract int getPageIndex();

    public int getObjectNumber() {
        return objectNumber;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public BorderStyle getBorderStyle() {
        return borderStyle;
    }

    public void setBorderStyle(BorderStyle borderStyle) {
        this.borderStyle = borderStyle;
        properties.set(14, (Object) borderStyle);
    }

    public List<Integer> getBorderDashArray() {
        return borderDashArray;
    }

    public void setBorderDashArray(List<Integer> borderDashArray) {
        this.borderDashArray = borderDashArray;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
        properties.set(6, contents);
    }

    public String getSubject() {
        return subject;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
        properties.set(4, creator);
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    /** The annotation's rectangle in PDF points. */
    public RectF getBoundingBox() {
        return new RectF(boundingBox);
    }

    public void setBoundingBox(RectF boundingBox) {
        this.boundingBox.set(boundingBox);
        properties.set(getBoundingBox());
    }

    /** The plain core has no annotation appearances to draw: the bitmap comes back as it was handed in. */
    public Observable<Bitmap> renderToBitmapAsync(Bitmap bitmap) {
        return Observable.just(bitmap);
    }

    /** Dates the annotation when it is first saved. */
    public void prepareForSave() {
        if (createdDate == null) {
            createdDate = new Date();
        }
    }
}
