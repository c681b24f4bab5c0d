// Stand-in for the PDF SDK's viewer configuration (not in the first commit): the getters its generated copy implements and the builder its caller uses.
package com.pspdfkit.configuration;

import android.os.Parcelable;

import com.pspdfkit.configuration.annotations.AnnotationEditingConfiguration;
import com.pspdfkit.configuration.page.PageFitMode;
import com.pspdfkit.configuration.page.PageScrollDirection;
import com.pspdfkit.configuration.page.PageScrollMode;
import com.pspdfkit.configuration.rendering.AnnotationRenderConfiguration;
import com.pspdfkit.configuration.theming.DocumentThemeConfiguration;
import com.pspdfkit.configuration.theming.PasswordViewThemeConfiguration;

public abstract class PSPDFConfiguration implements Parcelable {
    /** Null would mean no loading indicator; the default shows the platform's progress bar. */
    public static final Integer DEFAULT_LOADING_PROGRESS_DRAWABLE = android.R.drawable.progress_indeterminate_horizontal;

    public abstract String getLicenseKey();
    public abstract PageScrollDirection getScrollDirection();
    public abstract PageScrollMode getScrollMode();
    public abstract PageFitMode getFitMode();
    public abstract boolean isScrollbarsEnabled();
    public abstract int getBackgroundColor();
    public abstract Integer getLoadingProgressDrawable();
    public abstract int getMemoryCacheSize();
    public abstract int getDiskCacheSize();
    public abstract boolean isInvertColors();
    public abstract boolean isToGrayscale();
    public abstract float getStartZoomScale();
    public abstract float getMaxZoomScale();
    public abstract boolean shouldZoomOutBounce();
    public abstract boolean isTextSelectionEnabled();
    public abstract boolean isTextSharingEnabled();
    public abstract AnnotationEditingConfiguration getAnnotationEditingConfiguration();
    public abstract AnnotationRenderConfiguration getAnnotationRenderConfiguration();
    public abstract PasswordViewThemeConfiguration getPasswordViewThemeConfiguration();
    public abstract DocumentThemeConfiguration getDocumentThemeConfiguration();
    public abstract boolean isAutosaveEnabled();
    public abstract int getPagePadding();
    public abstract boolean isVideoPlaybackEnabled();
    public abstract boolean isLastViewedPageRestorationEnabled();

    /**
     * Its one caller hands it the activity configuration's document path, which fills the
     * generated copy's first (required) string; no licence key exists in this project.
     */
    public static class Builder {
        private final String documentPath;
        private PageScrollDirection scrollDirection;
        private PageScrollMode scrollMode;
        private PageFitMode fitMode;
        private boolean scrollbarsEnabled;
        private int backgroundColor;
        private Integer loadingProgressDrawable;
        private int memoryCacheSize;
        private int diskCacheSize;
        private boolean invertColors;
        private boolean toGrayscale;
        private float startZoomScale;
        private float maxZoomScale;
        private boolean zoomOutBounce;
        private boolean textSelectionEnabled;
        private boolean textSharingEnabled;
        private AnnotationEditingConfiguration annotationEditingConfiguration;
        private AnnotationRenderConfiguration annotationRenderConfiguration;
        private PasswordViewThemeConfiguration passwordViewThemeConfiguration;
        private DocumentThemeConfiguration documentThemeConfiguration;
        private boolean autosaveEnabled;
        private int pagePadding;
        private boolean videoPlaybackEnabled;
        private boolean restoreLastViewedPage;

        public Builder(String documentPath) {
            this.documentPath = documentPath;
        }

        public Builder scrollDirection(PageScrollDirection value) { scrollDirection = value; return this; }
        public Builder scrollMode(PageScrollMode value) { scrollMode = value; return this; }
        public Builder fitMode(PageFitMode value) { fitMode = value; return this; }
        public Builder scrollbarsEnabled(boolean value) { scrollbarsEnabled = value; return this; }
        public Builder backgroundColor(int value) { backgroundColor = value; return this; }
        public Builder loadingProgressDrawable(Integer value) { loadingProgressDrawable = value; return this; }
        public Builder memoryCacheSize(int value) { memoryCacheSize = value; return this; }
        public Builder diskCacheSize(int value) { diskCacheSize = value; return this; }
        public Builder invertColors(boolean value) { invertColors = value; return this; }
        public Builder toGrayscale(boolean value) { toGrayscale = value; return this; }
        public Builder startZoomScale(float value) { startZoomScale = value; return this; }
        public Builder maxZoomScale(float value) { maxZoomScale = value; return this; }
        public Builder zoomOutBounce(boolean value) { zoomOutBounce = value; return this; }
        public Builder textSelectionEnabled(boolean value) { textSelectionEnabled = value; return this; }
        public Builder textSharingEnabled(boolean value) { textSharingEnabled = value; return this; }
        public Builder annotationEditingConfiguration(AnnotationEditingConfiguration value) { annotationEditingConfiguration = value; return this; }
        public Builder annotationRenderConfiguration(AnnotationRenderConfiguration value) { annotationRenderConfiguration = value; return this; }
        public Builder passwordViewThemeConfiguration(PasswordViewThemeConfiguration value) { passwordViewThemeConfiguration = value; return this; }
        public Builder documentThemeConfiguration(DocumentThemeConfiguration value) { documentThemeConfiguration = value; return this; }
        public Builder autosaveEnabled(boolean value) { autosaveEnabled = value; return this; }
        public Builder pagePadding(int value) { pagePadding = value; return this; }
        public Builder videoPlaybackEnabled(boolean value) { videoPlaybackEnabled = value; return this; }
        public Builder restoreLastViewedPage(boolean value) { restoreLastViewedPage = value; return this; }

        public PSPDFConfiguration build() {
            return new AutoParcel_PSPDFConfiguration(documentPath, scrollDirection, scrollMode, fitMode,
                    scrollbarsEnabled, backgroundColor, loadingProgressDrawable, memoryCacheSize, diskCacheSize,
                    invertColors, toGrayscale, startZoomScale, maxZoomScale, zoomOutBounce, textSelectionEnabled,
                    textSharingEnabled, annotationEditingConfiguration, annotationRenderConfiguration,
                    passwordViewThemeConfiguration, documentThemeConfiguration, autosaveEnabled, pagePadding,
                    videoPlaybackEnabled, restoreLastViewedPage);
        }
    }
}
