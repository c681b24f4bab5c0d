/*
 * Holds four search settings as an immutable value with equality, hashing, a string form and
 * Parcel support. Three settings are primitives and the result limit is a nullable Integer. The
 * Parcel constructor reads the values back in the order writeToParcel writes them.
 */
package com.pspdfkit.configuration.search;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoParcel_SearchConfiguration extends SearchConfiguration {

    private final int startSearchChars;
    private final int snippetLength;
    private final boolean startSearchOnCurrentPage;
    /**
     * This is the only nullable field. A null here is carried unchanged through construction,
     * equality, hashing and parceling, because writeValue and readValue pass null across.
     */
    private final Integer maxSearchResults;

    AutoParcel_SearchConfiguration(
            int startSearchChars,
            int snippetLength,
            boolean startSearchOnCurrentPage,
            Integer maxSearchResults) {
        this.startSearchChars = startSearchChars;
        this.snippetLength = snippetLength;
        this.startSearchOnCurrentPage = startSearchOnCurrentPage;
        this.maxSearchResults = maxSearchResults;
    }

    @Override
    public int getStartSearchChars() {
        return startSearchChars;
    }

    @Override
    public int getSnippetLength() {
        return snippetLength;
    }

    @Override
    public boolean isStartSearchOnCurrentPage() {
        return startSearchOnCurrentPage;
    }

    @Override
    public Integer getMaxSearchResults() {
        return maxSearchResults;
    }

    @Override
    public String toString() {
        return "SearchConfiguration{"
                + "startSearchChars=" + startSearchChars + ", "
                + "snippetLength=" + snippetLength + ", "
                + "startSearchOnCurrentPage=" + startSearchOnCurrentPage + ", "
                + "maxSearchResults=" + maxSearchResults
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SearchConfiguration) {
            SearchConfiguration that = (SearchConfiguration) o;
            // Compares against any SearchConfiguration through its getters. The limit check treats
            // two nulls as equal and otherwise uses Integer.equals, so a null limit never equals a
            // set one.
            return (this.startSearchChars == that.getStartSearchChars())
                 && (this.snippetLength == that.getSnippetLength())
                 && (this.startSearchOnCurrentPage == that.isStartSearchOnCurrentPage())
                 && (this.maxSearchResults == null ? that.getMaxSearchResults() == null : this.maxSearchResults.equals(that.getMaxSearchResults()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same multiply-by-1000003-then-XOR chain for each field; with startSearchChars
        // 2, h goes 1, then 1000003, then 1000003 ^ 2 = 1000001. The boolean contributes the same
        // 1231 or 1237 that Boolean.hashCode uses, and a null limit contributes 0.
        int h = 1;
        h *= 1000003;
        h ^= startSearchChars;
        h *= 1000003;
        h ^= snippetLength;
        h *= 1000003;
        h ^= startSearchOnCurrentPage ? 1231 : 1237;
        h *= 1000003;
        h ^= (maxSearchResults == null) ? 0 : this.maxSearchResults.hashCode();
        return h;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AutoParcel_SearchConfiguration> CREATOR = new Parcelable.Creator<AutoParcel_SearchConfiguration>() {
        @Override
        public AutoParcel_SearchConfiguration createFromParcel(Parcel in) {
            return new AutoParcel_SearchConfiguration(in);
        }

        @Override
        public AutoParcel_SearchConfiguration[] newArray(int size) {
            return new AutoParcel_SearchConfiguration[size];
        }
    };

    private AutoParcel_SearchConfiguration(Parcel in) {
        // The boolean is unboxed from Boolean. The last Integer is passed through without
        // unboxing, so a null limit survives the round trip.
        this(
            (Integer) in.readValue(classLoader),
            (Integer) in.readValue(classLoader),
            (Boolean) in.readValue(classLoader),
            (Integer) in.readValue(classLoader));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(startSearchChars);
        dest.writeValue(snippetLength);
        dest.writeValue(startSearchOnCurrentPage);
        dest.writeValue(maxSearchResults);
    }

    static private final ClassLoader classLoader = AutoParcel_SearchConfiguration.class.getClassLoader();

}
