// Stand-in for the PDF SDK's generated AutoParcel_PSPDFActivityConfiguration (not in the first commit): generated from PSPDFActivityConfiguration by the auto-parcel 0.3.1 processor.
package com.pspdfkit.configuration.activity;

import android.os.Bundle;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PSPDFConfiguration;
import com.pspdfkit.configuration.search.SearchConfiguration;
import com.pspdfkit.configuration.theming.ActionBarIconsThemeConfiguration;
import com.pspdfkit.configuration.theming.InlineSearchThemeConfiguration;
import com.pspdfkit.configuration.theming.ModularSearchThemeConfiguration;
import com.pspdfkit.configuration.theming.OutlineThemeConfiguration;
import com.pspdfkit.configuration.theming.ThumbnailBarThemeConfiguration;
import com.pspdfkit.configuration.theming.ThumbnailGridThemeConfiguration;
import java.util.EnumSet;

final class AutoParcel_PSPDFActivityConfiguration extends PSPDFActivityConfiguration {

  private final PSPDFConfiguration getConfiguration;
  private final String getActivityClass;
  private final Bundle getActivityExtras;
  private final String getActivityTitle;
  private final int getLayout;
  private final boolean isImmersiveMode;
  private final boolean isShowPageNumberOverlay;
  private final boolean isShowPageLabels;
  private final boolean isThumbnailBarEnabled;
  private final boolean isThumbnailGridEnabled;
  private final boolean isDocumentEditorEnabled;
  private final boolean isSearchEnabled;
  private final int getSearchType;
  private final boolean isPrintingEnabled;
  private final HUDViewMode getHudViewMode;
  private final boolean isAnnotationListEnabled;
  private final EnumSet<AnnotationType> getListedAnnotationTypes;
  private final boolean isBookmarkListEnabled;
  private final boolean isBookmarkEditingEnabled;
  private final boolean isOutlineEnabled;
  private final boolean isShareEnabled;
  private final int page;
  private final SearchConfiguration getSearchConfiguration;
  private final ActionBarIconsThemeConfiguration getActionBarIconsThemeConfiguration;
  private final InlineSearchThemeConfiguration getInlineSearchThemeConfiguration;
  private final ModularSearchThemeConfiguration getModularSearchThemeConfiguration;
  private final OutlineThemeConfiguration getOutlineThemeConfiguration;
  private final ThumbnailBarThemeConfiguration getThumbnailBarThemeConfiguration;
  private final ThumbnailGridThemeConfiguration getThumbnailGridThemeConfiguration;

  AutoParcel_PSPDFActivityConfiguration(
      PSPDFConfiguration getConfiguration,
      String getActivityClass,
      Bundle getActivityExtras,
      String getActivityTitle,
      int getLayout,
      boolean isImmersiveMode,
      boolean isShowPageNumberOverlay,
      boolean isShowPageLabels,
      boolean isThumbnailBarEnabled,
      boolean isThumbnailGridEnabled,
      boolean isDocumentEditorEnabled,
      boolean isSearchEnabled,
      int getSearchType,
      boolean isPrintingEnabled,
      HUDViewMode getHudViewMode,
      boolean isAnnotationListEnabled,
      EnumSet<AnnotationType> getListedAnnotationTypes,
      boolean isBookmarkListEnabled,
      boolean isBookmarkEditingEnabled,
      boolean isOutlineEnabled,
      boolean isShareEnabled,
      int page,
      SearchConfiguration getSearchConfiguration,
      ActionBarIconsThemeConfiguration getActionBarIconsThemeConfiguration,
      InlineSearchThemeConfiguration getInlineSearchThemeConfiguration,
      ModularSearchThemeConfiguration getModularSearchThemeConfiguration,
      OutlineThemeConfiguration getOutlineThemeConfiguration,
      ThumbnailBarThemeConfiguration getThumbnailBarThemeConfiguration,
      ThumbnailGridThemeConfiguration getThumbnailGridThemeConfiguration) {
    if (getConfiguration == null) {
      throw new NullPointerException("Null getConfiguration");
    }
    this.getConfiguration = getConfiguration;
    this.getActivityClass = getActivityClass;
    this.getActivityExtras = getActivityExtras;
    this.getActivityTitle = getActivityTitle;
    this.getLayout = getLayout;
    this.isImmersiveMode = isImmersiveMode;
    this.isShowPageNumberOverlay = isShowPageNumberOverlay;
    this.isShowPageLabels = isShowPageLabels;
    this.isThumbnailBarEnabled = isThumbnailBarEnabled;
    this.isThumbnailGridEnabled = isThumbnailGridEnabled;
    this.isDocumentEditorEnabled = isDocumentEditorEnabled;
    this.isSearchEnabled = isSearchEnabled;
    this.getSearchType = getSearchType;
    this.isPrintingEnabled = isPrintingEnabled;
    if (getHudViewMode == null) {
      throw new NullPointerException("Null getHudViewMode");
    }
    this.getHudViewMode = getHudViewMode;
    this.isAnnotationListEnabled = isAnnotationListEnabled;
    if (getListedAnnotationTypes == null) {
      throw new NullPointerException("Null getListedAnnotationTypes");
    }
    this.getListedAnnotationTypes = getListedAnnotationTypes;
    this.isBookmarkListEnabled = isBookmarkListEnabled;
    this.isBookmarkEditingEnabled = isBookmarkEditingEnabled;
    this.isOutlineEnabled = isOutlineEnabled;
    this.isShareEnabled = isShareEnabled;
    this.page = page;
    this.getSearchConfiguration = getSearchConfiguration;
    this.getActionBarIconsThemeConfiguration = getActionBarIconsThemeConfiguration;
    this.getInlineSearchThemeConfiguration = getInlineSearchThemeConfiguration;
    this.getModularSearchThemeConfiguration = getModularSearchThemeConfiguration;
    this.getOutlineThemeConfiguration = getOutlineThemeConfiguration;
    this.getThumbnailBarThemeConfiguration = getThumbnailBarThemeConfiguration;
    this.getThumbnailGridThemeConfiguration = getThumbnailGridThemeConfiguration;
  }

