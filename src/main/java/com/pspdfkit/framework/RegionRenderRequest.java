/*
 * Render request for drawing part of a page; it adds an offset and a region size to the base
 * settings. Its builder overrides every base setter only to return its own type, and keeps the
 * four region values as public fields with no setters. build() copies the collected state into a
 * new request, and renderPageRegion passes the four values straight to the native page render.
 */
package com.pspdfkit.framework;

import android.graphics.Bitmap;

import com.pspdfkit.annotations.AnnotationType;

import java.util.ArrayList;

public final class RegionRenderRequest extends BaseRenderRequest {
    /**
     * renderPageRegion forwards these four values to the native page render unchanged.
     */
    public final int offsetX;
    public final int offsetY;
    public final int regionWidth;
    public final int regionHeight;

    /**
     * Package-private, so code outside this package creates requests through
     * RegionRenderRequestBuilder.
     */
    RegionRenderRequest(DocumentSource2 source, int pageIndex, int threadType, Bitmap bitmap, int width, int height, int backgroundColor, boolean renderAnnotations, boolean renderFormFields, ArrayList<Integer> annotationIds, ArrayList<AnnotationType> annotationTypes, int offsetX, int offsetY, int regionWidth, int regionHeight) {
        super(source, pageIndex, threadType, bitmap, width, height, backgroundColor, renderAnnotations, renderFormFields, annotationIds, annotationTypes);
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.regionWidth = regionWidth;
        this.regionHeight = regionHeight;
    }

    public static final class RegionRenderRequestBuilder extends BaseRenderRequestBuilder<RegionRenderRequest> {

        /**
         * These start at 0 and have no setters, so callers assign them directly before build();
         * any left at 0 are forwarded as 0.
         */
        public int offsetX;
        public int offsetY;
        public int regionWidth;
        public int regionHeight;

        public RegionRenderRequestBuilder(DocumentSource2 source, int pageIndex) {
            super(source, pageIndex);
        }

        public RegionRenderRequestBuilder setThreadType(int threadType) {
            super.setThreadType(threadType);
            return this;
        }

        public RegionRenderRequestBuilder setBitmap(Bitmap bitmap) {
            super.setBitmap(bitmap);
            return this;
        }

        public RegionRenderRequestBuilder setWidth(int width) {
            super.setWidth(width);
            return this;
        }

        public RegionRenderRequestBuilder setHeight(int height) {
            super.setHeight(height);
            return this;
        }

        public RegionRenderRequestBuilder setBackgroundColor(int backgroundColor) {
            super.setBackgroundColor(backgroundColor);
            return this;
        }

        public RegionRenderRequestBuilder setRenderAnnotations(boolean renderAnnotations) {
            super.setRenderAnnotations(renderAnnotations);
            return this;
        }

        public RegionRenderRequestBuilder setRenderFormFields(boolean renderFormFields) {
            super.setRenderFormFields(renderFormFields);
            return this;
        }

        public RegionRenderRequestBuilder setAnnotationIds(ArrayList<Integer> annotationIds) {
            super.setAnnotationIds(annotationIds);
            return this;
        }

        public RegionRenderRequestBuilder setAnnotationTypes(ArrayList<AnnotationType> annotationTypes) {
            super.setAnnotationTypes(annotationTypes);
            return this;
        }

        /**
         * Passes annotationIds and annotationTypes as the builder's own list objects, so later
         * changes to those lists show in the request.
         */
        public RegionRenderRequest build() {
            return new RegionRenderRequest(source, pageIndex, threadType, bitmap, width, height, backgroundColor, renderAnnotations, renderFormFields, annotationIds, annotationTypes, offsetX, offsetY, regionWidth, regionHeight);
        }
    }
}
