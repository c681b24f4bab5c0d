package com.pspdfkit.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.graphics.drawable.DrawableCompat;

import com.pspdfkit.R;
import com.pspdfkit.configuration.activity.PSPDFActivityConfiguration;
import com.pspdfkit.configuration.theming.ActionBarIconsThemeConfiguration;
import com.pspdfkit.document.DocumentPermission;
import com.pspdfkit.document.PSPDFDocument;
import com.pspdfkit.document.printing.DocumentPrintManager;
import com.pspdfkit.framework.GlobalState;
import com.pspdfkit.framework.ViewUtils;

/** Manages the UI elements of the main activity menu and action bar. */
public class ActivityMenuManager {

    /** Components that can be activated with a menu item. */
    public enum ActiveViewComponent {
        /** Shown when no current UI component needs to highlight a menu option. */
        NONE,
        /** Highlighted when the thumbnail grid view is shown. */
        THUMBNAIL_GRID,
        /** Highlighted when the embedded search bar is shown. */
        SEARCH,
        /** Highlighted when the outline view is shown. */
        OUTLINE,
        /** Highlighted when the annotation creation toolbar is shown. */
        ANNOTATION_CREATION_TOOLBAR
    }

    /** Listeners to menu item clicks. */
    public interface ActivityMenuListener {
        /** Called when the user clicks on the thumbnail grid or outline menu icon. */
        void toggleView(PSPDFViews.Type viewType);

        /** Called when the user clicks on the search menu icon. */
        void toggleView(final PSPDFViews.Type viewType, final long delay);

        /** Called when the user clicks on the annotation menu icon */
        void toggleAnnotationCreationMode();

        /** Called when the user clicks on the share menu icon. */
        void showSharingMenu();
    }

    /** Parent activity. */
    private final Activity owner;

    /** Listens to menu item clicks. */
    private final ActivityMenuListener listener;

    /** The currently enabled features. */
    private final PSPDFActivityConfiguration activityConfiguration;

    /** The user defined theme configuration for individual action bar icons */
    private ActionBarIconsThemeConfiguration abThemeConfig;

    // Page Thumbnail Grid
    public static final int MENU_OPTION_THUMBNAIL_GRID = R.id.pspdf__menu_option_thumbnail_grid;

    // Search
    public static final int MENU_OPTION_SEARCH = R.id.pspdf__menu_option_search;

    // Outline
    public static final int MENU_OPTION_OUTLINE = R.id.pspdf__menu_option_outline;

    // Edit Annotations
    public static final int MENU_OPTION_EDIT_ANNOTATIONS = R.id.pspdf__menu_option_edit_annotations;

    // Share
    public static final int MENU_OPTION_SHARE = R.id.pspdf__menu_option_share;

    // MENU RESOURCES
    private MenuItem miThumbnailGrid, miSearch, miOutline, miEditAnnotations, miShare;
    /**
     * Each icon is wrapped once here and reused; tint and alpha changes later mutate these shared
     * instances.
     */
    private final Drawable thumbnailGridIcon, thumbnailGridIconActivated;
    private final Drawable outlineIcon, outlineIconActivated;
    private final Drawable searchIcon, searchIconActivated;
    private final Drawable editAnnotationsIcon, editAnnotationsIconActivated;
    private final Drawable shareIcon, printIcon;

    /** If set to false, no menu item will be shown. */
    private boolean showingMenu = true;

    public ActivityMenuManager(
            final Activity owner,
            final ActivityMenuListener activityMenuListener,
            final PSPDFActivityConfiguration configuration) {
        this.owner = owner;
        this.listener = activityMenuListener;
        this.activityConfiguration = configuration;

        ActionBarIconsThemeConfiguration abThemeConfig =
                configuration.getActionBarIconsThemeConfiguration();
        // Falls back to a default theme built from the activity when the configuration supplies
        // none.
        this.abThemeConfig = abThemeConfig != null
                ? abThemeConfig
                : new ActionBarIconsThemeConfiguration.Builder(owner).build();
        thumbnailGridIcon =
                ViewUtils.getWrappedDrawable(owner, this.abThemeConfig.getThumbnailGridIcon());
        thumbnailGridIconActivated = ViewUtils.getWrappedDrawable(
                owner, this.abThemeConfig.getThumbnailGridIconActivated());
        outlineIcon = ViewUtils.getWrappedDrawable(owner, this.abThemeConfig.getOutlineIcon());
        outlineIconActivated =
                ViewUtils.getWrappedDrawable(owner, this.abThemeConfig.getOutlineIconActivated());
        searchIcon = ViewUtils.getWrappedDrawable(owner, this.abThemeConfig.getSearchIcon());
        searchIconActivated =
                ViewUtils.getWrappedDrawable(owner, this.abThemeConfig.getSearchIconActivated());
        editAnnotationsIcon = ViewUtils.getWrappedDrawable(
                owner, this.abThemeConfig.getEditAnnotationsIcon());
        editAnnotationsIconActivated = ViewUtils.getWrappedDrawable(
                owner, this.abThemeConfig.getEditAnnotationsIconActivated());
        shareIcon = ViewUtils.getWrappedDrawable(owner, this.abThemeConfig.getShareIcon());
        printIcon = ViewUtils.getWrappedDrawable(owner, this.abThemeConfig.getPrintIcon());
    }

