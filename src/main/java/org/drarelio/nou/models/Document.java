package org.drarelio.nou.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A guideline document bundled as an asset, with its resources. Serializable so that it can be
 * passed in an Intent.
 */
public class Document implements Serializable {

    private final String title;

    /**
     * The asset's file name.
     */
    private final String path;

    /**
     * Starts empty. The getter returns this same list and the setter stores the list it is given,
     * so a change made through either one changes the document.
     */
    private List<Resource> resources = new ArrayList<>();

    /**
     * False until it is set.
     */
    private boolean hasTransitionScreen;

    public Document(String title, String path) {
        this.title = title;
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public List<Resource> getResources() {
        return resources;
    }

    public void setResources(List<Resource> resources) {
        this.resources = resources;
    }

    public boolean isHasTransitionScreen() {
        return hasTransitionScreen;
    }

    public void setHasTransitionScreen(boolean hasTransitionScreen) {
        this.hasTransitionScreen = hasTransitionScreen;
    }
}
