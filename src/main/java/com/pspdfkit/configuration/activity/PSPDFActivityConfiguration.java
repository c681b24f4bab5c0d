package com.pspdfkit.configuration.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.ColorInt;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import com.pspdfkit.R;
import com.pspdfkit.annotations.AnnotationProvider;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PSPDFConfiguration;
import com.pspdfkit.configuration.annotations.AnnotationEditingConfiguration;
import com.pspdfkit.configuration.page.PageFitMode;
import com.pspdfkit.configuration.page.PageScrollDirection;
import com.pspdfkit.configuration.page.PageScrollMode;
import com.pspdfkit.configuration.rendering.AnnotationRenderConfiguration;
import com.pspdfkit.configuration.search.SearchConfiguration;
import com.pspdfkit.configuration.theming.ActionBarIconsThemeConfiguration;
import com.pspdfkit.configuration.theming.DocumentThemeConfiguration;
import com.pspdfkit.configuration.theming.InlineSearchThemeConfiguration;
import com.pspdfkit.configuration.theming.ModularSearchThemeConfiguration;
import com.pspdfkit.configuration.theming.OutlineThemeConfiguration;
import com.pspdfkit.configuration.theming.PasswordViewThemeConfiguration;
import com.pspdfkit.configuration.theming.ThumbnailBarThemeConfiguration;
import com.pspdfkit.configuration.theming.ThumbnailGridThemeConfiguration;
import com.pspdfkit.framework.DeviceUtils;
import com.pspdfkit.framework.GeometryUtils;
import com.pspdfkit.ui.PSPDFActivity;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.EnumSet;

import auto.parcel.AutoParcel;

/**
 * Immutable settings for launching the PDF activity. The rendering and view options sit in the
 * nested PSPDFConfiguration, and the activity-level options are separate properties. Instances are
 * created only through Builder.build(), and the annotation processor supplies the Parcelable
 * implementation.
 */
@AutoParcel
public abstract class PSPDFActivityConfiguration implements Parcelable {
    /**
     * Collects options with defaults and assembles them into a configuration. Setters return the
     * same builder for chaining. Values are stored without validation, except for the activity
     * class check, the printing API check and the maximum zoom clamp.
     */
    public static class Builder {
        private final String documentPath;
        private String activityClass;
        private String activityTitle;

        private PageScrollDirection scrollDirection = PageScrollDirection.HORIZONTAL;
        private PageScrollMode scrollMode = PageScrollMode.PER_PAGE;
        private PageFitMode fitMode = PageFitMode.FIT_TO_SCREEN;
        private boolean scrollbarsEnabled = true;

        /**
         * This is opaque white in ARGB form.
         */
        private int backgroundColor = 0xffffffff; //Color.WHITE
        /**
         * This is a boxed Integer so that null can mean "no loading indicator". The value is
         * passed through to PSPDFConfiguration unchanged.
         */
        private Integer loadingProgressDrawable = PSPDFConfiguration.DEFAULT_LOADING_PROGRESS_DRAWABLE;

        private int memoryCacheSize;
        /**
         * Zero is the default disk cache size. What zero means is decided by PSPDFConfiguration.
         */
        private int diskCacheSize = 0;

        private boolean invertColors = false;
        private boolean toGrayscale = false;

        private boolean autosaveEnabled = true;
        private boolean textSelectionEnabled = true;

        /**
         * The default gap between pages is 16 pixels.
         */
        private int pagePadding = 16;
        private boolean restoreLastViewedPage = true;
        private Bundle activityExtras;
        private int layout = R.layout.pspdf__pdf_activity;
        private boolean immersiveModeEnabled = false;
        private boolean pageNumberOverlayShown = true;
        private boolean pageLabelsShown = true;
        private boolean thumbnailBarShown = true;
        private boolean thumbnailGridShown = true;
        private boolean documentEditorEnabled = true;
        private boolean shareEnabled = true;
        private boolean searchEnabled = true;
        /**
         * Printing defaults to on only for API 19 (KITKAT) and above. On older devices it starts
         * off.
         */
        private boolean printingAllowed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        /**
         * This holds either SEARCH_INLINE or SEARCH_MODULAR and is set in the constructor.
         */
        private @SearchType int searchType;
        private HUDViewMode hudViewMode = HUDViewMode.HUD_VIEW_MODE_AUTOMATIC;
        private boolean annotationListEnabled = true;
        /**
         * The builder starts with the same set instance as AnnotationProvider's default.
         * listedAnnotationTypes() replaces that reference rather than modifying the set.
         */
        private EnumSet<AnnotationType> listedAnnotationTypes = AnnotationProvider.DEFAULT_LISTED_ANNOTATION_TYPES;
        private boolean outlineEnabled = true;

