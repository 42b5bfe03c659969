/*
 * Concrete binding that maps two ids to slots 1 and 2 and uses slot 0 as the container, feeding
 * all three to the parent constructor. dirtyFlags is guarded by the instance lock: markDirty sets
 * it to 1, l() reports nonzero as pending and g() resets it to 0.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public class TwoTextBinding extends AbstractTwoTextBinding {
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(2131296669, 1);
        viewIdMap.put(2131296663, 2);
    }

    public TwoTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    private TwoTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the title and slot 1 the subtitle. The table maps the first id to slot 1, so
        // that view becomes the subtitle.
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (TextView) bindings[2], (TextView) bindings[1]);
        this.dirtyFlags = -1;
        // Uses the container inherited from slot 0, which must not be null.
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

    public void markDirty() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        s();
    }
}