  @android.support.annotation.NonNull
  @Override
  public PSPDFConfiguration getConfiguration() {
    return getConfiguration;
  }

  @android.support.annotation.Nullable
  @Override
  public String getActivityClass() {
    return getActivityClass;
  }

  @android.support.annotation.Nullable
  @Override
  public Bundle getActivityExtras() {
    return getActivityExtras;
  }

  @android.support.annotation.Nullable
  @Override
  public String getActivityTitle() {
    return getActivityTitle;
  }

  @Override
  public int getLayout() {
    return getLayout;
  }

  @Override
  public boolean isImmersiveMode() {
    return isImmersiveMode;
  }

  @Override
  public boolean isShowPageNumberOverlay() {
    return isShowPageNumberOverlay;
  }

  @Override
  public boolean isShowPageLabels() {
    return isShowPageLabels;
  }

  @Override
  public boolean isThumbnailBarEnabled() {
    return isThumbnailBarEnabled;
  }

  @Override
  public boolean isThumbnailGridEnabled() {
    return isThumbnailGridEnabled;
  }

  @Override
  public boolean isDocumentEditorEnabled() {
    return isDocumentEditorEnabled;
  }

  @Override
  public boolean isSearchEnabled() {
    return isSearchEnabled;
  }

  @com.pspdfkit.configuration.activity.PSPDFActivityConfiguration.SearchType
  @Override
  public int getSearchType() {
    return getSearchType;
  }

  @Override
  public boolean isPrintingEnabled() {
    return isPrintingEnabled;
  }

  @Override
  public HUDViewMode getHudViewMode() {
    return getHudViewMode;
  }

  @Override
  public boolean isAnnotationListEnabled() {
    return isAnnotationListEnabled;
  }

  @Override
  public EnumSet<AnnotationType> getListedAnnotationTypes() {
    return getListedAnnotationTypes;
  }

  @Override
  public boolean isBookmarkListEnabled() {
    return isBookmarkListEnabled;
  }

  @Override
  public boolean isBookmarkEditingEnabled() {
    return isBookmarkEditingEnabled;
  }

  @Override
  public boolean isOutlineEnabled() {
    return isOutlineEnabled;
  }

  @Override
  public boolean isShareEnabled() {
    return isShareEnabled;
  }

  @Override
  public int page() {
    return page;
  }

  @android.support.annotation.Nullable
  @Override
  public SearchConfiguration getSearchConfiguration() {
    return getSearchConfiguration;
  }

  @android.support.annotation.Nullable
  @Override
  public ActionBarIconsThemeConfiguration getActionBarIconsThemeConfiguration() {
    return getActionBarIconsThemeConfiguration;
  }

  @android.support.annotation.Nullable
  @Override
  public InlineSearchThemeConfiguration getInlineSearchThemeConfiguration() {
    return getInlineSearchThemeConfiguration;
  }

