// Stand-in for the PDF SDK's analytics client (not in the first commit): its callers only name it.
package com.pspdfkit.analytics;

public interface AnalyticsClient {
}
