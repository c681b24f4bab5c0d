// Stand-in for the PDF SDK's native Unicode service (not in the first commit): what the core asks of the Java side.
package com.pspdfkit.framework.jni;

import com.pspdfkit.datastructures.Range;

import java.util.ArrayList;
import java.util.EnumSet;

public abstract class NativeUnicodeService {
    public abstract ArrayList<Range> regexSearch(String string, String regex, EnumSet<NativeCompareOptionsFlags> options);

    public abstract ArrayList<String> splitIntoCodepoints(String string);

    public abstract String uppercaseString(String string);

    public abstract String lowercaseString(String string);
}
