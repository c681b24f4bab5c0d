// Stand-in for the PDF SDK's converters between public and native types (not in the first commit).
package com.pspdfkit.framework.jni;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.document.DocumentPermission;
import com.pspdfkit.document.PDFBox;
import com.pspdfkit.document.PDFVersion;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public final class Converters {
    public static List<NativeAnnotationType> annotationTypesToNativeAnnotationTypes(List<AnnotationType> types) {
        List<NativeAnnotationType> nativeTypes = new ArrayList<>();
        for (AnnotationType type : types) {
            nativeTypes.add(NativeAnnotationType.valueOf(type.name()));
        }
        return nativeTypes;
    }

    public static PDFVersion nativePdfVersionToPdfVersion(NativePDFVersion version) {
        return new PDFVersion(version.getMajorVersion(), version.getMinorVersion());
    }

    public static NativePDFBox pdfBoxToNativeBox(PDFBox box) {
        return NativePDFBox.valueOf(box.name());
    }

    public static EnumSet<DocumentPermission> permissionsToNativePermissions(EnumSet<DocumentPermission> permissions) {
        return permissions.clone();
    }

    /** A copy as an ArrayList, the list type the core takes. */
    public static <T> ArrayList<T> listToArrayList(List<T> list) {
        return new ArrayList<>(list);
    }
}
