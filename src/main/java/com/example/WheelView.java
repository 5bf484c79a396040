/*
 * Draws vertical tick lines that scroll with a clamped horizontal offset. Callers set the inset,
 * scale and limit, pass drag distances to moveBy, and read the offset back with getOffset.
 */
package com.example;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The mode wheel. Dragging moves its offset, kept within 0..limit, and the ticks are drawn
 * shifted by that offset.
 */
public class WheelView extends View {
    // Design distance between two ticks, before scaling.
    private static final float TICK_SPACING = 24f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The inset is in design units. onDraw multiplies it by scale, leaving the same margin on both
     * sides and at top and bottom.
     */
    private int innerLeft = 0;
    private int innerTop = 0;
    private float scale = 1f;
    private int limit = 0;
    private float offset = 0;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2f);
    }

    public void setInnerOffset(int left, int top) {
        innerLeft = left;
        innerTop = top;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Clamps to 0..limit. With limit 300, an offset of 290 plus 20 gives 300, and 10 minus 30
     * gives 0. A limit of 0 or below pins the offset at 0. setLimit does not re-clamp, so a
     * lowered limit applies at the next move.
     */
    public void moveBy(float distance) {
        offset = Math.max(0, Math.min(limit, offset + distance));
    }

    public float getOffset() {
        return offset;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float spacing = TICK_SPACING * scale;
        float top = innerTop * scale;
        float bottom = getHeight() - top;
        // The first tick sits at the left inset plus offset mod spacing, so the ticks wrap every
        // spacing. With scale 2, innerLeft 10 and offset 100, spacing is 48 and the first x is 20
        // + 4 = 24. A scale of 0 makes the remainder NaN, so no tick is drawn.
        for (float x = innerLeft * scale + offset % spacing; x < getWidth() - innerLeft * scale; x += spacing) {
            canvas.drawLine(x, top, x, bottom, paint);
        }
    }
}
