/*
 * Holds one finished annotation editing configuration in final fields and hands them back through
 * the getters declared by the abstract class. It also gives the object value-based equals,
 * hashCode and toString. It round-trips through an Android Parcel: writeToParcel writes every
 * field in one fixed order, and the private Parcel constructor reads them back in that same order
 * before delegating to the main constructor. The builder's build() is the usual way in, and
 * CREATOR is the way back out of a Parcel.
 */
package com.pspdfkit.configuration.annotations;

import android.os.Parcel;
import android.os.Parcelable;

import com.pspdfkit.annotations.AnnotationType;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

final class AutoParcel_AnnotationEditingConfiguration extends AnnotationEditingConfiguration {

  /**
   * Android looks up this static CREATOR to rebuild instances from a Parcel; createFromParcel
   * defers all field reading to the private Parcel constructor.
   */
  public static final Parcelable.Creator<AutoParcel_AnnotationEditingConfiguration> CREATOR = new Creator<AutoParcel_AnnotationEditingConfiguration>() {
    @Override
    public AutoParcel_AnnotationEditingConfiguration createFromParcel(Parcel in) {
      return new AutoParcel_AnnotationEditingConfiguration(in);
    }

    @Override
    public AutoParcel_AnnotationEditingConfiguration[] newArray(int size) {
      return new AutoParcel_AnnotationEditingConfiguration[size];
    }
  };

  /**
   * This loader is handed to every readValue call in the Parcel constructor, so the classes of the
   * values read back are resolved against the loader that loaded this class.
   */
  private static final ClassLoader classLoader =
      com.pspdfkit.configuration.annotations.AutoParcel_AnnotationEditingConfiguration.class
          .getClassLoader();

  private final boolean annotationEditingEnabled;
  /**
   * Stored as the same list object the constructor receives, without copying, and returned as-is
   * by the getter. Later changes made through that list therefore show up in this object and in
   * its equals and hashCode results.
   */
  private final List<AnnotationType> editableAnnotationTypes;
  private final String defaultCreatorName;
  private final int selectionBorderColor;
  private final int selectionScaleHandleColor;
  private final int selectionEditHandleColor;
  private final int selectionBorderWidth;
  private final int selectionPadding;
  private final boolean selectionResizeEnabled;
  private final boolean guideLinesEnabled;
  private final int guideLineWidth;
  private final int guideLineColor;
  private final float guideSnapAllowance;
  private final int guideLineIncrease;
  /**
   * Kept as the array the constructor receives. The getter hands out clones of it, while equals,
   * hashCode and writeToParcel work on this array directly.
   */
  private final float[] guideLineIntervals;
  private final boolean annotationInspectorEnabled;
  private final boolean signatureSavingEnabled;
  private final boolean customerSignatureFeatureEnabled;

  /**
   * Parameter order is the contract shared with build() and with the Parcel constructor. Adding a
   * field means inserting it at the same position here, in both parcel methods, and in equals,
   * hashCode and toString.
   */
  AutoParcel_AnnotationEditingConfiguration(
      boolean annotationEditingEnabled,
      List<AnnotationType> editableAnnotationTypes,
      String defaultCreatorName,
      int selectionBorderColor,
      int selectionScaleHandleColor,
      int selectionEditHandleColor,
      int selectionBorderWidth,
      int selectionPadding,
      boolean selectionResizeEnabled,
      boolean guideLinesEnabled,
      int guideLineWidth,
      int guideLineColor,
      float guideSnapAllowance,
      int guideLineIncrease,
      float[] guideLineIntervals,
      boolean annotationInspectorEnabled,
      boolean signatureSavingEnabled,
      boolean customerSignatureFeatureEnabled) {
    this.annotationEditingEnabled = annotationEditingEnabled;
    // Throws NullPointerException with this message rather than storing null. build() cannot reach
    // this with a null list, because the builder turns null into an empty list.
    Objects.requireNonNull(editableAnnotationTypes, "Null editableAnnotationTypes");
    this.editableAnnotationTypes = editableAnnotationTypes;
    this.defaultCreatorName = defaultCreatorName;
    this.selectionBorderColor = selectionBorderColor;
    this.selectionScaleHandleColor = selectionScaleHandleColor;
    this.selectionEditHandleColor = selectionEditHandleColor;
    this.selectionBorderWidth = selectionBorderWidth;
    this.selectionPadding = selectionPadding;
    this.selectionResizeEnabled = selectionResizeEnabled;
    this.guideLinesEnabled = guideLinesEnabled;
    this.guideLineWidth = guideLineWidth;
    this.guideLineColor = guideLineColor;
    this.guideSnapAllowance = guideSnapAllowance;
    this.guideLineIncrease = guideLineIncrease;
    // The builder stores whatever array setGuideLineIntervals receives, so a null passed there
    // fails here when build() is called, not when it is set.
    Objects.requireNonNull(guideLineIntervals, "Null guideLineIntervals");
    this.guideLineIntervals = guideLineIntervals;
    this.annotationInspectorEnabled = annotationInspectorEnabled;
    this.signatureSavingEnabled = signatureSavingEnabled;
    this.customerSignatureFeatureEnabled = customerSignatureFeatureEnabled;
  }

