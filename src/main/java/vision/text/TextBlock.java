/*
 * Wraps the lines grouped into one block and derives the block's corner points, bounding box,
 * dominant language and joined text from them. Each derived value is computed on first request and
 * cached in a field. getBoundingBox builds on getCornerPoints through Bounds.enclosingRect. The
 * components array is filled only in the constructor, which keeps those caches consistent.
 */
package vision.text;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.SparseArray;

import com.google.android.gms.internal.vision.f2_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A block of recognized text made of one or more lines.
 */
public class TextBlock implements Outline {

    private com.google.android.gms.internal.vision.f_2[] components;

    private Rect boundingBox;

    private Point[] cornerPoints;

    private String language;

    TextBlock(SparseArray<com.google.android.gms.internal.vision.f_2> paragraphs) {
        // valueAt walks a SparseArray in ascending key order, so the components follow the keys
        // used when the lines were added.
        components = new com.google.android.gms.internal.vision.f_2[paragraphs.size()];
        for (int i = 0; i < components.length; i++) {
            components[i] = paragraphs.valueAt(i);
        }
    }

    /**
     * Every line is moved into the first line's rotated coordinate space, the lines are bounded there and the
     * bounds are rotated back and moved to the first line's position.
     */
    @Override
    public Point[] getCornerPoints() {
        // The cached array itself is returned on later calls, so a caller that changes its points
        // also changes the cache.
        if (cornerPoints == null) {
            if (components.length == 0) {
                cornerPoints = new Point[0];
            } else {
                int left = Integer.MAX_VALUE;
                int top = Integer.MAX_VALUE;

                int right = Integer.MIN_VALUE;
                int bottom = Integer.MIN_VALUE;
                for (int i = 0; i < components.length; i++) {
                    f2_2 box = components[i].m;
                    f2_2 origin = components[0].m;
                    // Negating origin.i and origin.m moves the first component to (0, 0). With
                    // origin (100, 40), a component at (110, 60) moves to (10, 20).
                    int offsetX = -origin.i;
                    int offsetY = -origin.m;
                    // origin.p goes through Math.toRadians, so it is handled as degrees. At 0 the
                    // sine is 0 and the cosine 1, and the rotation changes nothing.
                    double sine = Math.sin(Math.toRadians(origin.p));
                    double cosine = Math.cos(Math.toRadians(origin.p));

                    Point[] points = new Point[4];
                    Point start = new Point(box.i, box.m);
                    start.offset(offsetX, offsetY);
                    points[0] = start;

                    int x = start.x;
                    int y = start.y;
                    // The int casts truncate toward zero, so a rotated corner can shift by up to a
                    // pixel.
                    int rotX = (int) (x * cosine + y * sine);
                    int rotY = (int) (-x * sine + y * cosine);
                    start.x = rotX;
                    start.y = rotY;

                    // box.n is added along x and box.o along y in the rotated space. Continuing
                    // the example at angle 0, with n 50 and o 20, the corners are (10,20),
                    // (60,20), (60,40) and (10,40).
                    points[1] = new Point(box.n + rotX, rotY);
                    points[2] = new Point(box.n + rotX, box.o + rotY);
                    points[3] = new Point(rotX, rotY + box.o);

                    for (int j = 0; j < 4; j++) {
                        Point point = points[j];
                        left = Math.min(left, point.x);
                        right = Math.max(right, point.x);
                        top = Math.min(top, point.y);
                        bottom = Math.max(bottom, point.y);
                    }
                }

                f2_2 origin = components[0].m;
                double sine = Math.sin(Math.toRadians(origin.p));
                double cosine = Math.cos(Math.toRadians(origin.p));

                cornerPoints = new Point[]{
                        new Point(left, top),
                        new Point(right, top),
                        new Point(right, bottom),
                        new Point(left, bottom)
                };

                for (int j = 0; j < 4; j++) {
                    Point point = cornerPoints[j];

                    int x = point.x;
                    int y = point.y;
                    // This inverts the earlier rotation using the same first-component angle, and
                    // the offset then undoes the earlier shift, so (10,20) returns to (110,60).
                    point.x = (int) (x * cosine - y * sine);
                    point.y = (int) (x * sine + y * cosine);

                    point.offset(origin.i, origin.m);
                }
            }
        }
        return cornerPoints;
    }

    public Rect getBoundingBox() {
        if (boundingBox == null) {
            boundingBox = Bounds.enclosingRect(this);
        }
        return boundingBox;
    }

    /**
     * Returns the language that most lines within this block have been tagged with, or "und" if there is none.
     */
    public String getLanguage() {
        if (language != null) {
            return language;
        }

        HashMap<String, Integer> counts = new HashMap<>();
        for (com.google.android.gms.internal.vision.f_2 component : components) {
            int count = 0;
            if (counts.containsKey(component.r)) {
                count = counts.get(component.r);
            }

            counts.put(component.r, count + 1);
        }

        // With no components the entry set is empty and Collections.max throws
        // NoSuchElementException. Among tied counts, the winner depends on HashMap iteration
        // order.
        Map.Entry<String, Integer> tagWithMostHits = Collections.max(counts.entrySet(), new CountComparator(this));
        language = tagWithMostHits.getKey();
        if (language == null || language.isEmpty()) {
            language = "und";
        }

        return language;
    }

    public String getValue() {
        if (components.length == 0) {
            return "";
        }
        // The first component seeds the builder, and each later one is preceded by a newline.
        // Three components give "a\nb\nc", with no trailing newline.
        StringBuilder result = new StringBuilder(components[0].p);
        for (int i = 1; i < components.length; i++) {
            result.append("\n").append(components[i].p);
        }
        return result.toString();
    }
}
