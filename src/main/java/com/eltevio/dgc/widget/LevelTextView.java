/*
 * Draws a level badge: a rounded rectangle in a color chosen per level fills the whole view, and
 * the text is centered on it in white. setTextLevel picks the color and sets the text, and onDraw
 * paints both with two paints built once at construction.
 */
package com.eltevio.dgc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.eltevio.dgc.util.TextStyleUtil;
import com.ixmerel.tools.log.ExceptionLogger;

import selnotia.zbzq.R;

public class LevelTextView extends TextView {
    /**
     * Reused on every draw; onDraw sets all four edges from the measured size before using it.
     */
    RectF bounds = new RectF();
    private Paint backgroundPaint;
    private Paint textPaint;
    private Context context;

    public LevelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        initPaints();
    }

    public LevelTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initPaints();
    }

    private void initPaints() {
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setDither(true);

        textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(getResources().getColor(R.color.white));
        ExceptionLogger.debug("getTextSize()" + getTextSize());
        // The size is copied once, at construction, so a later setTextSize on the view does not
        // reach this paint.
        textPaint.setTextSize(getTextSize());
    }

    public void setTextLevel(int textLevel) {
        // The color comes from a resource id given by TextStyleUtil, and the text becomes LV plus
        // the number, for example LV5 for level 5.
        backgroundPaint.setColor(getResources().getColor(TextStyleUtil.getLevelColor(textLevel)));
        super.setText("LV" + textLevel);
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The background is drawn after the superclass pass, so it covers whatever that pass
        // painted, and the centered text goes on top.
        super.onDraw(canvas);
        bounds.left = 0;
        bounds.right = getMeasuredWidth();
        bounds.top = 0;
        bounds.bottom = getMeasuredHeight();
        canvas.drawRoundRect(bounds, 3, 3, backgroundPaint);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
        // Baseline that centers the font box: with height 40, top -30 and bottom 8 the box is 38
        // tall, so y = 40 - 1 - 8 = 31 and the glyphs span 1 to 39.
        float y = getMeasuredHeight() - (getMeasuredHeight() - fontTotalHeight) / 2 - fontMetrics.bottom;
        canvas.drawText(getText().toString(), getMeasuredWidth() / 2, y, textPaint);
    }
}