        /**
         * The initial page defaults to 0, the first page. The builder does not check it against
         * the document's page count.
         */
        private int initialPage = 0;
        private SearchConfiguration searchConfiguration;
        private float startZoomScale = 1.0f;
        private float maxZoomScale = 15.0f;
        private boolean zoomOutBounce = true;
        private boolean videoPlaybackEnabled = false;
        private boolean bookmarkListEnabled = true;
        private boolean bookmarkEditingEnabled = true;

        private ActionBarIconsThemeConfiguration actionBarIconsThemeConfiguration;
        private InlineSearchThemeConfiguration inlineSearchThemeConfiguration;
        private ModularSearchThemeConfiguration modularSearchThemeConfiguration;
        private OutlineThemeConfiguration outlineThemeConfiguration;
        private ThumbnailBarThemeConfiguration thumbnailBarThemeConfiguration;
        private ThumbnailGridThemeConfiguration thumbnailGridThemeConfiguration;
        private DocumentThemeConfiguration documentThemeConfiguration;
        private AnnotationEditingConfiguration annotationEditingConfiguration;
        private AnnotationRenderConfiguration annotationRenderConfiguration;
        private PasswordViewThemeConfiguration passwordViewThemeConfiguration;

        /**
         * The context is used only to read the screen width and is not stored. The document path
         * is the only required value.
         */
        public Builder(@NonNull Context context, @NonNull String documentPath) {
            // The default memory cache is a quarter of the heap limit. The long result is cast to
            // int before dividing, so a 256 MB limit (268435456) gives 67108864 bytes. A limit
            // above Integer.MAX_VALUE does not survive the cast unchanged.
            this.memoryCacheSize = (int)Runtime.getRuntime().maxMemory() / 4;
            this.documentPath = documentPath;

            //Checking for searchType
            this.searchType = SEARCH_INLINE;
            //If screen is wide enough (Tablets) we use SEARCH_MODULAR as default
            if (DeviceUtils.isScreenWidthAtLeast(context, 600)) {
                this.searchType = SEARCH_MODULAR;
            }
        }

        /**
         * The PSPDF activity class name that is started when user try to open this PDF
         */
        @Deprecated
        public Builder activity(@NonNull final Class<? extends Activity> activityClass) {
            // This overload delegates with null extras, so it also clears any extras from an
            // earlier call.
            return activity(activityClass, null);
        }

        /**
         * The PSPDF activity class name that is started when user try to open this PDF.
         */
        @Deprecated
        public Builder activity(@NonNull final Class<? extends Activity> activityClass,
                                @Nullable final Bundle extras) {
            // Only PSPDFActivity or one of its subclasses is accepted, so that the stored class
            // name can later be launched as the viewer. Any other Activity throws before the
            // builder changes.
            if (!PSPDFActivity.class.isAssignableFrom(activityClass)) {
                throw new IllegalArgumentException("Passed activity class must extend PSPDFActivity!");
            }

            // The class is kept as its name so that it can be written into the Parcel. It stays
            // null unless one of the activity() methods is called.
            this.activityClass = activityClass.getName();
            // Extras are replaced together with the class. Passing null clears any extras set
            // earlier.
            this.activityExtras = extras;
            return this;
        }

        /**
         * The title that is used as Activity title
         */
        @NonNull
        public Builder title(String title) {
            // A null title is allowed and is stored unchanged.
            activityTitle = title;
            return this;
        }