  @android.support.annotation.Nullable
  @Override
  public ModularSearchThemeConfiguration getModularSearchThemeConfiguration() {
    return getModularSearchThemeConfiguration;
  }

  @android.support.annotation.Nullable
  @Override
  public OutlineThemeConfiguration getOutlineThemeConfiguration() {
    return getOutlineThemeConfiguration;
  }

  @android.support.annotation.Nullable
  @Override
  public ThumbnailBarThemeConfiguration getThumbnailBarThemeConfiguration() {
    return getThumbnailBarThemeConfiguration;
  }

  @android.support.annotation.Nullable
  @Override
  public ThumbnailGridThemeConfiguration getThumbnailGridThemeConfiguration() {
    return getThumbnailGridThemeConfiguration;
  }

  @Override
  public String toString() {
    return "PSPDFActivityConfiguration{"
        + "getConfiguration=" + getConfiguration + ", "
        + "getActivityClass=" + getActivityClass + ", "
        + "getActivityExtras=" + getActivityExtras + ", "
        + "getActivityTitle=" + getActivityTitle + ", "
        + "getLayout=" + getLayout + ", "
        + "isImmersiveMode=" + isImmersiveMode + ", "
        + "isShowPageNumberOverlay=" + isShowPageNumberOverlay + ", "
        + "isShowPageLabels=" + isShowPageLabels + ", "
        + "isThumbnailBarEnabled=" + isThumbnailBarEnabled + ", "
        + "isThumbnailGridEnabled=" + isThumbnailGridEnabled + ", "
        + "isDocumentEditorEnabled=" + isDocumentEditorEnabled + ", "
        + "isSearchEnabled=" + isSearchEnabled + ", "
        + "getSearchType=" + getSearchType + ", "
        + "isPrintingEnabled=" + isPrintingEnabled + ", "
        + "getHudViewMode=" + getHudViewMode + ", "
        + "isAnnotationListEnabled=" + isAnnotationListEnabled + ", "
        + "getListedAnnotationTypes=" + getListedAnnotationTypes + ", "
        + "isBookmarkListEnabled=" + isBookmarkListEnabled + ", "
        + "isBookmarkEditingEnabled=" + isBookmarkEditingEnabled + ", "
        + "isOutlineEnabled=" + isOutlineEnabled + ", "
        + "isShareEnabled=" + isShareEnabled + ", "
        + "page=" + page + ", "
        + "getSearchConfiguration=" + getSearchConfiguration + ", "
        + "getActionBarIconsThemeConfiguration=" + getActionBarIconsThemeConfiguration + ", "
        + "getInlineSearchThemeConfiguration=" + getInlineSearchThemeConfiguration + ", "
        + "getModularSearchThemeConfiguration=" + getModularSearchThemeConfiguration + ", "
        + "getOutlineThemeConfiguration=" + getOutlineThemeConfiguration + ", "
        + "getThumbnailBarThemeConfiguration=" + getThumbnailBarThemeConfiguration + ", "
        + "getThumbnailGridThemeConfiguration=" + getThumbnailGridThemeConfiguration
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PSPDFActivityConfiguration) {
      PSPDFActivityConfiguration that = (PSPDFActivityConfiguration) o;
      return (this.getConfiguration.equals(that.getConfiguration()))
           && ((this.getActivityClass == null) ? (that.getActivityClass() == null) : this.getActivityClass.equals(that.getActivityClass()))
           && ((this.getActivityExtras == null) ? (that.getActivityExtras() == null) : this.getActivityExtras.equals(that.getActivityExtras()))
           && ((this.getActivityTitle == null) ? (that.getActivityTitle() == null) : this.getActivityTitle.equals(that.getActivityTitle()))
           && (this.getLayout == that.getLayout())
           && (this.isImmersiveMode == that.isImmersiveMode())
           && (this.isShowPageNumberOverlay == that.isShowPageNumberOverlay())
           && (this.isShowPageLabels == that.isShowPageLabels())
           && (this.isThumbnailBarEnabled == that.isThumbnailBarEnabled())
           && (this.isThumbnailGridEnabled == that.isThumbnailGridEnabled())
           && (this.isDocumentEditorEnabled == that.isDocumentEditorEnabled())
           && (this.isSearchEnabled == that.isSearchEnabled())
           && (this.getSearchType == that.getSearchType())
           && (this.isPrintingEnabled == that.isPrintingEnabled())
           && (this.getHudViewMode.equals(that.getHudViewMode()))
           && (this.isAnnotationListEnabled == that.isAnnotationListEnabled())
           && (this.getListedAnnotationTypes.equals(that.getListedAnnotationTypes()))
           && (this.isBookmarkListEnabled == that.isBookmarkListEnabled())
           && (this.isBookmarkEditingEnabled == that.isBookmarkEditingEnabled())
           && (this.isOutlineEnabled == that.isOutlineEnabled())
           && (this.isShareEnabled == that.isShareEnabled())
           && (this.page == that.page())
           && ((this.getSearchConfiguration == null) ? (that.getSearchConfiguration() == null) : this.getSearchConfiguration.equals(that.getSearchConfiguration()))
           && ((this.getActionBarIconsThemeConfiguration == null) ? (that.getActionBarIconsThemeConfiguration() == null) : this.getActionBarIconsThemeConfiguration.equals(that.getActionBarIconsThemeConfiguration()))
           && ((this.getInlineSearchThemeConfiguration == null) ? (that.getInlineSearchThemeConfiguration() == null) : this.getInlineSearchThemeConfiguration.equals(that.getInlineSearchThemeConfiguration()))
           && ((this.getModularSearchThemeConfiguration == null) ? (that.getModularSearchThemeConfiguration() == null) : this.getModularSearchThemeConfiguration.equals(that.getModularSearchThemeConfiguration()))
           && ((this.getOutlineThemeConfiguration == null) ? (that.getOutlineThemeConfiguration() == null) : this.getOutlineThemeConfiguration.equals(that.getOutlineThemeConfiguration()))
           && ((this.getThumbnailBarThemeConfiguration == null) ? (that.getThumbnailBarThemeConfiguration() == null) : this.getThumbnailBarThemeConfiguration.equals(that.getThumbnailBarThemeConfiguration()))
           && ((this.getThumbnailGridThemeConfiguration == null) ? (that.getThumbnailGridThemeConfiguration() == null) : this.getThumbnailGridThemeConfiguration.equals(that.getThumbnailGridThemeConfiguration()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.getConfiguration.hashCode();
    h *= 1000003;
    h ^= (getActivityClass == null) ? 0 : this.getActivityClass.hashCode();
    h *= 1000003;
    h ^= (getActivityExtras == null) ? 0 : this.getActivityExtras.hashCode();
    h *= 1000003;
    h ^= (getActivityTitle == null) ? 0 : this.getActivityTitle.hashCode();
    h *= 1000003;
    h ^= this.getLayout;
    h *= 1000003;
    h ^= this.isImmersiveMode ? 1231 : 1237;
    h *= 1000003;
    h ^= this.isShowPageNumberOverlay ? 1231 : 1237;
    h *= 1000003;
    h ^= this.isShowPageLabels ? 1231 : 1237;
    h *= 1000003;
    h ^= this.isThumbnailBarEnabled ? 1231 : 1237;
    h *= 1000003;
    h ^= this.isThumbnailGridEnabled ? 1231 : 1237;
    h *= 1000003;
    h ^= this.isDocumentEditorEnabled ? 1231 : 1237;
    h *= 1000003;
    h ^= this.isSearchEnabled ? 1231 : 1237;
    h *= 1000003;
    h ^= this.getSearchType;
    h *= 1000003;
    h ^= this.isPrintingEnabled ? 1231 : 1237;
    h *= 1000003;
    h ^= this.getHudViewMode.hashCode();
    h *= 1000003;
    h ^= this.isAnnotationListEnabled ? 1231 : 1237;
    h *= 1000003;
    h ^= this.getListedAnnotationTypes.hashCode();
    h *= 1000003;
    h ^= this.isBookmarkListEnabled ? 1231 : 1237;
    h *= 1000003;
    h ^= this.isBookmarkEditingEnabled ? 1231 : 1237;
    h *= 1000003;
    h ^= this.isOutlineEnabled ? 1231 : 1237;
    h *= 1000003;
    h ^= this.isShareEnabled ? 1231 : 1237;
    h *= 1000003;
    h ^= this.page;
    h *= 1000003;
    h ^= (getSearchConfiguration == null) ? 0 : this.getSearchConfiguration.hashCode();
    h *= 1000003;
    h ^= (getActionBarIconsThemeConfiguration == null) ? 0 : this.getActionBarIconsThemeConfiguration.hashCode();
    h *= 1000003;
    h ^= (getInlineSearchThemeConfiguration == null) ? 0 : this.getInlineSearchThemeConfiguration.hashCode();
    h *= 1000003;
    h ^= (getModularSearchThemeConfiguration == null) ? 0 : this.getModularSearchThemeConfiguration.hashCode();
    h *= 1000003;
    h ^= (getOutlineThemeConfiguration == null) ? 0 : this.getOutlineThemeConfiguration.hashCode();
    h *= 1000003;
    h ^= (getThumbnailBarThemeConfiguration == null) ? 0 : this.getThumbnailBarThemeConfiguration.hashCode();
    h *= 1000003;
    h ^= (getThumbnailGridThemeConfiguration == null) ? 0 : this.getThumbnailGridThemeConfiguration.hashCode();
    return h;
  }

  public static final android.os.Parcelable.Creator<AutoParcel_PSPDFActivityConfiguration> CREATOR = new android.os.Parcelable.Creator<AutoParcel_PSPDFActivityConfiguration>() {
    @Override
    public AutoParcel_PSPDFActivityConfiguration createFromParcel(android.os.Parcel in) {
      return new AutoParcel_PSPDFActivityConfiguration(in);
    }
    @Override
    public AutoParcel_PSPDFActivityConfiguration[] newArray(int size) {
      return new AutoParcel_PSPDFActivityConfiguration[size];
    }
  };

  private final static java.lang.ClassLoader CL = AutoParcel_PSPDFActivityConfiguration.class.getClassLoader();

  private AutoParcel_PSPDFActivityConfiguration(android.os.Parcel in) {
    this((PSPDFConfiguration) in.readValue(CL), (String) in.readValue(CL), (Bundle) in.readValue(CL), (String) in.readValue(CL), (Integer) in.readValue(CL), (Boolean) in.readValue(CL), (Boolean) in.readValue(CL), (Boolean) in.readValue(CL), (Boolean) in.readValue(CL), (Boolean) in.readValue(CL), (Boolean) in.readValue(CL), (Boolean) in.readValue(CL), (Integer) in.readValue(CL), (Boolean) in.readValue(CL), (HUDViewMode) in.readValue(CL), (Boolean) in.readValue(CL), (EnumSet<AnnotationType>) in.readValue(CL), (Boolean) in.readValue(CL), (Boolean) in.readValue(CL), (Boolean) in.readValue(CL), (Boolean) in.readValue(CL), (Integer) in.readValue(CL), (SearchConfiguration) in.readValue(CL), (ActionBarIconsThemeConfiguration) in.readValue(CL), (InlineSearchThemeConfiguration) in.readValue(CL), (ModularSearchThemeConfiguration) in.readValue(CL), (OutlineThemeConfiguration) in.readValue(CL), (ThumbnailBarThemeConfiguration) in.readValue(CL), (ThumbnailGridThemeConfiguration) in.readValue(CL));
  }

  @Override
  public void writeToParcel(android.os.Parcel dest, int flags) {
          dest.writeValue(getConfiguration);
          dest.writeValue(getActivityClass);
          dest.writeValue(getActivityExtras);
          dest.writeValue(getActivityTitle);
          dest.writeValue(getLayout);
          dest.writeValue(isImmersiveMode);
          dest.writeValue(isShowPageNumberOverlay);
          dest.writeValue(isShowPageLabels);
          dest.writeValue(isThumbnailBarEnabled);
          dest.writeValue(isThumbnailGridEnabled);
          dest.writeValue(isDocumentEditorEnabled);
          dest.writeValue(isSearchEnabled);
          dest.writeValue(getSearchType);
          dest.writeValue(isPrintingEnabled);
          dest.writeValue(getHudViewMode);
          dest.writeValue(isAnnotationListEnabled);
          dest.writeValue(getListedAnnotationTypes);
          dest.writeValue(isBookmarkListEnabled);
          dest.writeValue(isBookmarkEditingEnabled);
          dest.writeValue(isOutlineEnabled);
          dest.writeValue(isShareEnabled);
          dest.writeValue(page);
          dest.writeValue(getSearchConfiguration);
          dest.writeValue(getActionBarIconsThemeConfiguration);
          dest.writeValue(getInlineSearchThemeConfiguration);
          dest.writeValue(getModularSearchThemeConfiguration);
          dest.writeValue(getOutlineThemeConfiguration);
          dest.writeValue(getThumbnailBarThemeConfiguration);
          dest.writeValue(getThumbnailGridThemeConfiguration);
      }

  @Override
  public int describeContents() {
    return 0;
  }

}
