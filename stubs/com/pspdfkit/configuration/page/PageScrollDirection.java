// Stand-in for the PDF SDK's page scroll direction (not in the first commit).
package com.pspdfkit.configuration.page;

public enum PageScrollDirection {
    HORIZONTAL, VERTICAL
}
