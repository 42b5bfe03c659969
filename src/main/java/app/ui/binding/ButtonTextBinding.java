/*
 * Concrete binding that locates its views through ViewDataBinding.mapBindings and a fixed
 * id-to-slot table. It hands the resulting array slots to the abstract parent's fields. A single
 * dirtyFlags word, guarded by the instance lock, records whether a rebind is pending; markDirty
 * sets it and g() clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public class ButtonTextBinding extends AbstractButtonTextBinding {
    private static final SparseIntArray viewIdMap;
    private final LinearLayout container;
    private long dirtyFlags;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(2131296669, 1);
        viewIdMap.put(2131296659, 2);
        viewIdMap.put(2131296663, 3);
        viewIdMap.put(2131296345, 4);
    }

    public ButtonTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots are requested: slot 0 for the root container and slots 1 to 4 for the four
        // entries in viewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }

    private ButtonTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 becomes the button, slot 2 the title, slot 3 the subtitle and slot 1 the detail
        // text. A view of the wrong class in any slot throws ClassCastException here.
        super(bindingComponent, root, 0, (Button) bindings[4], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[1]);
        this.dirtyFlags = -1;
        // Slot 0 must hold a view, otherwise the setTag call that follows throws
        // NullPointerException.
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        markDirty();
    }

    @Override
    protected void g() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean l() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Sets the flag inside the lock so that l() reads a consistent value, and calls s() only after
     * the lock is released.
     */
    public void markDirty() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        s();
    }
}
