/*
 * Computes the axis-aligned Rect enclosing an Outline by taking the smallest and largest x and y
 * over its corner points.
 */
package vision.text;

import android.graphics.Point;
import android.graphics.Rect;

abstract class Bounds {

    static Rect enclosingRect(Outline outline) {
        Point[] corners = outline.getCornerPoints();

        int left = Integer.MAX_VALUE;
        int top = Integer.MAX_VALUE;

        int right = Integer.MIN_VALUE;
        int bottom = Integer.MIN_VALUE;

        // Corners (10,5), (20,8), (18,30) and (8,27) give Rect(8, 5, 20, 30). With no corners the
        // starting values remain, so left ends up greater than right.
        for (Point point : corners) {
            left = Math.min(left, point.x);
            right = Math.max(right, point.x);

            top = Math.min(top, point.y);
            bottom = Math.max(bottom, point.y);
        }

        return new Rect(left, top, right, bottom);
    }
}