        /**
         * Set custom layout
         */
        @NonNull
        public Builder layout(int layout) {
            this.layout = layout;
            return this;
        }

        /**
         * The scroll direction of the paged view
         */
        @NonNull
        public Builder scrollDirection(PageScrollDirection scrollDirection) {
            this.scrollDirection = scrollDirection;
            return this;
        }

        /**
         * The scroll mode of the paged view
         */
        @NonNull
        public Builder scrollMode(PageScrollMode scrollMode) {
            this.scrollMode = scrollMode;
            return this;
        }

        /**
         * The fit mode of the PageView
         */
        @NonNull
        public Builder fitMode(PageFitMode fitMode) {
            this.fitMode = fitMode;
            return this;
        }

        /**
         * Enable/Disable scrollbars
         */
        @NonNull
        public Builder scrollbarsEnabled(boolean enabled) {
            this.scrollbarsEnabled = enabled;
            return this;
        }

        /**
         * Sets whether to invert rendered colors or not.
         *
         * @param invertColors True if rendered colors should be inverted, false otherwise.
         */
        @NonNull
        public Builder invertColors(boolean invertColors) {
            this.invertColors = invertColors;
            return this;
        }

        /**
         * Sets whether to render the document in grayscale or not.
         *
         * @param toGrayscale True if rendered colors should be grayscaled, false otherwise.
         */
        @NonNull
        public Builder toGrayscale(boolean toGrayscale) {
            this.toGrayscale = toGrayscale;
            return this;
        }

        /**
         * Enable autosaving annotations, forms, and other if any changes are made.
         *
         * @param autosaveEnabled true if pdf changes should be saved immediately (autosaved), false otherwise. Default is true.
         */
        @NonNull
        public Builder autosaveEnabled(boolean autosaveEnabled) {
            this.autosaveEnabled = autosaveEnabled;
            return this;
        }

        /**
         * Sets the padding between pages in pixels
         *
         * @param pagePadding distance between pages in pixels.
         */
        @NonNull
        public Builder pagePadding(int pagePadding) {
            // This is stored as given. Negative or zero values are not rejected here.
            this.pagePadding = pagePadding;
            return this;
        }

        /**
         * Sets if last viewed page is restored on next opening.
         *
         * @param restoreLastViewedPage if last viewed page should be restored
         */
        @NonNull
        public Builder restoreLastViewedPage(boolean restoreLastViewedPage) {
            this.restoreLastViewedPage = restoreLastViewedPage;
            return this;
        }

