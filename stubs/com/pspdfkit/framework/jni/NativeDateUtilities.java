// Stand-in for the PDF SDK's native PDF date helpers (not in the first commit): PDFBox converts PDF date strings.
package com.pspdfkit.framework.jni;

import org.apache.pdfbox.util.DateConverter;

import java.util.Calendar;
import java.util.Date;

public final class NativeDateUtilities {
    public static String pdfDateToString(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return DateConverter.toString(calendar);
    }

    public static Date stringToPdfDate(String pdfDate) {
        Calendar calendar = DateConverter.toCalendar(pdfDate);
        return calendar != null ? calendar.getTime() : null;
    }
}
