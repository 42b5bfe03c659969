/*
 * Maps string keys to overlays. Its size() removes null-valued entries for good, so a map holding
 * {"a": overlay, "b": null} returns 1 and no longer holds "b".
 */
package com.fenvolia.autotools.webscreen.overlay;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NonNullValueMap extends HashMap<String, WebScreenOverlay> {
    @Override
    public int size() {
        // drop entries without an overlay before counting
        Iterator<Map.Entry<String, WebScreenOverlay>> iterator = entrySet().iterator();
        while (iterator.hasNext()) {
            WebScreenOverlay value = iterator.next().getValue();
            if (value == null)
                iterator.remove();
        }
        return super.size();
    }
}
