/*
 * Builds one screen-space bounding box from the rectangles an overlay draws. Each rectangle's four
 * corners are mapped through a 2D affine matrix. clear starts a new measurement and add feeds
 * rectangles in. box reads the result rounded outward to whole pixels, while ownBox maps the
 * extreme corners back through a scale-and-translate triple, so the unmoved box of an overlay
 * drawn moved can be recovered.
 */
package com.teldavo.configext.client;

/** The combined extent of the rectangles an overlay draws, mapped to the screen,
 *  which becomes the overlay's box.
 *  @see OverlayBoxes
 *  @see OverlayLayout */
public final class OverlayExtent
{
    /**
     * These bounds mean something only while any is true; clear leaves the old values, and the
     * next corner overwrites them.
     */
    private float minX, minY, maxX, maxY;
    private boolean any;

    /** Forget every rectangle; call before rendering an overlay. */
    public void clear()
    {
        this.any = false;
    }

    /** Whether anything has been added since the last clear. */
    public boolean any()
    {
        return this.any;
    }

    /** Add one rect from (x1,y1) to (x2,y2) of the local space, under the given
     *  matrix entries (m00, m01, m10, m11 scale and rotate, m30 and m31 translate),
     *  so rotated or flipped rects are reached too. Empty rects are skipped. */
    public void add(float x1, float y1, float x2, float y2,
                    float m00, float m01, float m10, float m11, float m30, float m31)
    {
        // A rectangle with zero width or height is skipped before mapping, so it never widens the
        // box.
        if (x1 == x2 || y1 == y2)
        {
            return;
        }
        // All four corners are mapped because under rotation or a flip any of them can be the
        // extreme one: x' = m00*x + m10*y + m30, y' = m01*x + m11*y + m31.
        corner(m00 * x1 + m10 * y1 + m30, m01 * x1 + m11 * y1 + m31);
        corner(m00 * x2 + m10 * y1 + m30, m01 * x2 + m11 * y1 + m31);
        corner(m00 * x1 + m10 * y2 + m30, m01 * x1 + m11 * y2 + m31);
        corner(m00 * x2 + m10 * y2 + m30, m01 * x2 + m11 * y2 + m31);
    }

    /** Add one unrotated rect (x1,y1) to (x2,y2) in the local space. */
    public void add(float x1, float y1, float x2, float y2)
    {
        this.add(x1, y1, x2, y2, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f);
    }

    private void corner(float x, float y)
    {
        // A NaN or infinite corner is dropped, so one bad value cannot stretch the box without
        // limit.
        if (Float.isNaN(x) || Float.isNaN(y) || Float.isInfinite(x) || Float.isInfinite(y))
        {
            return;
        }
        // The first corner after clear seeds all four bounds.
        if (!this.any)
        {
            this.maxX = this.minX = x;
            this.maxY = this.minY = y;
            this.any = true;
            return;
        }
        if (x < this.minX) this.minX = x;
        if (x > this.maxX) this.maxX = x;
        if (y < this.minY) this.minY = y;
        if (y > this.maxY) this.maxY = y;
    }

    /** The box on the screen as {x, y, width, height} in whole pixels; {@code null} when nothing was drawn. */
    public int[] box()
    {
        if (!this.any)
        {
            return null;
        }
        return round(this.minX, this.minY, this.maxX, this.maxY);
    }

    /** The box with the transform {@code t} taken off again; the drawn box when
     *  {@code t} is {@code null}, {@code null} when nothing was drawn. */
    public int[] ownBox(float[] t)
    {
        if (!this.any)
        {
            return null;
        }
        if (t == null)
        {
            return this.box();
        }
        // Only the min and max corners are mapped back, which holds because the triple has one
        // uniform scale and no rotation; min and max are taken again so the result stays ordered
        // whatever the sign of the scale.
        float[] a = OverlayLayout.unmoved(this.minX, this.minY, t);
        float[] b = OverlayLayout.unmoved(this.maxX, this.maxY, t);
        return round(Math.min(a[0], b[0]), Math.min(a[1], b[1]),
            Math.max(a[0], b[0]), Math.max(a[1], b[1]));
    }

    private static int[] round(float x1, float y1, float x2, float y2)
    {
        // The small tolerance keeps float noise near integer positions from adding a whole pixel.
        int left = (int) Math.floor(x1 + 1.0e-3f);
        int top = (int) Math.floor(y1 + 1.0e-3f);
        int right = (int) Math.ceil(x2 - 1.0e-3f);
        int bottom = (int) Math.ceil(y2 - 1.0e-3f);
        // Width and height are at least 1; e.g. x from 10.0004 to 10.0008 gives left 10 and right
        // ceil(9.9998) = 10, so width 0 becomes 1.
        return new int[]{left, top, Math.max(1, right - left), Math.max(1, bottom - top)};
    }
}