  /**
   * Reads exactly as many values as writeToParcel writes, in the same order. Boxed Boolean,
   * Integer and Float values are unboxed into the primitive parameters, so a null in any of those
   * slots would throw NullPointerException. The List cast is unchecked, so element types are not
   * verified at this point.
   */
  private AutoParcel_AnnotationEditingConfiguration(Parcel in) {
    this(
      ((java.lang.Boolean) in.readValue(classLoader)),
      ((java.util.List) in.readValue(classLoader)),
      ((java.lang.String) in.readValue(classLoader)),
      ((java.lang.Integer) in.readValue(classLoader)),
      ((java.lang.Integer) in.readValue(classLoader)),
      ((java.lang.Integer) in.readValue(classLoader)),
      ((java.lang.Integer) in.readValue(classLoader)),
      ((java.lang.Integer) in.readValue(classLoader)),
      ((java.lang.Boolean) in.readValue(classLoader)),
      ((java.lang.Boolean) in.readValue(classLoader)),
      ((java.lang.Integer) in.readValue(classLoader)),
      ((java.lang.Integer) in.readValue(classLoader)),
      ((java.lang.Float) in.readValue(classLoader)),
      ((java.lang.Integer) in.readValue(classLoader)),
      ((float[]) in.readValue(classLoader)),
      ((java.lang.Boolean) in.readValue(classLoader)),
      ((java.lang.Boolean) in.readValue(classLoader)),
      ((java.lang.Boolean) in.readValue(classLoader)));
  }

  @Override
  public boolean isAnnotationEditingEnabled() {
    return annotationEditingEnabled;
  }

  @Override
  public List<AnnotationType> getEditableAnnotationTypes() {
    return editableAnnotationTypes;
  }

  @Override
  public String getDefaultCreatorName() {
    return defaultCreatorName;
  }

  @Override
  public int getSelectionBorderColor() {
    return selectionBorderColor;
  }

  @Override
  public int getSelectionScaleHandleColor() {
    return selectionScaleHandleColor;
  }

  @Override
  public int getSelectionEditHandleColor() {
    return selectionEditHandleColor;
  }

  @Override
  public int getSelectionBorderWidth() {
    return selectionBorderWidth;
  }

  @Override
  public int getSelectionPadding() {
    return selectionPadding;
  }

  @Override
  public boolean getSelectionResizeEnabled() {
    return selectionResizeEnabled;
  }

  @Override
  public boolean getGuideLinesEnabled() {
    return guideLinesEnabled;
  }

  @Override
  public int getGuideLineWidth() {
    return guideLineWidth;
  }

  @Override
  public int getGuideLineColor() {
    return guideLineColor;
  }

  @Override
  public float getGuideSnapAllowance() {
    return guideSnapAllowance;
  }

  @Override
  public int getGuideLineIncrease() {
    return guideLineIncrease;
  }

  /**
   * Returning a clone keeps callers from changing the stored dash pattern. For example, setting
   * index 0 of the returned {5, 20} to 1 leaves this object's pattern at {5, 20}.
   */
  @Override
  public float[] getGuideLineIntervals() {
    return guideLineIntervals.clone();
  }

  @Override
  public boolean isAnnotationInspectorEnabled() {
    return annotationInspectorEnabled;
  }

  @Override
  public boolean isSignatureSavingEnabled() {
    return signatureSavingEnabled;
  }

  @Override
  public boolean isCustomerSignatureFeatureEnabled() {
    return customerSignatureFeatureEnabled;
  }

  /**
   * Arrays.toString prints the interval contents, such as [5.0, 20.0], rather than the array's
   * identity.
   */
  @Override
  public String toString() {
    return "AnnotationEditingConfiguration{"
        + "annotationEditingEnabled=" + annotationEditingEnabled
        + ", editableAnnotationTypes=" + editableAnnotationTypes
        + ", defaultCreatorName=" + defaultCreatorName
        + ", selectionBorderColor=" + selectionBorderColor
        + ", selectionScaleHandleColor=" + selectionScaleHandleColor
        + ", selectionEditHandleColor=" + selectionEditHandleColor
        + ", selectionBorderWidth=" + selectionBorderWidth
        + ", selectionPadding=" + selectionPadding
        + ", selectionResizeEnabled=" + selectionResizeEnabled
        + ", guideLinesEnabled=" + guideLinesEnabled
        + ", guideLineWidth=" + guideLineWidth
        + ", guideLineColor=" + guideLineColor
        + ", guideSnapAllowance=" + guideSnapAllowance
        + ", guideLineIncrease=" + guideLineIncrease
        + ", guideLineIntervals=" + Arrays.toString(guideLineIntervals)
        + ", annotationInspectorEnabled=" + annotationInspectorEnabled
        + ", signatureSavingEnabled=" + signatureSavingEnabled
        + ", customerSignatureFeatureEnabled=" + customerSignatureFeatureEnabled
        + "}";
  }

