/*
 * Orders tag-to-count entries by count alone, smallest first, so Collections.max picks the most
 * frequent tag.
 */
package vision.text;

import java.util.Comparator;
import java.util.Map;

final class CountComparator implements Comparator<Map.Entry<String, Integer>> {
    CountComparator(TextBlock block) {
    }

    @Override
    public final int compare(Map.Entry<String, Integer> tag1, Map.Entry<String, Integer> tag2) {
        return tag1.getValue().compareTo(tag2.getValue());
    }
}
