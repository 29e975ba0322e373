/*
 * Stores four corner radii and, on every draw of its children, clips the canvas to a rounded
 * rectangle the size of the view; radii start at zero, so corners are square until
 * applyRoundedCorners is called.
 */
package fr.zenberel.modules.common.tile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A tile that clips its content to rounded corners. */
public class RoundedTileLayout extends FrameLayout {

    private final float[] radii = new float[8];
    private final Path clip = new Path();

    public RoundedTileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Corner radii in px: top left, top right, bottom right, bottom left. */
    public void applyRoundedCorners(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        int[] corners = {topLeft, topRight, bottomRight, bottomLeft};
        // addRoundRect takes eight values, an x and a y radius per corner, so each radius is
        // written twice: topLeft fills slots 0 and 1, bottomLeft slots 6 and 7.
        for (int i = 0; i < 4; i++) {
            radii[2 * i] = corners[i];
            radii[2 * i + 1] = corners[i];
        }
        // Triggers a redraw so the new radii show.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
        // Save and restore confine the clip to the children's drawing, so what is drawn after is
        // not cut.
        canvas.save();
        canvas.clipPath(clip);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
