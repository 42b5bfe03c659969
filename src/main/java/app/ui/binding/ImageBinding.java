/*
 * Concrete binding for the image layout. It resolves four mapped views plus the root LinearLayout
 * from mapBindings slots and passes them to the parent. dirtyFlags, guarded by synchronized
 * blocks, starts nonzero through markDirty. l() reports it while it is nonzero, and g() clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public class ImageBinding extends AbstractImageBinding {
    private static final SparseIntArray viewIdMap;
    private final LinearLayout container;
    private long dirtyFlags;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(2131296480, 1);
        viewIdMap.put(2131296453, 2);
        viewIdMap.put(2131296674, 3);
        viewIdMap.put(2131296481, 4);
    }

    public ImageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots: the root container in slot 0 and one slot for each of the four viewIdMap
        // entries.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }

    private ImageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the icon, 1 the left panel, 4 the right panel and 3 the caption. A wrong view
        // class in a slot fails the cast.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (LinearLayout) bindings[1], (LinearLayout) bindings[4], (TextView) bindings[3]);
        this.dirtyFlags = -1;
        this.container = (LinearLayout) bindings[0];
        // Needs slot 0 to be non-null, or construction stops with NullPointerException.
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
     * Writes 1 under the lock before calling s() outside it. l() then returns true until g() runs.
     */
    public void markDirty() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        s();
    }
}
