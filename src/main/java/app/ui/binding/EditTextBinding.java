/*
 * Concrete binding for the edit-text layout that fills three slots through mapBindings. Two mapped
 * ids give slots 1 and 2, and slot 0 is the container. The dirtyFlags word, read and written under
 * the instance lock, is set by markDirty, tested by l() and cleared by g().
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public class EditTextBinding extends AbstractEditTextBinding {
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(2131296668, 1);
        viewIdMap.put(2131296417, 2);
    }

    public EditTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    private EditTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes the input, slot 0 the container and slot 1 the label. A slot holding
        // another view class fails the cast.
        super(bindingComponent, root, 0, (EditText) bindings[2], (LinearLayout) bindings[0], (TextView) bindings[1]);
        this.dirtyFlags = -1;
        // This uses the container field the parent just assigned from slot 0, so slot 0 must not
        // be null.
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
            // Any nonzero value, including the -1 set at construction or the 1 from markDirty,
            // counts as pending.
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