  /**
   * Matches any AnnotationEditingConfiguration, reading the other side through its getters. The
   * creator name is compared null-safely. The snap allowance is compared by floatToIntBits, so NaN
   * equals NaN and 0.0 differs from -0.0, which keeps equals consistent with hashCode.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AnnotationEditingConfiguration) {
      AnnotationEditingConfiguration that = (AnnotationEditingConfiguration) o;
      return (this.annotationEditingEnabled == that.isAnnotationEditingEnabled())
          && (this.editableAnnotationTypes.equals(that.getEditableAnnotationTypes()))
          && ((this.defaultCreatorName == null) ? (that.getDefaultCreatorName() == null) : this.defaultCreatorName.equals(that.getDefaultCreatorName()))
          && (this.selectionBorderColor == that.getSelectionBorderColor())
          && (this.selectionScaleHandleColor == that.getSelectionScaleHandleColor())
          && (this.selectionEditHandleColor == that.getSelectionEditHandleColor())
          && (this.selectionBorderWidth == that.getSelectionBorderWidth())
          && (this.selectionPadding == that.getSelectionPadding())
          && (this.selectionResizeEnabled == that.getSelectionResizeEnabled())
          && (this.guideLinesEnabled == that.getGuideLinesEnabled())
          && (this.guideLineWidth == that.getGuideLineWidth())
          && (this.guideLineColor == that.getGuideLineColor())
          && (Float.floatToIntBits(this.guideSnapAllowance) == Float.floatToIntBits(that.getGuideSnapAllowance()))
          && (this.guideLineIncrease == that.getGuideLineIncrease())
          // Compares the backing array directly when possible to avoid the getter's defensive copy.
          && (Arrays.equals(this.guideLineIntervals, (that instanceof AutoParcel_AnnotationEditingConfiguration) ? ((AutoParcel_AnnotationEditingConfiguration) that).guideLineIntervals : that.getGuideLineIntervals()))
          && (this.annotationInspectorEnabled == that.isAnnotationInspectorEnabled())
          && (this.signatureSavingEnabled == that.isSignatureSavingEnabled())
          && (this.customerSignatureFeatureEnabled == that.isCustomerSignatureFeatureEnabled());
    }
    return false;
  }

  /**
   * Starts at 1 and, for each field in the same order as equals, multiplies by 1000003 and XORs in
   * that field's hash; int overflow simply wraps. Booleans contribute 1231 or 1237 and the
   * intervals contribute Arrays.hashCode. Worked first step with editing enabled: 1 * 1000003 =
   * 1000003, and 1000003 ^ 1231 = 1001100.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= annotationEditingEnabled ? 1231 : 1237;
    h *= 1000003;
    h ^= editableAnnotationTypes.hashCode();
    h *= 1000003;
    h ^= (defaultCreatorName == null) ? 0 : defaultCreatorName.hashCode();
    h *= 1000003;
    h ^= selectionBorderColor;
    h *= 1000003;
    h ^= selectionScaleHandleColor;
    h *= 1000003;
    h ^= selectionEditHandleColor;
    h *= 1000003;
    h ^= selectionBorderWidth;
    h *= 1000003;
    h ^= selectionPadding;
    h *= 1000003;
    h ^= selectionResizeEnabled ? 1231 : 1237;
    h *= 1000003;
    h ^= guideLinesEnabled ? 1231 : 1237;
    h *= 1000003;
    h ^= guideLineWidth;
    h *= 1000003;
    h ^= guideLineColor;
    h *= 1000003;
    h ^= Float.floatToIntBits(guideSnapAllowance);
    h *= 1000003;
    h ^= guideLineIncrease;
    h *= 1000003;
    h ^= Arrays.hashCode(guideLineIntervals);
    h *= 1000003;
    h ^= annotationInspectorEnabled ? 1231 : 1237;
    h *= 1000003;
    h ^= signatureSavingEnabled ? 1231 : 1237;
    h *= 1000003;
    h ^= customerSignatureFeatureEnabled ? 1231 : 1237;
    return h;
  }

  /**
   * Returns 0 because none of the written values is a file descriptor.
   */
  @Override
  public int describeContents() {
      return 0;
  }

  /**
   * writeValue boxes each primitive and tags every value with its type, which readValue in the
   * Parcel constructor relies on. The order of these writes must stay identical to the order of
   * the reads there, or values land in the wrong fields or fail their casts.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(annotationEditingEnabled);
    dest.writeValue(editableAnnotationTypes);
    dest.writeValue(defaultCreatorName);
    dest.writeValue(selectionBorderColor);
    dest.writeValue(selectionScaleHandleColor);
    dest.writeValue(selectionEditHandleColor);
    dest.writeValue(selectionBorderWidth);
    dest.writeValue(selectionPadding);
    dest.writeValue(selectionResizeEnabled);
    dest.writeValue(guideLinesEnabled);
    dest.writeValue(guideLineWidth);
    dest.writeValue(guideLineColor);
    dest.writeValue(guideSnapAllowance);
    dest.writeValue(guideLineIncrease);
    dest.writeValue(guideLineIntervals);
    dest.writeValue(annotationInspectorEnabled);
    dest.writeValue(signatureSavingEnabled);
    dest.writeValue(customerSignatureFeatureEnabled);
  }
}