    /**
     * Sets up the menu depending on the loaded document and the activity configuration.
     *
     * @return true if we need to show the menu, i.e., there are items to show.
     */
    public boolean onPrepareOptionsMenu(final Menu menu, final PSPDFDocument document) {
        // Always clear menu before adding new elements.
        menu.clear();
        // The menu is cleared first even when hidden, so hideMenu() leaves an empty menu rather
        // than stale items.
        if (!showingMenu) {
            return false;
        }
        boolean showMenu = false;
        final Resources resources = owner.getResources();

        // Annotation editing
        if (GlobalState.getResourceTracker()
                .isAnnotationEditingEnabled(owner, activityConfiguration.getConfiguration())) {
            miEditAnnotations = menu.add(
                    Menu.NONE,
                    MENU_OPTION_EDIT_ANNOTATIONS,
                    Menu.NONE,
                    resources.getString(R.string.pspdf__annotations));
            // Without a document the item is shown but disabled and its icon drawn at half alpha
            // (128 of 255).
            boolean enableEditAnnotations =
                    document != null && document.hasPermission(DocumentPermission.ANNOTATIONS_AND_FORMS);
            if (editAnnotationsIcon != null) {
                editAnnotationsIcon.setAlpha(enableEditAnnotations ? 255 : 128);
            }
            if (miEditAnnotations != null) {
                miEditAnnotations.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                miEditAnnotations.setEnabled(enableEditAnnotations);
            }
            showMenu = true;
        }

        // Outline, Annotations & Book marks.
        if (activityConfiguration.isOutlineEnabled()
                || activityConfiguration.isAnnotationListEnabled()
                || activityConfiguration.isBookmarkListEnabled()) {
            miOutline = menu.add(
                    Menu.NONE,
                    MENU_OPTION_OUTLINE,
                    Menu.NONE,
                    resources.getString(R.string.pspdf__activity_menu_outline));

            // Enable/disable icon.
            final boolean outlineHasElements =
                    !(document == null
                            || document.getInternal().outlineElements.isEmpty());

            // With annotation or bookmark lists enabled, the item stays usable even when the
            // document has no outline; a null document always disables it.
            final boolean enableOutline = document != null
                    && (outlineHasElements
                            || activityConfiguration.isAnnotationListEnabled()
                            || activityConfiguration.isBookmarkListEnabled());

            if (outlineIcon != null) {
                outlineIcon.setAlpha(enableOutline ? 255 : 128);
            }
            if (miOutline != null) {
                if (!enableOutline) {
                    // The title changes only in the disabled case; a later enabled pass adds a
                    // fresh item, so the normal title returns.
                    miOutline.setTitle(R.string.pspdf__activity_menu_no_outline);
                }
                miOutline.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

                // Document has no or empty Outline.
                miOutline.setEnabled(enableOutline);
            }
            showMenu = true;
        }

        // Search
        if (activityConfiguration.isSearchEnabled()) {
            miSearch = menu.add(
                    Menu.NONE, MENU_OPTION_SEARCH, Menu.NONE, resources.getString(R.string.pspdf__activity_menu_search));

            if (searchIcon != null) {
                searchIcon.setAlpha(document != null ? 255 : 128);
            }
            if (miSearch != null) {
                miSearch.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                miSearch.setEnabled(document != null);
            }
            showMenu = true;
        }

        // Share & print.
        if (activityConfiguration.isShareEnabled()
                || DocumentPrintManager.isPrintingAvailable(activityConfiguration)) {
            // One item serves both share and print; updateMenuIcons picks the print icon when
            // sharing is disabled.
            miShare = menu.add(
                    Menu.NONE, MENU_OPTION_SHARE, Menu.NONE, resources.getString(R.string.pspdf__share));

            if (miShare != null) {
                boolean isSharingEnabled = document != null;
                // Without sharing the item only prints, so printing decides whether it is enabled.
                if (isSharingEnabled && !activityConfiguration.isShareEnabled()
                        && DocumentPrintManager.isPrintingAvailable(activityConfiguration)) {
                    // Printing may still be refused for this document, which disables the
                    // print-only item.
                    isSharingEnabled =
                            DocumentPrintManager.isPrintingEnabled(activityConfiguration, document);
                }
                miShare.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                miShare.setEnabled(isSharingEnabled);
                if (shareIcon != null) {
                    shareIcon.setAlpha(isSharingEnabled ? 255 : 128);
                }
                if (printIcon != null) {
                    printIcon.setAlpha(isSharingEnabled ? 255 : 128);
                }
            }
            showMenu = true;
        }

        // Page Thumbnail Grid
        if (activityConfiguration.isThumbnailGridEnabled()) {
            miThumbnailGrid = menu.add(
                    Menu.NONE,
                    MENU_OPTION_THUMBNAIL_GRID,
                    Menu.NONE,
                    resources.getString(R.string.pspdf__activity_menu_pagegrid));
            if (thumbnailGridIcon != null) {
                thumbnailGridIcon.setAlpha(document == null ? 128 : 255);
            }
            if (miThumbnailGrid != null) {
                miThumbnailGrid.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                miThumbnailGrid.setEnabled(document != null);
            }
            showMenu = true;
        }

        // Every block that adds an item sets this flag, so any added item makes this true.
        return showMenu;
    }

