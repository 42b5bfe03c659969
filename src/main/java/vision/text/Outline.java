package vision.text;

import android.graphics.Point;

/**
 * Provides the corner points of an outline's bounding box.
 */
public interface Outline {

    /**
     * Returns the corners of the outline's bounding box, ordered as follows: top left, top right, bottom right,
     * bottom left.
     */
    Point[] getCornerPoints();
}
