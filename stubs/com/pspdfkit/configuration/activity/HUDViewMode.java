// Stand-in for the PDF SDK's HUD view mode (not in the first commit).
package com.pspdfkit.configuration.activity;

public enum HUDViewMode {
    HUD_VIEW_MODE_AUTOMATIC
}