        /**
         * The background color shown behind pages.
         */
        @NonNull
        public Builder backgroundColor(@ColorInt int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * Set a custom drawable shown as loading indicator while the PDF is loading.
         *
         * @param drawable A <code>Drawable</code> resource id that will be shown as progress while document is loading.
         *                 Pass <code>null</code> if no loading indicator should be shown at all.
         */
        @NonNull
        public Builder loadingProgressDrawable(Integer drawable) {
            this.loadingProgressDrawable = drawable;
            return this;
        }

        /**
         * The RAM based page-cache size in bytes.
         */
        @NonNull
        public Builder memoryCacheSize(int memoryCacheSize) {
            // This replaces the heap-based default calculated in the constructor.
            this.memoryCacheSize = memoryCacheSize;
            return this;
        }

        /**
         * The disk based page-cache size in bytes.
         *
         * @see #memoryCacheSize(int)
         */
        @NonNull
        public Builder diskCacheSize(int diskCacheSize) {
            this.diskCacheSize = diskCacheSize;
            return this;
        }

        /**
         * Use immersive mode and completely hide the status and navigation bars after some idle time.
         *
         * @see #hidePageNumberOverlay()
         * @see #pageLabelsShown
         */
        @NonNull
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        public Builder useImmersiveMode(boolean isImmersive) {
            // This only records the flag. The builder does not check the API level itself; the
            // annotation tells callers that the method requires API 19.
            this.immersiveModeEnabled = isImmersive;
            return this;
        }

        /**
         * Hide the overlay that shows current page number or page label while scrolling.
         *
         * @see #showPageNumberOverlay
         * @see #pageLabelsShown
         */
        @NonNull
        public Builder hidePageNumberOverlay() {
            this.pageNumberOverlayShown = false;
            return this;
        }

        /**
         * Show the overlay that shows current page number or page label while scrolling.
         *
         * @see #hidePageNumberOverlay
         * @see #pageLabelsShown
         */
        @NonNull
        public Builder showPageNumberOverlay() {
            this.pageNumberOverlayShown = true;
            return this;
        }

        /**
         * Hide page labels if available and show page number instead when displaying a page number.
         */
        @NonNull
        public Builder hidePageLabels() {
            this.pageLabelsShown = false;
            return this;
        }

        /**
         * Show page labels if available when displaying a page number.
         */
        @NonNull
        public Builder showPageLabels() {
            this.pageLabelsShown = true;
            return this;
        }

        /**
         * Show the 'Thumbnail Bar' / Document bottom bar
         */
        @NonNull
        public Builder showThumbnailBar() {
            this.thumbnailBarShown = true;
            return this;
        }

        /**
         * Hide the 'Thumbnail Bar' / Document bottom bar
         */
        @NonNull
        public Builder hideThumbnailBar() {
            this.thumbnailBarShown = false;
            return this;
        }

        /**
         * Show the 'Thumbnail Grid'
         */
        @NonNull
        public Builder showThumbnailGrid() {
            this.thumbnailGridShown = true;
            return this;
        }

        /**
         * Hide the 'Thumbnail Grid'
         */
        @NonNull
        public Builder hideThumbnailGrid() {
            this.thumbnailGridShown = false;
            return this;
        }

        /**
         * This turns off the document editor, which is enabled by default.
         */
        @NonNull
        public Builder disableDocumentEditor() {
            this.documentEditorEnabled = false;
            return this;
        }

        @NonNull
        public Builder enableDocumentEditor() {
            this.documentEditorEnabled = true;
            return this;
        }

        /**
         * Enable search in this document
         */
        @NonNull
        public Builder enableSearch() {
            this.searchEnabled = true;
            return this;
        }

        /**
         * Disable search in this document
         */
        @NonNull
        public Builder disableSearch() {
            this.searchEnabled = false;
            return this;
        }

        /**
         * Enable printing of this document.
         */
        @NonNull
        public Builder enablePrinting() {
            this.printingAllowed = true;
            return this;
        }

        /**
         * Disable printing of this document.
         */
        @NonNull
        public Builder disablePrinting() {
            this.printingAllowed = false;
            return this;
        }

        /**
         * Whether printing of this document is enabled.
         */
        @NonNull
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Deprecated
        public Builder printingEnabled(boolean enabled) {
            // This deprecated setter rejects any call below API 19, whether it enables or disables
            // printing. enablePrinting and disablePrinting set the flag without this check.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                throw new IllegalArgumentException("Printing support requires Android SDK >= 19 (KITKAT)!");
            }
            this.printingAllowed = enabled;
            return this;
        }

        /**
         * Enable the annotation list.
         *
         * @see Builder#disableAnnotationList()
         */
        @NonNull
        public Builder enableAnnotationList() {
            annotationListEnabled = true;
            return this;
        }

        /**
         * Disable the annotation list.
         *
         * @see Builder#enableAnnotationList()
         */
        @NonNull
        public Builder disableAnnotationList() {
            annotationListEnabled = false;
            return this;
        }
        /**
         * Sets which annotation types are visible in the annotation list.
         *
         * @param annotationTypes set of {@link com.pspdfkit.annotations.AnnotationType}s visible in the annotation list.
         *
         * @see Builder#enableAnnotationList()
         */
        @NonNull
        public Builder listedAnnotationTypes(@NonNull EnumSet<AnnotationType> annotationTypes) {
            // The caller's set is stored by reference, so later changes to it are visible through
            // getListedAnnotationTypes().
            listedAnnotationTypes = annotationTypes;
            return this;
        }

