package com.pspdfkit.document;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.pspdfkit.framework.jni.NativeDateUtilities;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import auto.parcel.AutoParcel;

/**
 * Container for the PDF metadata.
 */
@AutoParcel
public abstract class PSPDFDocumentMetadata implements Parcelable {

    /**
     * Key identifying the title in the metadata map.
     */
    public static final String PDF_METADATA_TITLE = "Title";

    /**
     * Key identifying the author in the metadata map.
     */
    public static final String PDF_METADATA_AUTHOR = "Author";

    /**
     * Key identifying the subject in the metadata map.
     */
    public static final String PDF_METADATA_SUBJECT = "Subject";

    /**
     * Key identifying keywords in the metadata map.
     */
    public static final String PDF_METADATA_KEYWORDS = "Keywords";

    /**
     * Key identifying the creator in the metadata map.
     */
    public static final String PDF_METADATA_CREATOR = "Creator";

    /**
     * Key identifying the producer in the metadata map.
     */
    public static final String PDF_METADATA_PRODUCER = "Producer";

    /**
     * Key identifying the creation date in the metadata map.
     */
    public static final String PDF_METADATA_CREATION_DATE = "CreationDate";

    /**
     * Key identifying the modification date in the metadata map.
     */
    public static final String PDF_METADATA_MODIFICATION_DATE = "ModDate";

    /**
     * Raw metadata map.
     */
    public abstract HashMap<String, String> getMetadata();


    /**
     * Converts calendar to a PDF date string.
     */
    @Nullable
    public static String dateToPdfDate(@Nullable Calendar date) {
        // A null calendar yields null rather than throwing, so callers can pass an optional date
        // straight through.
        if (date == null) {
            return null;
        }

        // Only the instant is passed on; the calendar's time zone is not handed to the native
        // formatter.
        return NativeDateUtilities.pdfDateToString(date.getTime());
    }

    /**
     * Converts PDF date into a calendar.
     */
    @Nullable
    public static Calendar pdfDateToDate(@Nullable String pdfDateString) {
        // Null input maps to null so a missing metadata entry round-trips without special
        // handling.
        if (pdfDateString == null) {
            return null;
        }

        // The native parser returns null for strings it cannot read, which is reported as null
        // here too.
        final Date date = NativeDateUtilities.stringToPdfDate(pdfDateString);
        if (date == null) {
            return null;
        }

        // The calendar uses the default time zone and locale; only its instant comes from the
        // parsed date.
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Get the title of the document.
     *
     * @return The document/s title or null if unknown.
     */
    @Nullable
    public String getTitle() {
        return getMetadata().get(PDF_METADATA_TITLE);
    }

    /**
     * Get the author of the document.
     *
     * @return The document/s author or null if unknown.
     */
    @Nullable
    public String getAuthor() {
        return getMetadata().get(PDF_METADATA_AUTHOR);
    }

    /**
     * Get the subject of this document.
     *
     * @return The document/s subject or null if unknown.
     */
    @Nullable
    public String getSubject() {
        return getMetadata().get(PDF_METADATA_SUBJECT);
    }

    /**
     * Get the keywords of this document.
     *
     * @return The document/s keywords or null if unknown.
     */
    @Nullable
    public String getKeywords() {
        return getMetadata().get(PDF_METADATA_KEYWORDS);
    }

    /**
     * Get information about the creator of this document.
     *
     * @return The document/s creator info or null if unknown.
     */
    @Nullable
    public String getCreator() {
        return getMetadata().get(PDF_METADATA_CREATOR);
    }

    /**
     * Get information about the producer of this document.
     *
     * @return The document/s producer info or null if unknown.
     */
    @Nullable
    public String getProducer() {
        return getMetadata().get(PDF_METADATA_PRODUCER);
    }

    /**
     * Get information about the creation date of this document.
     *
     * @return The document/s creation date or null if unknown.
     */
    @Nullable
    public String getCreationDate() {
        // This is the raw PDF date string; pass it to pdfDateToDate to get a Calendar.
        return getMetadata().get(PDF_METADATA_CREATION_DATE);
    }

    /**
     * Get information about the last modification date of this document.
     *
     * @return The document/s modification date or null if unknown.
     */
    @Nullable
    public String getModificationDate() {
        // This is the raw PDF date string; pass it to pdfDateToDate to get a Calendar.
        return getMetadata().get(PDF_METADATA_MODIFICATION_DATE);
    }

    /**
     * Factory for the generated parcelable implementation. A null map becomes an empty one, so
     * getMetadata never returns null and the getters can call get on it directly.
     */
    public static PSPDFDocumentMetadata create(final HashMap<String, String> metadata) {
        return new AutoParcel_PSPDFDocumentMetadata(metadata == null ? new HashMap<>() : metadata);
    }
}
