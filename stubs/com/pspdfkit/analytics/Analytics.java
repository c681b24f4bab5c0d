// Stand-in for the PDF SDK's analytics event names (not in the first commit): the events its callers send.
package com.pspdfkit.analytics;

public final class Analytics {
    public static final class Event {
        public static final String SHOW_ANNOTATION_INSPECTOR = "show_annotation_inspector";
        public static final String CHANGE_PROPERTY_IN_INSPECTOR = "change_property_in_inspector";
        public static final String CREATE_ANNOTATION = "create_annotation";
    }
}
