// Stand-in for the PDF SDK's predefined stamp types (not in the first commit): the stamps its callers name, each with its subject.
package com.pspdfkit.annotations.utils;

import java.util.EnumSet;

public enum PredefinedStampType {
    APPROVED,
    NOT_APPROVED,
    DRAFT,
    FINAL,
    COMPLETED,
    CONFIDENTIAL,
    FOR_PUBLIC_RELEASE,
    NOT_FOR_PUBLIC_RELEASE,
    FOR_COMMENT,
    VOID,
    PRELIMINARY_RESULTS,
    INFORMATION_ONLY,
    ACCEPTED,
    REJECTED,
    INITIAL_HERE,
    SIGN_HERE,
    WITNESS,
    CUSTOM,
    REVISED;

    /** The stamp names the PDF standard gives. */
    private static final EnumSet<PredefinedStampType> STANDARD = EnumSet.of(APPROVED, NOT_APPROVED, DRAFT, FINAL,
            CONFIDENTIAL, FOR_PUBLIC_RELEASE, NOT_FOR_PUBLIC_RELEASE, FOR_COMMENT);

    /** The stamp's subject: its name in camel case, e.g. NotApproved. */
    public String getSubject() {
        StringBuilder subject = new StringBuilder();
        for (String word : name().split("_")) {
            subject.append(word.charAt(0)).append(word.substring(1).toLowerCase());
        }
        return subject.toString();
    }

    public boolean isStandard() {
        return STANDARD.contains(this);
    }

    /** The type with the subject, in any case; null for a subject of no predefined type. */
    public static PredefinedStampType fromSubject(String subject) {
        for (PredefinedStampType type : values()) {
            if (type.getSubject().equalsIgnoreCase(subject)) {
                return type;
            }
        }
        return null;
    }
}
