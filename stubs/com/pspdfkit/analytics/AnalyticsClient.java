// Stand-in for the PDF SDK's analytics client (not in the first commit): what the dispatcher hands each event to.
package com.pspdfkit.analytics;

import android.os.Bundle;

public interface AnalyticsClient {
    void onEvent(String name, Bundle data);
}
