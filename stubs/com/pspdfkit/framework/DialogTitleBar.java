// Stand-in for the PDF SDK's dialog title bar (not in the first commit): the style it is given.
package com.pspdfkit.framework;

public final class DialogTitleBar {
    public interface TitleBarStyle {
        int getPrimaryColor();

        int getTitleBarColor();

        int getTitleTextColor();

        int getTitleTextSize();

        int getTitleHeight();

        int getTitlePadding();

        int getCornerRadius();
    }
}
