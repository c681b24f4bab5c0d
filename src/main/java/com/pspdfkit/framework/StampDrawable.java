/*
 * Draws a text stamp annotation as vector shapes: a pencil or cross icon for two special subjects,
 * otherwise a filled note-shaped or rounded-rectangle outline with the subject text and optional
 * subtext fitted inside. The constructor picks one of four styles from the lowercased subject and
 * converts dp sizes to pixels. onBoundsChange then builds every path, paint and text rectangle for
 * the current bounds, and draw paints only what onBoundsChange has created, so nothing appears
 * before positive-size bounds are set. Colors come from the annotation when it is not transparent,
 * otherwise from a table keyed by predefined stamp type.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.pspdfkit.annotations.StampAnnotation;
import com.pspdfkit.annotations.utils.PredefinedStampType;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Renders a stamp annotation that contains no image data. If the stamp has no subject text, an exception is thrown.
 */
public final class StampDrawable extends Drawable {

    /**
     * Subjects resolving to these types get the note-shaped outline, and their text starts a fifth
     * of the width in from the left, unless the subject already matched the accepted or rejected
     * case.
     */
    private static final Set<PredefinedStampType> handwrittenStampTypes = new HashSet<>(Arrays.asList(
            PredefinedStampType.INITIAL_HERE, PredefinedStampType.SIGN_HERE, PredefinedStampType.WITNESS));

    // A map from PredefinedStampType to color.
    private static final Map<PredefinedStampType, Integer> colorsByType = new HashMap<>();

    static {
        // Types that share a value here draw in the same color; types missing from the map fall
        // back to the default in getStampColor.
        colorsByType.put(PredefinedStampType.APPROVED, -13281254);
        colorsByType.put(PredefinedStampType.COMPLETED, -13281254);
        colorsByType.put(PredefinedStampType.FINAL, -13281254);
        colorsByType.put(PredefinedStampType.VOID, -8781810);
        colorsByType.put(PredefinedStampType.NOT_APPROVED, -8781810);
        colorsByType.put(PredefinedStampType.REJECTED, -8781810);
        colorsByType.put(PredefinedStampType.INITIAL_HERE, -13491091);
        colorsByType.put(PredefinedStampType.SIGN_HERE, -11010038);
        colorsByType.put(PredefinedStampType.WITNESS, -3563453);
        colorsByType.put(PredefinedStampType.CUSTOM, Color.rgb(0x42, 0x42, 0x42));
    }

