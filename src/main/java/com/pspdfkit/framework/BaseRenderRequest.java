/*
 * Holds the settings shared by every page render request, plus a generic builder that the request
 * subclasses extend. The builder starts from defaults, and each setter overwrites one field and
 * returns the builder for chaining. The RenderRequest and RegionRenderRequest builders hand the
 * collected values to their request's constructor. PageRenderer reads the public final fields of
 * the finished request to get the target bitmap, build the native rendering config and pick the
 * scheduler.
 */
package com.pspdfkit.framework;

import android.graphics.Bitmap;

import com.pspdfkit.annotations.AnnotationType;

import java.util.ArrayList;

public abstract class BaseRenderRequest {
    public final DocumentSource2 source;
    public final int pageIndex;
    public final int threadType;
    public final Bitmap bitmap;
    public final int width;
    public final int height;
    public final int backgroundColor;
    public final boolean renderAnnotations;
    public final boolean renderFormFields;
    /**
     * Stored as the same list object the builder held, not a copy, so changing that list after
     * building also changes the request.
     */
    public final ArrayList<Integer> annotationIds;
    public final ArrayList<AnnotationType> annotationTypes;

    BaseRenderRequest(DocumentSource2 source, int pageIndex, int threadType, Bitmap bitmap, int width, int height, int backgroundColor, boolean renderAnnotations, boolean renderFormFields, ArrayList<Integer> annotationIds, ArrayList<AnnotationType> annotationTypes) {
        this.source = source;
        this.pageIndex = pageIndex;
        this.threadType = threadType;
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
        this.backgroundColor = backgroundColor;
        this.renderAnnotations = renderAnnotations;
        this.renderFormFields = renderFormFields;
        this.annotationIds = annotationIds;
        this.annotationTypes = annotationTypes;
    }

    /**
     * Has no build method of its own, and its setters return the base type, so subclasses override
     * them to keep their own type in a chain.
     */
    public static abstract class BaseRenderRequestBuilder<T extends BaseRenderRequest> {

        public final DocumentSource2 source;
        public final int pageIndex;

        /**
         * These defaults apply when a setter is not called. threadType is passed to the source's
         * getScheduler. A width and height of 0 mean a bitmap must be supplied, since
         * ReusableBitmap rejects a null bitmap unless both sizes are positive.
         */
        public int threadType = 3;
        public Bitmap bitmap = null;
        public int width = 0;
        public int height = 0;
        /**
         * Opaque white in ARGB, so by default the alpha test in PageRenderer is false and the
         * rendered bitmap is marked as having no alpha.
         */
        public int backgroundColor = 0xFFFFFFFF;
        public boolean renderAnnotations = false;
        public boolean renderFormFields = false;
        /**
         * Null by default, while annotationTypes starts as an empty list, so the converter in
         * PageRenderer gets a list unless setAnnotationTypes is given null.
         */
        public ArrayList<Integer> annotationIds = null;
        public ArrayList<AnnotationType> annotationTypes = new ArrayList<>();

        public BaseRenderRequestBuilder(DocumentSource2 source, int pageIndex) {
            this.source = source;
            this.pageIndex = pageIndex;
        }

        public BaseRenderRequestBuilder<T> setThreadType(int threadType) {
            this.threadType = threadType;
            return this;
        }

        public BaseRenderRequestBuilder<T> setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public BaseRenderRequestBuilder<T> setWidth(int width) {
            this.width = width;
            return this;
        }

        public BaseRenderRequestBuilder<T> setHeight(int height) {
            this.height = height;
            return this;
        }

        public BaseRenderRequestBuilder<T> setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public BaseRenderRequestBuilder<T> setRenderAnnotations(boolean renderAnnotations) {
            this.renderAnnotations = renderAnnotations;
            return this;
        }

        public BaseRenderRequestBuilder<T> setRenderFormFields(boolean renderFormFields) {
            this.renderFormFields = renderFormFields;
            return this;
        }

        public BaseRenderRequestBuilder<T> setAnnotationIds(ArrayList<Integer> annotationIds) {
            this.annotationIds = annotationIds;
            return this;
        }

        public BaseRenderRequestBuilder<T> setAnnotationTypes(ArrayList<AnnotationType> annotationTypes) {
            this.annotationTypes = annotationTypes;
            return this;
        }
    }
}