        /**
         * Enable the bookmark list
         */
        @NonNull
        public Builder enableBookmarkList() {
            bookmarkListEnabled = true;
            return this;
        }

        /**
         * Disable the bookmark list
         */
        @NonNull
        public Builder disableBookmarkList() {
            bookmarkListEnabled = false;
            return this;
        }

        /**
         * Enable adding and removing bookmarks
         */
        @NonNull
        public Builder enableBookmarkEditing() {
            bookmarkEditingEnabled = true;
            return this;
        }

        /**
         * Disable adding and removing bookmarks
         */
        @NonNull
        public Builder disableBookmarkEditing() {
            bookmarkEditingEnabled = false;
            return this;
        }

        /**
         * Enable showing the document outline.
         *
         * @see Builder#disableOutline()
         */
        @NonNull
        public Builder enableOutline() {
            outlineEnabled = true;
            return this;
        }

        /**
         * Disable showing the document outline.
         *
         * @see Builder#enableOutline()
         */
        @NonNull
        public Builder disableOutline() {
            outlineEnabled = false;
            return this;
        }

        /**
         * Enables the share button.
         *
         * @see #disableShare()
         */
        @NonNull
        public Builder enableShare() {
            shareEnabled = true;
            return this;
        }

        /**
         * Disables the share button.
         *
         * @see #enableShare()
         */
        @NonNull
        public Builder disableShare() {
            shareEnabled = false;
            return this;
        }

        /**
         * Type of the search view. Depending on the SearchType a different view is used.
         */
        @NonNull
        public Builder setSearchType(@SearchType int searchType) {
            // This overrides the width-based default chosen in the constructor. The @SearchType
            // annotation limits callers to SEARCH_INLINE or SEARCH_MODULAR only at lint time.
            this.searchType = searchType;
            return this;
        }

        /**
         * Set the default HUD mode
         */
        @NonNull
        public Builder setHudViewMode(HUDViewMode hudViewMode) {
            this.hudViewMode = hudViewMode;
            return this;
        }

        /**
         * Sets the initial page.
         */
        @NonNull
        public Builder page(int page) {
            // The page number is stored without range checks.
            this.initialPage = page;
            return this;
        }

        /**
         * The default zoom scale when opening the activity
         */
        @NonNull
        public Builder startZoomScale(float startZoomScale) {
            // The start zoom is not clamped to the maximum zoom here.
            this.startZoomScale = startZoomScale;
            return this;
        }

        /**
         * The maximum zoom scale allowed by a user
         */
        @NonNull
        public Builder maxZoomScale(float maxZoomScale) {
            // The requested maximum is clamped to the range 1.0 to 20.0. For example, 25 is stored
            // as 20 and 0.5 is stored as 1.0. startZoomScale is stored as given.
            this.maxZoomScale = GeometryUtils.clamp(maxZoomScale, 1.0f, 20.0f);
            return this;
        }

        /**
         * Adds effect when user zooms out of documents.
         */
        @NonNull
        public Builder zoomOutBounce(boolean zoomOutBounce) {
            this.zoomOutBounce = zoomOutBounce;
            return this;
        }

        /**
         * Enables or disables text selection in the document.
         *
         * @param textSelectionEnabled {@code true} to enable text selection, {@code false} to disable text selection (default: {@code true}).
         */
        @NonNull
        public Builder textSelectionEnabled(boolean textSelectionEnabled) {
            this.textSelectionEnabled = textSelectionEnabled;
            return this;
        }

        /**
         * The initial search configuration.
         */
        @NonNull
        public Builder searchConfiguration(SearchConfiguration searchConfiguration) {
            this.searchConfiguration = searchConfiguration;
            return this;
        }

        /**
         * This allows customizing the global icons in the Action Bar.
         */
        @NonNull
        public Builder actionBarIconsThemeConfiguration(ActionBarIconsThemeConfiguration configuration) {
            this.actionBarIconsThemeConfiguration = configuration;
            return this;
        }

