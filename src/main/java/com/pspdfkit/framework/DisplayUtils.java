package com.pspdfkit.framework;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/** Miscellaneous methods for building display strings. */
public final class DisplayUtils {

    /**
     * Get text representing a string with added ellipsis.
     *
     * @param context The context for getting the resources.
     * @param resId The ID of the string.
     * @return the string with the ellipsis at the end.
     */
    @NonNull
    public static String getEllipsizedString(@NonNull Context context, @StringRes int resId) {
        String text = context.getString(resId);
        // A single ellipsis character is appended, not three dots.
        text += '\u2026';
        return text;
    }

    /**
     * Gets the properly formatted date and time string based on the device's current locale and returns it as string.
     */
    public static String getDateTimeString(@NonNull Context context) {
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
        DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
        // The date and the time are formatted from one captured instant so the two parts agree.
        Date date = Calendar.getInstance().getTime();

        return String.format("%s, %s", dateFormat.format(date), timeFormat.format(date));
    }
}