    /**
     * Created once and shared by every text paint; the bold italic face is used for main text
     * whose predefined type reports isStandard.
     */
    private static final Typeface boldTypeface =
            Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);

    private static final Typeface boldItalicTypeface =
            Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);

    /**
     * Values held in the style field: ACCEPTED and REJECTED draw a scaled icon path with no text,
     * STANDARD draws the note outline with text, and CUSTOM draws the rounded rectangle with text.
     */
    static final class StampStyle {
        public static final int ACCEPTED = 1;
        public static final int REJECTED = 2;
        public static final int STANDARD = 3;
        public static final int CUSTOM = 4;

        protected StampStyle() {}
    }

    private final DisplayMetrics displayMetrics;
    private final StampAnnotation stampAnnotation;
    /**
     * Both stay -1 until setIntrinsicSize is called, which Drawable callers read as having no
     * intrinsic size.
     */
    private int intrinsicWidth = -1;
    private int intrinsicHeight = -1;
    private final int style;

    private Paint fillPaint;
    private Paint outlinePaint;
    private Path fillPath;
    private Path outlinePath;
    private Paint textPaint;
    private Paint subtextPaint;
    private RectF textBounds;
    private RectF subtextBounds;

    private float cornerRadius;
    private float strokeWidth;
    private float horizontalPadding;
    private float verticalPadding;
    private float subtextPadding;
    private float maxSubtextHeight;
    /**
     * Lowercased with Locale.US so that the subject comparisons in the constructor do not depend
     * on the device locale.
     */
    private final String subject;

    /**
     * @param context Resources reference to use for dimensions and text styling.
     * @param stamp The stamp to be drawn. The annotation must contain a subject.
     * @throws IllegalArgumentException If no subject text is set on the StampAnnotation.
     */
    public StampDrawable(Context context, StampAnnotation stamp) {
        super();

        // A null subject leaves no text to draw, so construction fails before any field is set.
        if (stamp.getSubject() == null) {
            throw new IllegalArgumentException("StampDrawable can't be used with image stamps.");
        }

        this.stampAnnotation = stamp;
        this.subject = stamp.getSubject().toLowerCase(Locale.US); // (for comparison / checking)

        // Choose the appropriate style for the stamp.
        if (subject.equals("accepted") && stamp.getSubtext() == null) {
            // Only the exact subject "accepted" with no subtext takes the pencil icon; with
            // subtext it falls through to the later checks.
            style = StampStyle.ACCEPTED;
        } else if (subject.equals("rejected") && stamp.getSubtext() == null) {
            style = StampStyle.REJECTED;
        } else if (handwrittenStampTypes.contains(PredefinedStampType.fromSubject(subject))) {
            style = StampStyle.STANDARD;
        } else {
            // Any subject not matched above draws as a rounded rectangle with text.
            style = StampStyle.CUSTOM;
        }

        // Sizes are converted from dp once here, so they follow the display density but not later
        // bounds changes; maxSubtextHeight caps the subtext band at 26 dp.
        this.cornerRadius = ViewUtils.dpToPxFloat(context, 6f);
        this.strokeWidth = ViewUtils.dpToPxFloat(context, 1f);
        this.horizontalPadding = ViewUtils.dpToPxFloat(context, 6f);
        this.verticalPadding = ViewUtils.dpToPxFloat(context, 4f);
        this.subtextPadding = ViewUtils.dpToPxFloat(context, 2f);
        this.displayMetrics = context.getResources().getDisplayMetrics();
        this.maxSubtextHeight = ViewUtils.dpToPxFloat(context, 26f);
    }

    /**
     * Called from setBounds after the new bounds are stored, so bounds and getBounds hold the same
     * rectangle; when either is empty the paths and paints built for earlier bounds remain and no
     * redraw is requested.
     */
    @Override
    protected final void onBoundsChange(Rect bounds) {
        // Ignore invalid bounds.
        if (bounds.width() <= 0 || bounds.height() <= 0 || getBounds().width() <= 0 || getBounds().height() <= 0) {
            return;
        }

        // Special stamps with pre-transformed paths.
        if (style == StampStyle.ACCEPTED) {
            int color = -13281254;
            // configurePaths scales the icon path by width/100 and height/100 and flips it
            // vertically.
            configurePaths(GraphicsUtils.createPencilPath(), color);
        } else if (style == StampStyle.REJECTED) {
            int color = -8781810;
            configurePaths(GraphicsUtils.createCrossPath(), color);
        } else {
            boolean note = (style == StampStyle.STANDARD);

            int colorNormal = getStampColor();

            // Paths and paints for fill & outline.
            fillPaint = createFillPaint(ColorContrast.lightenColor(colorNormal, .5f));
            // The outline is painted with a fill paint rather than a stroke, so its path must
            // itself describe the border shape.
            outlinePaint = createFillPaint(colorNormal);

            RectF adjustedBounds = new RectF(getBounds());
            if (note) {
                float radius = cornerRadius;
                // A larger corner radius on the same rectangle pulls the fill's corners inside the
                // outline's outer curve.
                float inset = strokeWidth / 3;
                fillPath = GraphicsUtils.createNoteIconPath(adjustedBounds, radius + inset, radius + inset, 0);
                outlinePath = GraphicsUtils.createNoteIconPath(adjustedBounds, radius, radius, strokeWidth);
            } else {
                float radius = cornerRadius;
                float inset = strokeWidth / 3;
                fillPath = new Path();
                fillPath.addRoundRect(adjustedBounds, radius + inset, radius + inset, Path.Direction.CW);
                fillPath.setFillType(Path.FillType.EVEN_ODD);

                outlinePath = new Path();
                outlinePath.addRoundRect(adjustedBounds, radius, radius, Path.Direction.CW);
                outlinePath.setFillType(Path.FillType.EVEN_ODD);

                RectF innerPathBounds = new RectF(adjustedBounds);
                innerPathBounds.inset(strokeWidth, strokeWidth);
                // Under even-odd filling the inner rectangle cuts a hole, leaving a ring
                // strokeWidth thick; when the bounds are no more than two strokes wide or tall the
                // hole is skipped and the outline covers the whole shape.
                if (innerPathBounds.width() > 0 && innerPathBounds.height() > 0) {
                    outlinePath.addRoundRect(innerPathBounds, radius - strokeWidth, radius - strokeWidth, Path.Direction.CW);
                }
            }

            // Adjust bounds inside of the stroke-bounds.
            adjustedBounds.inset(strokeWidth / 2, strokeWidth / 2);

            // Draw the text in the stamp.
            boolean standard = (style == StampStyle.STANDARD);
            // Text uses the same color as the outline, so an overridden annotation color tints
            // both.
            int textColor = getStampColor();

            String mainText = getDisplayText();
            String subtext = stampAnnotation.getSubtext();

            textBounds = new RectF(adjustedBounds);
            if (standard) {
                // The left fifth stays free, e.g. 200 px of adjusted width moves the text's left
                // edge 40 px to the right.
                textBounds.left += (adjustedBounds.width() / 5);
            }

            subtextBounds = new RectF(adjustedBounds);
            if (standard) {
                subtextBounds.left += (adjustedBounds.width() / 5);
            }

            if (subtext != null) {
                // The subtext band takes half the height up to maxSubtextHeight: at density 2 the
                // cap is 52 px, so a 160 px tall box gives min(80, 52) = 52 px, and the main text
                // loses that much from its bottom.
                float height = Math.min((adjustedBounds.height() / 2f), maxSubtextHeight);
                textBounds.bottom -= height;

                subtextBounds.top = subtextBounds.bottom - height;
                subtextBounds.inset(horizontalPadding, subtextPadding);

                subtextPaint = createTextPaint(textColor, false);
                // The chosen size is the largest that fits the band's width and three quarters of
                // its height; insetRectToCenterText then adjusts subtextBounds so that its left
                // and bottom, used by draw as the text origin, center the text.
                float size = GraphicsUtils.findMaxTextSize(subtext, subtextPaint, subtextBounds.width(), subtextBounds.height() * .75f, displayMetrics);
                subtextPaint.setTextSize(size);
                GraphicsUtils.insetRectToCenterText(subtext, subtextBounds, subtextPaint);
            }

            textBounds.inset(horizontalPadding, verticalPadding);

            PredefinedStampType type = PredefinedStampType.fromSubject(stampAnnotation.getSubject());
            // The type is looked up from the raw subject here, not from the lowercased field.
            boolean italic = (type != null && type.isStandard());
            textPaint = createTextPaint(textColor, italic);
            // The main text may fill two thirds of its box height, which is reduced by the subtext
            // band when one is present.
            float size = GraphicsUtils.findMaxTextSize(mainText, textPaint, textBounds.width(), textBounds.height() * 0.6666667f, displayMetrics);
            textPaint.setTextSize(size);

            if (subtext != null) {
                // After the font size is chosen, the bottom is moved to sit verticalPadding above
                // the subtext band so the centering below uses the final space.
                textBounds.bottom = subtextBounds.top - verticalPadding;
            }
            GraphicsUtils.insetRectToCenterText(mainText, textBounds, textPaint);
        }

        // Requests a redraw so the rebuilt state is painted; the early return above skips this.
        invalidateSelf();
    }

    @Override
    public final void draw(Canvas canvas) {
        // Each part is drawn only if onBoundsChange created it, so the accepted and rejected
        // styles draw no text.
        if (fillPath != null && fillPaint != null) {
            canvas.drawPath(fillPath, fillPaint);
        }

        if (outlinePath != null && outlinePaint != null) {
            canvas.drawPath(outlinePath, outlinePaint);
        }

        if (textPaint != null && textBounds != null) {
            String text = getDisplayText();
            // The string is fetched again on each draw, while its size and baseline position were
            // fixed in onBoundsChange.
            canvas.drawText(text, textBounds.left, textBounds.bottom, textPaint);
        }

        if (subtextPaint != null && subtextBounds != null) {
            String subtext = stampAnnotation.getSubtext();
            if (subtext != null) {
                // The subtext is read again and checked for null because the paint may exist from
                // earlier bounds.
                canvas.drawText(subtext, subtextBounds.left, subtextBounds.bottom, subtextPaint);
            }
        }
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) { }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Only changes what getIntrinsicWidth and getIntrinsicHeight return; bounds and paths are
     * unaffected.
     */
    public final void setIntrinsicSize(int width, int height) {
        this.intrinsicWidth = width;
        this.intrinsicHeight = height;
    }

    @Override
    public final int getIntrinsicWidth() {
        return intrinsicWidth;
    }

    @Override
    public final int getIntrinsicHeight() {
        return intrinsicHeight;
    }

    /* -------------- Private implementation ---------------- */

    private void configurePaths(Path path, int color) {
        // Both fields refer to one path object, so the single transform below scales both, and
        // draw fills the shape and then strokes the same shape over it.
        this.fillPath = path;
        this.outlinePath = path;

        int width = getBounds().width();
        int height = getBounds().height();
        float scaleX = width / 100.0f;
        float scaleY = height / 100.0f;
        // The stroke width follows the larger axis scale, e.g. 300 by 150 px bounds give scales 3
        // and 1.5 and a 6 px stroke.
        float maxScale = Math.max(scaleX, scaleY);

        Matrix scaleMatrix = new Matrix();
        // The negative y scale flips the path and the translate by height moves it back into the
        // bounds, so a point at y 0 ends at y = height.
        scaleMatrix.setScale(scaleX, -scaleY);
        scaleMatrix.postTranslate(0, height);

        fillPath.transform(scaleMatrix);

        // Paths and paints for fill & outline.
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        // Icon fills are lightened by 0.35, less than the 0.5 used for text stamps.
        fillPaint.setColor(ColorContrast.lightenColor(color, 0.35f));
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);

        outlinePaint = new Paint();
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(maxScale * 2.f);
        outlinePaint.setColor(color);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setDither(true);
    }

    private static Paint createFillPaint(int color) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setDither(true);
        return paint;
    }

    private static Paint createTextPaint(int color, boolean italic) {
        Paint paint = new Paint();
        paint.setTypeface(italic ? boldItalicTypeface : boldTypeface);
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setDither(true);
        return paint;
    }

    private int getStampColor() {
        // Use annotation color, if it was overridden.
        if (stampAnnotation.getColor() != Color.TRANSPARENT) {
            return stampAnnotation.getColor();
        }

        // Otherwise, choose a color based on the predefined stamp type.
        PredefinedStampType type = PredefinedStampType.fromSubject(subject);
        // A subject without a predefined type resolves to a key the table lacks, and so does any
        // type not listed; both get the fixed fallback color.
        return colorsByType.containsKey(type) ? colorsByType.get(type) : -15459505;
    }

    private String getDisplayText() {
        String text = "";
        // The localized subject takes precedence over the raw one; when both are null an empty
        // string is drawn.
        if (stampAnnotation.getLocalizedSubject() != null) {
            text = stampAnnotation.getLocalizedSubject();
        } else if (stampAnnotation.getSubject() != null) {
            text = stampAnnotation.getSubject();
        }
        return text.toUpperCase();
    }
}
