/*
 * Keeps one Matrix as the image's whole transform. ajustarInicio resets it to a centred fit
 * whenever the size or the drawable changes. The scale detector multiplies it around the fingers'
 * focus, and one-finger moves translate it. After each change, ajustarLimites pulls it back so the
 * image leaves no gap it could cover. escala is the zoom relative to the fit, so 1 is the fitted
 * size.
 */
package com.melnozo.resume.usa.utils.zoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that fits its image in the view and lets the user zoom it with two fingers (1x to 5x)
 * and move it with one. The image is kept inside the view.
 */
public class ZoomImageView extends AppCompatImageView {

    private static final float ESCALA_MAXIMA = 5f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleGestureDetector;
    /**
     * Kept between 1 and ESCALA_MAXIMA, and reset to 1 each time the fit is recomputed.
     */
    private float escala = 1f;
    private float ultimoX;
    private float ultimoY;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setImageMatrix only takes effect with the MATRIX scale type; other scale types ignore
        // it.
        setScaleType(ScaleType.MATRIX);
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float fator = detector.getScaleFactor();
                // The clamp is applied to the total zoom, and the step is recomputed from it. At
                // escala 4, a factor of 1.5 would give 6; it is clamped to 5, and the matrix is
                // scaled by 5/4 = 1.25.
                float nova = Math.max(1f, Math.min(ESCALA_MAXIMA, escala * fator));
                fator = nova / escala;
                escala = nova;
                matrix.postScale(fator, fator, detector.getFocusX(), detector.getFocusY());
                ajustarLimites();
                return true;
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ajustarInicio();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        ajustarInicio();
    }

    /**
     * Fits the whole image, centred, at scale 1.
     */
    private void ajustarInicio() {
        Drawable d = getDrawable();
        // Before layout the size is 0, and some drawables report -1, so nothing is fitted yet. The
        // call from onSizeChanged then does the fit.
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        escala = 1f;
        matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so isInProgress() below is already current for this
        // MOVE.
        scaleGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                ultimoX = event.getX();
                ultimoY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning is skipped while pinching or with more than one finger. The last point
                // is still updated, so the image does not jump when panning resumes.
                if (!scaleGestureDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - ultimoX, event.getY() - ultimoY);
                    ajustarLimites();
                }
                ultimoX = event.getX();
                ultimoY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays down becomes the reference for the next move.
                int resta = event.getActionIndex() == 0 ? 1 : 0;
                ultimoX = event.getX(resta);
                ultimoY = event.getY(resta);
                break;
        }
        // Consuming every event, DOWN included, keeps the following MOVE and UP events coming to
        // this view.
        return true;
    }

    /**
     * Centres the image along a side smaller than the view, otherwise keeps its edges outside the
     * view's edges.
     */
    private void ajustarLimites() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(r);
        float dx = 0;
        float dy = 0;
        // With a view 1000 px wide: an image 800 wide at left 50 moves by 50 to sit at 100; one
        // 1500 wide at left 20 moves by -20; one 1500 wide with its right edge at 900 moves by
        // 100.
        if (r.width() <= getWidth()) dx = (getWidth() - r.width()) / 2 - r.left;
        else if (r.left > 0) dx = -r.left;
        else if (r.right < getWidth()) dx = getWidth() - r.right;
        if (r.height() <= getHeight()) dy = (getHeight() - r.height()) / 2 - r.top;
        else if (r.top > 0) dy = -r.top;
        else if (r.bottom < getHeight()) dy = getHeight() - r.bottom;
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }
}
