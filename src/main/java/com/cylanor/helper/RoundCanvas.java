/*
 * Fills the view with a color from its styled attributes, then erases a centered circle so only
 * the corners keep that color, and strokes a shadowed dark gray ring just inside the circle.
 */
package com.cylanor.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.cylanor.AttrIds;

public class RoundCanvas extends View {

    private final int color;

    public RoundCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.roundCanvasAttrs);

        try {
            // With the attribute unset, the fill is 0, which is fully transparent.
            this.color = a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        float cX  = canvas.getWidth() / 2.0F;
        float cY = canvas.getHeight() / 2.0F;

        Paint paint = new Paint();

        paint.setColor(color);
        canvas.drawRect(0, 0, cX*2, cY*2, paint);

        // Cut a transparent circle out of the filled background
        paint.setColor(Color.GREEN);
        // DST_OUT erases wherever the circle is opaque, so only the paint's alpha matters, not its
        // green hue.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawCircle(cX, cY, cX, paint);

        Paint borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.DKGRAY);
        borderPaint.setStrokeWidth(3f);
        borderPaint.setAntiAlias(true);
        borderPaint.setShadowLayer(8f, 0f, 8f, Color.parseColor("#2C000000"));
        // An inset of 2 keeps the 3-pixel stroke inside the view; a 200-wide view puts the ring at
        // radius 98.
        canvas.drawCircle(cX, cY, cX - 2f, borderPaint);
    }

}
