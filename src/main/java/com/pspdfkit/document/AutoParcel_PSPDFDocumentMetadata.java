/*
 * Wraps a non-null map of document metadata strings as a value object that prints, compares,
 * hashes and passes through an Android Parcel. The map is written and read as one value, so
 * `writeToParcel` and the private Parcel constructor must stay in step.
 */
package com.pspdfkit.document;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.HashMap;

final class AutoParcel_PSPDFDocumentMetadata extends PSPDFDocumentMetadata {
  private final HashMap<String, String> metadata;

  AutoParcel_PSPDFDocumentMetadata(
      HashMap<String, String> metadata) {
    // Rejecting null here lets `equals`, `hashCode` and `toString` use the map without checks.
    if (metadata == null) {
      throw new NullPointerException("Null metadata");
    }
    this.metadata = metadata;
  }

  @NonNull
  @Override
  public HashMap<String, String> getMetadata() {
    return metadata;
  }

  @Override
  public String toString() {
    return "PSPDFDocumentMetadata{"
        + "metadata=" + metadata
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any `PSPDFDocumentMetadata` compares equal if its `getMetadata()` map equals this one.
    if (o instanceof PSPDFDocumentMetadata) {
      PSPDFDocumentMetadata that = (PSPDFDocumentMetadata) o;
      return (this.metadata.equals(that.getMetadata()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // For an empty map, whose hash is 0, the result is 1 × 1000003 ^ 0 = 1000003.
    h *= 1000003;
    h ^= metadata.hashCode();
    return h;
  }

  public static final Parcelable.Creator<AutoParcel_PSPDFDocumentMetadata> CREATOR = new Parcelable.Creator<AutoParcel_PSPDFDocumentMetadata>(){
      @Override
      public AutoParcel_PSPDFDocumentMetadata createFromParcel(Parcel in) {
          return new AutoParcel_PSPDFDocumentMetadata(in);
      }

      @Override
      public AutoParcel_PSPDFDocumentMetadata[] newArray(int size) {
          return new AutoParcel_PSPDFDocumentMetadata[size];
      }
  };

  private static final ClassLoader classLoader = AutoParcel_PSPDFDocumentMetadata.class.getClassLoader();
  private AutoParcel_PSPDFDocumentMetadata(Parcel in) {
      // Reads back the single value from `writeToParcel`; if it comes back null, the constructor
      // throws.
      this((HashMap<String, String>) in.readValue(classLoader));
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
      dest.writeValue(metadata);
  }

  @Override
  public int describeContents() {
      return 0;
  }
}
