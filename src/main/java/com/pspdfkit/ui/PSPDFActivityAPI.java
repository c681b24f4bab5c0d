package com.pspdfkit.ui;

import android.net.Uri;

import com.pspdfkit.configuration.activity.PSPDFActivityConfiguration;
import com.pspdfkit.document.PSPDFDocument;
import com.pspdfkit.document.providers.DataProvider;
import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout;

import java.util.List;

/**
 * This interface defines a common API for activity and fragment based implementations.
 */
public interface PSPDFActivityAPI {

    /**
     * Sets up internal logic to work with a given document.
     *
     * @param dataProvider	DataProvider representing the document to be displayed.
     * @param password		Optional document password for encrypted files.
     */
    void setDocument(DataProvider dataProvider, String password);

    /**
     * Sets up internal logic to work with a given URI.
     *
     * @param documentUri	Uri representing the document to be displayed.
     * @param password		Optional document password for encrypted files.
     */
    void setDocument(Uri documentUri, String password);

    /**
     * Sets up internal logic to work with a given set of document URIs.
     *
     * @param documentUris	List of URIs representing the document to be displayed.
     * @param passwords		Optional list of passwords for each document.
     */
    void setDocument(List<Uri> documentUris, List<String> passwords);

    /**
     * Changes the currently visible document page.
     *
     * @param targetPageIndex The zero-based index of the target page.
     */
    void setPage(int targetPageIndex);

    /**
     * Changes the currently visible document page with an optional smooth animation.
     *
     * @param targetPageIndex The zero-based index of the target page.
     * @param smoothScroll Should the transition use a smooth animation.
     */
    void setPage(int targetPageIndex, boolean smoothScroll);

    /**
     * Get the zero based index of the currently visible page.
     *
     * @return the index of the current page.
     */
    int getPage();

    /**
     * Toggles the action bar between shown and hidden. The flag tells the implementation whether
     * the toggle came from a user action rather than from code, so it can treat the two cases
     * differently.
     */
    void onToggleActionbarVisibility(boolean hasUserAction);

	/**
	 * Called when the activity title is set or updated.
	 * You can use this to override the default title.
	 *
	 * @param configuration Get additional info about the activity config.
	 * @param document Get additional info about the document (if any).
	 */
	void onSetActivityTitle(PSPDFActivityConfiguration configuration, PSPDFDocument document);

	/**
	 * @return The activity configuration.
	 */
	PSPDFActivityConfiguration getConfiguration();

	/**
	 * Provides access the PSPDFViews container.
	 *
	 * @return PSPDFViews instance.
	 */
	PSPDFViews getPSPDFViews();

	/**
	 * Registers the one listener for contextual toolbar lifecycle events. Calling this again
	 * replaces the earlier listener, and removeOnContextualToolbarLifecycleListener clears it.
	 */
	void setOnContextualToolbarLifecycleListener(final ToolbarCoordinatorLayout.OnContextualToolbarLifecycleListener listener);
	/**
	 * Clears the lifecycle listener set above, so no later toolbar lifecycle events reach it.
	 */
	void removeOnContextualToolbarLifecycleListener();

	/**
	 * Registers the one listener told when a contextual toolbar is dragged or moved. It pairs with
	 * removeOnContextualToolbarMovementListener, which clears it.
	 */
	void setOnContextualToolbarMovementListener(final ToolbarCoordinatorLayout.OnContextualToolbarMovementListener listener);
	void removeOnContextualToolbarMovementListener();
}