        /**
         * This allows customizing the layout of the SearchView.
         */
        @NonNull
        public Builder inlineSearchThemeConfiguration(InlineSearchThemeConfiguration configuration) {
            this.inlineSearchThemeConfiguration = configuration;
            return this;
        }

        /**
         * This allows customizing the layout of the all search list.
         */
        @NonNull
        public Builder modularSearchThemeConfiguration(ModularSearchThemeConfiguration configuration) {
            this.modularSearchThemeConfiguration = configuration;
            return this;
        }

        /**
         * This allows customizing the layout of the Outline List fragment.
         */
        @NonNull
        public Builder outlineThemeConfiguration(OutlineThemeConfiguration configuration) {
            this.outlineThemeConfiguration = configuration;
            return this;
        }

        /**
         * This allows customizing the layout of the Thumbnail Bar fragment.
         */
        @NonNull
        public Builder thumbnailBarThemeConfiguration(ThumbnailBarThemeConfiguration configuration) {
            this.thumbnailBarThemeConfiguration = configuration;
            return this;
        }

        /**
         * This allows customizing the layout of the Thumbnail Grid fragment.
         */
        @NonNull
        public Builder thumbnailGridThemeConfiguration(ThumbnailGridThemeConfiguration configuration) {
            this.thumbnailGridThemeConfiguration = configuration;
            return this;
        }

        /**
         * Sets the document theme configuration. Please check {@link DocumentThemeConfiguration} for details.
         *
         * @param documentThemeConfiguration The document theme configuration.
         */
        @NonNull
        public Builder documentThemeConfiguration(@Nullable final DocumentThemeConfiguration documentThemeConfiguration) {
            this.documentThemeConfiguration = documentThemeConfiguration;
            return this;
        }

        /**
         * Set the annotation editing configuration.
         */
        @NonNull
        public Builder annotationEditingConfiguration(@Nullable final AnnotationEditingConfiguration annotationEditingConfiguration) {
            this.annotationEditingConfiguration = annotationEditingConfiguration;
            return this;
        }

        /**
         * Set the annotation rendering configuration.
         */
        @NonNull
        public Builder annotationRenderConfiguration(@Nullable final AnnotationRenderConfiguration annotationRenderConfiguration) {
            this.annotationRenderConfiguration = annotationRenderConfiguration;
            return this;
        }

        /**
         * This allows customizing the Password View fragment.
         */
        @NonNull
        public Builder passwordViewThemeConfiguration(@Nullable final PasswordViewThemeConfiguration passwordViewThemeConfiguration) {
            this.passwordViewThemeConfiguration = passwordViewThemeConfiguration;
            return this;
        }

        /**
         * Sets whether video playback is enabled.
         */
        @NonNull
        public Builder videoPlaybackEnabled(boolean videoPlaybackEnabled) {
            this.videoPlaybackEnabled = videoPlaybackEnabled;
            return this;
        }

