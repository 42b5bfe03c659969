/*
 * Concrete binding for the five-field form. It maps five ids to slots 1 to 5 and takes slot 0 as
 * the ScrollView root. After construction markDirty leaves dirtyFlags at 1. l() reports that as
 * pending until g() resets it to 0, and every access holds the instance lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

public class FiveEditBinding extends AbstractFiveEditBinding {
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags;
    private final ScrollView scrollContainer;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(2131296419, 1);
        viewIdMap.put(2131296413, 2);
        viewIdMap.put(2131296418, 3);
        viewIdMap.put(2131296420, 4);
        viewIdMap.put(2131296414, 5);
    }

    public FiveEditBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: the root in slot 0 plus the five mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIdMap));
    }

    private FiveEditBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the name, 5 the email, 3 the phone, 1 the address and 4 the notes. This order
        // must line up with the parent constructor's parameter order.
        super(bindingComponent, root, 0, (EditText) bindings[2], (EditText) bindings[5], (EditText) bindings[3], (EditText) bindings[1], (EditText) bindings[4]);
        this.dirtyFlags = -1;
        this.scrollContainer = (ScrollView) bindings[0];
        // Slot 0 must be present, or this call throws NullPointerException.
        this.scrollContainer.setTag(null);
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
     * The -1 written just before in the constructor is replaced by 1 here, so after construction
     * the flag always reads 1.
     */
    public void markDirty() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        s();
    }
}
