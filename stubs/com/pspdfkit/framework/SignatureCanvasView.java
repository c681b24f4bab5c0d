// Stand-in for the PDF SDK's signature drawing surface (not in the first commit): records the strokes drawn on it in the ink colour and makes a signature of them.
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pspdfkit.R;

import java.util.ArrayList;
import java.util.List;

public final class SignatureCanvasView extends View {
    /** Told when the accept button is to show (something is drawn) or hide (the canvas is empty). */
    public interface CanvasColorListener {
        void hideAcceptButton();

        void showAcceptButton();

        void showAcceptButtonImmediately();
    }

    private final CanvasColorListener listener;
    private final List<List<PointF>> lines = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int inkColor;

    public SignatureCanvasView(Context context, CanvasColorListener listener) {
        super(context);
        this.listener = listener;
        inkColor = ContextCompat.getColor(context, R.color.pspdf__color_black);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(ViewUtils.dpToPxFloat(context, 4));
    }

    public int getInkColor() {
        return inkColor;
    }

    public void setInkColor(int inkColor) {
        this.inkColor = inkColor;
        invalidate();
    }

    /** Clears the strokes. */
    public void reset() {
        lines.clear();
        listener.hideAcceptButton();
        invalidate();
    }

    /**
     * The strokes as a signature, with y growing upwards and the drawing moved to the origin; null
     * when nothing is drawn.
     */
    public Signature getCurrentlyDrawnSignature() {
        if (lines.isEmpty()) {
            return null;
        }
        float minX = Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;
        for (List<PointF> line : lines) {
            for (PointF point : line) {
                minX = Math.min(minX, point.x);
                maxY = Math.max(maxY, point.y);
            }
        }
        List<List<PointF>> signatureLines = new ArrayList<>();
        for (List<PointF> line : lines) {
            List<PointF> signatureLine = new ArrayList<>();
            for (PointF point : line) {
                signatureLine.add(new PointF(point.x - minX, maxY - point.y));
            }
            signatureLines.add(signatureLine);
        }
        return Signature.create(inkColor, signatureLines);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lines.add(new ArrayList<PointF>());
                if (lines.size() == 1) {
                    listener.showAcceptButton();
                }
                // Falls through: the touch down is the stroke's first point.
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                lines.get(lines.size() - 1).add(new PointF(event.getX(), event.getY()));
                invalidate();
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(inkColor);
        for (List<PointF> line : lines) {
            Path path = new Path();
            path.moveTo(line.get(0).x, line.get(0).y);
            for (PointF point : line) {
                path.lineTo(point.x, point.y);
            }
            canvas.drawPath(path, paint);
        }
    }
}
