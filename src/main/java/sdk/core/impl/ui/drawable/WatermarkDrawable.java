/*
 * Draws the given text over and over as a faint watermark, tiled and rotated 30 degrees about the
 * centre of the bounds. The tiles run from minus one width or height to twice it, covering three
 * times the bounds in each direction, so the corners stay filled after rotation.
 */
package sdk.core.impl.ui.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class WatermarkDrawable extends Drawable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String mText;

    public WatermarkDrawable(String text) {
        mText = text;
        // An alpha of 0x1A over black gives about 10% opacity.
        mPaint.setColor(0x1A000000);
        mPaint.setTextSize(36);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The horizontal step is the text width plus a 120 px gap, while rows sit 200 px apart.
        // For example, text 200 px wide repeats every 320 px.
        float step = mPaint.measureText(mText) + 120;
        // save and restore keep the rotation from carrying over to later drawing on the same
        // canvas.
        canvas.save();
        canvas.rotate(-30, bounds.centerX(), bounds.centerY());
        for (int y = -bounds.height(); y < bounds.height() * 2; y += 200) {
            for (float x = -bounds.width(); x < bounds.width() * 2; x += step) {
                canvas.drawText(mText, x, y, mPaint);
            }
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
