// Stand-in for the PDF SDK's converters between public and native types (not in the first commit).
package com.pspdfkit.framework.jni;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.actions.Action;
import com.pspdfkit.annotations.actions.GoToAction;
import com.pspdfkit.document.DocumentPermission;
import com.pspdfkit.document.PDFBox;
import com.pspdfkit.document.PDFVersion;
import com.pspdfkit.framework.ActionTable;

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

    /** The flat buffer stores annotation types by their ordinal. */
    public static AnnotationType FBSAnnotationTypeToAnnotationType(short type) {
        return AnnotationType.values()[type];
    }

    /** A go-to action for a table with a target page, else none. */
    public static Action nativeActionToAction(ActionTable action) {
        return action != null && action.pageIndex() >= 0 ? new GoToAction(action.pageIndex()) : null;
    }

    /** A copy as an ArrayList, the list type the core takes. */
    public static <T> ArrayList<T> listToArrayList(List<T> list) {
        return new ArrayList<>(list);
    }
}