    /* Handles clicks on menu items */
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        if (id == MENU_OPTION_THUMBNAIL_GRID) {
            listener.toggleView(PSPDFViews.Type.VIEW_THUMBNAIL_GRID);
            return true;
        } else if (id == MENU_OPTION_SEARCH) {
            // Search type 1 waits 300 ms before toggling; every other type toggles immediately.
            final long delay =
                    activityConfiguration.getSearchType() == 1
                            ? 300
                            : 0;
            listener.toggleView(PSPDFViews.Type.VIEW_SEARCH, delay);
            return true;
        } else if (id == MENU_OPTION_OUTLINE) {
            listener.toggleView(PSPDFViews.Type.VIEW_OUTLINE);
            return true;
        } else if (id == MENU_OPTION_EDIT_ANNOTATIONS) {
            // These two branches fall through and return false although the listener was called.
            listener.toggleAnnotationCreationMode();
        } else if (id == MENU_OPTION_SHARE) {
            listener.showSharingMenu();
        }
        return false;
    }

    /**
     * Called whenever the active state of a view component changes. Updates the menu icons to
     * highlight the right menu choice.
     */
    public void updateMenuIcons(final ActiveViewComponent activeViewComponent) {
        // Must run after onPrepareOptionsMenu; before that, the menu item fields are still null
        // and nothing changes.
        int iconsColor = abThemeConfig.getIconsColor();
        int iconsColorActivated = abThemeConfig.getIconsColorActivated();
        updateMenuIconState(
                miOutline,
                activeViewComponent == ActiveViewComponent.OUTLINE,
                iconsColor,
                iconsColorActivated,
                outlineIcon,
                outlineIconActivated);
        updateMenuIconState(
                miSearch,
                activeViewComponent == ActiveViewComponent.SEARCH,
                iconsColor,
                iconsColorActivated,
                searchIcon,
                searchIconActivated);
        updateMenuIconState(
                miThumbnailGrid,
                activeViewComponent == ActiveViewComponent.THUMBNAIL_GRID,
                iconsColor,
                iconsColorActivated,
                thumbnailGridIcon,
                thumbnailGridIconActivated);
        updateMenuIconState(
                miEditAnnotations,
                activeViewComponent == ActiveViewComponent.ANNOTATION_CREATION_TOOLBAR,
                iconsColor,
                iconsColorActivated,
                editAnnotationsIcon,
                editAnnotationsIconActivated);
        // This icon is never shown as activated.
        updateMenuIconState(
                miShare,
                false,
                iconsColor,
                iconsColorActivated,
                activityConfiguration.isShareEnabled() ? shareIcon : printIcon,
                null);
    }

    /** Updates the icon of the given MenuItem to the specified icons. */
    private void updateMenuIconState(
            MenuItem menuItem,
            boolean activated,
            int iconsColor,
            int iconsActiveColor,
            Drawable normal,
            Drawable active) {
        // Items not added in the last menu pass are skipped.
        if (menuItem == null) {
            return;
        }
        // Falls back to the normal icon when there is no activated drawable, even while the item
        // is active.
        if (activated && active != null) {
            DrawableCompat.setTint(active, iconsActiveColor);
            menuItem.setIcon(active);
        } else {
            if (normal != null) {
                DrawableCompat.setTint(normal, iconsColor);
            }
            // A null normal icon clears the item's icon.
            menuItem.setIcon(normal);
        }
    }

    /** Tells the menu construction process that we shouldn't be showing any menu items. */
    public void hideMenu() {
        showingMenu = false;
        // Invalidating makes the framework call onPrepareOptionsMenu again, which applies the new
        // flag.
        owner.invalidateOptionsMenu();
    }

    /** Tells the menu construction process that it can resume displaying menu items. */
    public void showMenu() {
        showingMenu = true;
        owner.invalidateOptionsMenu();
    }

    public int getIconsColor() {
        return this.abThemeConfig.getIconsColor();
    }

    public int getActiveIconsColor() {
        return this.abThemeConfig.getIconsColorActivated();
    }
}
