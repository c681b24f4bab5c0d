// Stand-in for the PDF SDK's native data sink options (not in the first commit): the option its callers pass.
package com.pspdfkit.framework.jni;

public enum NativeDataSinkOption {
    /** The sink replaces what its target held. */
    DATA_SINK_OPTION_NEW_FILE
}
