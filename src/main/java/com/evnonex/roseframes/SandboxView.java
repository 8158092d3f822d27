/*
 * Draws one bitmap through a Matrix that touch gestures change directly. onSizeChanged centres the
 * bitmap once, onTouchEvent adds translations and scales to the same matrix, and onDraw paints the
 * bitmap through it. lastX and lastY carry the finger's previous position from one move event to
 * the next, and lastSpacing carries the previous distance between two fingers.
 */
package com.evnonex.roseframes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap, first centred at its own size; one finger drags it and two fingers pinch it
 * larger or smaller about their midpoint.
 */
public class SandboxView extends View {
    private final Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private float lastX, lastY, lastSpacing;

    public SandboxView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Old sizes of zero mean this is the first layout, so later size changes keep the user's
        // placement. For example, a 1000×800 view and an 800×600 bitmap give a translation of
        // (100, 100).
        if (oldw == 0 && oldh == 0) {
            matrix.setTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The spacing is recorded as soon as the second finger lands, so the first
                // two-finger move scales relative to it.
                lastSpacing = spacing(event);
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                // The finger that stays goes on dragging from where it is.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float spacing = spacing(event);
                    // The zero guard stops a division by zero when both fingers landed on the same
                    // spot.
                    if (lastSpacing > 0) {
                        float scale = spacing / lastSpacing;
                        // postScale applies after the earlier translation, so the pivot is in view
                        // coordinates. For example, fingers moving from 100 apart to 200 apart
                        // give a scale of 2 about their midpoint.
                        matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    }
                    lastSpacing = spacing;
                } else {
                    // The no-index getX reads the first pointer. The delta since the last event
                    // moves the bitmap by exactly the finger's motion.
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                invalidate();
                break;
        }
        // Returning true claims the whole gesture, so the move and up events keep arriving.
        return true;
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
