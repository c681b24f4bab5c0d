// Stand-in for the PDF SDK's page scroll mode (not in the first commit).
package com.pspdfkit.configuration.page;

public enum PageScrollMode {
    PER_PAGE, CONTINUOUS
}
