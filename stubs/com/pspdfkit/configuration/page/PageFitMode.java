// Stand-in for the PDF SDK's page fit mode (not in the first commit).
package com.pspdfkit.configuration.page;

public enum PageFitMode {
    FIT_TO_SCREEN, FIT_TO_WIDTH
}
