/*
 * Supplies a Picasso transformation that draws the image into a new bitmap of the same size as a
 * rounded rectangle inset by a margin, then recycles the input.
 */
package fr.zenberel.modules.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public final class PicassoUtil {

    private PicassoUtil() {
    }

    /** Rounds the corners of the image (radius px), inside a margin (px). */
    public static Transformation roundRectTransformation(final int margin, final int stroke, final int radius) {
        return new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // The shader paints the source pixels into whatever shape is drawn; CLAMP extends
                // edge pixels if the shape goes past the image.
                paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                // With margin 4 on a 100 by 80 image the rectangle spans 4,4 to 96,76; outside it
                // the new bitmap stays transparent.
                new Canvas(output).drawRoundRect(new RectF(margin, margin, source.getWidth() - margin,
                        source.getHeight() - margin), radius, radius, paint);
                // Picasso expects the source to be recycled when a different bitmap is returned.
                if (output != source) {
                    source.recycle();
                }
                return output;
            }

            @Override
            public String key() {
                // The key names every parameter, so Picasso's cache keeps differently rounded
                // copies apart.
                return "roundRect(" + margin + "," + stroke + "," + radius + ")";
            }
        };
    }
}
