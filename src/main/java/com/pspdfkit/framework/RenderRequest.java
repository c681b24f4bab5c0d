/*
 * Render request for a whole page, with a choice of whether to go through the global page cache.
 * Its builder overrides each base setter to return its own type. build() copies the builder's
 * state into a new request that renderPage consumes.
 */
package com.pspdfkit.framework;

import android.graphics.Bitmap;

import com.pspdfkit.annotations.AnnotationType;

import java.util.ArrayList;

public final class RenderRequest extends BaseRenderRequest {
    /**
     * When true, renderPage draws through renderPageWithCache with a key built from the source's
     * document uid and the page index. When false, it renders the full bitmap area directly.
     */
    public final boolean useCache;

    /**
     * Package-private; outside this package, requests come from RenderRequestBuilder.
     */
    RenderRequest(DocumentSource2 source, int pageIndex, int threadType, Bitmap bitmap, int width, int height, int backgroundColor, boolean renderAnnotations, boolean renderFormFields, ArrayList<Integer> annotationIds, ArrayList<AnnotationType> annotationTypes, boolean useCache) {
        super(source, pageIndex, threadType, bitmap, width, height, backgroundColor, renderAnnotations, renderFormFields, annotationIds, annotationTypes);
        this.useCache = useCache;
    }

    public static final class RenderRequestBuilder extends BaseRenderRequestBuilder<RenderRequest> {

        /**
         * Defaults to true and has no setter, so turning caching off means assigning false to this
         * public field before build().
         */
        public boolean useCache = true;

        public RenderRequestBuilder(DocumentSource2 source, int pageIndex) {
            super(source, pageIndex);
        }

        public RenderRequestBuilder setThreadType(int threadType) {
            super.setThreadType(threadType);
            return this;
        }

        public RenderRequestBuilder setBitmap(Bitmap bitmap) {
            super.setBitmap(bitmap);
            return this;
        }

        public RenderRequestBuilder setWidth(int width) {
            super.setWidth(width);
            return this;
        }

        public RenderRequestBuilder setHeight(int height) {
            super.setHeight(height);
            return this;
        }

        public RenderRequestBuilder setBackgroundColor(int backgroundColor) {
            super.setBackgroundColor(backgroundColor);
            return this;
        }

        public RenderRequestBuilder setRenderAnnotations(boolean renderAnnotations) {
            super.setRenderAnnotations(renderAnnotations);
            return this;
        }

        public RenderRequestBuilder setRenderFormFields(boolean renderFormFields) {
            super.setRenderFormFields(renderFormFields);
            return this;
        }

        public RenderRequestBuilder setAnnotationIds(ArrayList<Integer> annotationIds) {
            super.setAnnotationIds(annotationIds);
            return this;
        }

        public RenderRequestBuilder setAnnotationTypes(ArrayList<AnnotationType> annotationTypes) {
            super.setAnnotationTypes(annotationTypes);
            return this;
        }

        /**
         * The lists are handed over as the same objects, not copies.
         */
        public RenderRequest build() {
            return new RenderRequest(source, pageIndex, threadType, bitmap, width, height, backgroundColor, renderAnnotations, renderFormFields, annotationIds, annotationTypes, useCache);
        }
    }
}