        /**
         * Creates the new PSPDFActivityConfiguration instance
         */
        @NonNull
        public PSPDFActivityConfiguration build() {
            // Arguments are positional and must follow the property order of the generated
            // constructor. Two adjacent booleans that are swapped still compile, so a reorder here
            // silently exchanges settings.
            return new AutoParcel_PSPDFActivityConfiguration(
                    new PSPDFConfiguration.Builder(documentPath)
                            .scrollMode(scrollMode)
                            .scrollDirection(scrollDirection)
                            .fitMode(fitMode)
                            .scrollbarsEnabled(scrollbarsEnabled)
                            .backgroundColor(backgroundColor)
                            .loadingProgressDrawable(loadingProgressDrawable)
                            .memoryCacheSize(memoryCacheSize)
                            .diskCacheSize(diskCacheSize)
                            .invertColors(invertColors)
                            .toGrayscale(toGrayscale)
                            .annotationEditingConfiguration(annotationEditingConfiguration)
                            .annotationRenderConfiguration(annotationRenderConfiguration)
                            .passwordViewThemeConfiguration(passwordViewThemeConfiguration)
                            .documentThemeConfiguration(documentThemeConfiguration)
                            .autosaveEnabled(autosaveEnabled)
                            .startZoomScale(startZoomScale)
                            .maxZoomScale(maxZoomScale)
                            .zoomOutBounce(zoomOutBounce)
                            .textSelectionEnabled(textSelectionEnabled)
                            .textSharingEnabled(shareEnabled)
                            .pagePadding(pagePadding)
                            .restoreLastViewedPage(restoreLastViewedPage)
                            .videoPlaybackEnabled(videoPlaybackEnabled)
                            .build(),
                    activityClass,
                    activityExtras,
                    activityTitle,
                    layout,
                    immersiveModeEnabled,
                    pageNumberOverlayShown,
                    pageLabelsShown,
                    thumbnailBarShown,
                    thumbnailGridShown,
                    documentEditorEnabled,
                    searchEnabled,
                    searchType,
                    printingAllowed,
                    hudViewMode,
                    annotationListEnabled,
                    listedAnnotationTypes,
                    bookmarkListEnabled,
                    bookmarkEditingEnabled,
                    outlineEnabled,
                    shareEnabled,
                    initialPage,
                    searchConfiguration,
                    actionBarIconsThemeConfiguration,
                    inlineSearchThemeConfiguration,
                    modularSearchThemeConfiguration,
                    outlineThemeConfiguration,
                    thumbnailBarThemeConfiguration,
                    thumbnailGridThemeConfiguration);
        }
    }

    public static final int SEARCH_INLINE = 1;
    public static final int SEARCH_MODULAR = 2;

    @NonNull
    public abstract PSPDFConfiguration getConfiguration();
    /**
     * This returns null when no activity class was set on the builder.
     */
    @Nullable
    public abstract String getActivityClass();

    @Nullable
    public abstract Bundle getActivityExtras();
    /**
     * This returns null when no title was set.
     */
    @Nullable
    public abstract String getActivityTitle();
    public abstract int getLayout();
    public abstract boolean isImmersiveMode();
    public abstract boolean isShowPageNumberOverlay();
    public abstract boolean isShowPageLabels();
    public abstract boolean isThumbnailBarEnabled();
    public abstract boolean isThumbnailGridEnabled();
    public abstract boolean isDocumentEditorEnabled();
    public abstract boolean isSearchEnabled();
    /**
     * This returns SEARCH_INLINE or SEARCH_MODULAR, as chosen by width or by setSearchType.
     */
    public abstract @SearchType int getSearchType();
    /**
     * This is the printingAllowed flag from the builder.
     */
    public abstract boolean isPrintingEnabled();
    public abstract HUDViewMode getHudViewMode();
    public abstract boolean isAnnotationListEnabled();
    public abstract EnumSet<AnnotationType> getListedAnnotationTypes();
    public abstract boolean isBookmarkListEnabled();
    public abstract boolean isBookmarkEditingEnabled();
    public abstract boolean isOutlineEnabled();
    /**
     * This is the same flag that drives text sharing in getConfiguration().
     */
    public abstract boolean isShareEnabled();
    /**
     * This is the initial page passed to Builder.page, 0 by default.
     */
    public abstract int page();
    @Nullable
    public abstract SearchConfiguration getSearchConfiguration();

    @Nullable
    public abstract ActionBarIconsThemeConfiguration getActionBarIconsThemeConfiguration();
    @Nullable
    public abstract InlineSearchThemeConfiguration getInlineSearchThemeConfiguration();
    @Nullable
    public abstract ModularSearchThemeConfiguration getModularSearchThemeConfiguration();
    @Nullable
    public abstract OutlineThemeConfiguration getOutlineThemeConfiguration();
    @Nullable
    public abstract ThumbnailBarThemeConfiguration getThumbnailBarThemeConfiguration();
    @Nullable
    public abstract ThumbnailGridThemeConfiguration getThumbnailGridThemeConfiguration();

    /**
     * The annotation has source retention: it exists only for lint checks on SEARCH_INLINE and
     * SEARCH_MODULAR and leaves nothing at runtime.
     */
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SEARCH_INLINE, SEARCH_MODULAR})
    public @interface SearchType {}
}
