/*
 * Holds an input EditText, its LinearLayout container and a label TextView for a binding subclass.
 * Two static factories inflate one fixed resource and cast the result to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractEditTextBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final EditText input;
    public final TextView label;

    protected AbstractEditTextBinding(Object obj, View view, int i, EditText input2, LinearLayout container2, TextView label2) {
        super(obj, view, i);
        this.input = input2;
        this.container = container2;
        this.label = label2;
    }

    /**
     * Calls DataBindingUtil.d() first, then delegates with a null binding component.
     */
    public static AbstractEditTextBinding inflateLayout(LayoutInflater inflater) {
        DataBindingUtil.d();
        return inflateLayoutWith(inflater, null);
    }

    /**
     * Passes a null parent and an attach flag of false, so the inflated root is not added to any
     * view group. The cast throws ClassCastException if the resulting binding is not this type.
     */
    public static AbstractEditTextBinding inflateLayoutWith(LayoutInflater inflater, Object bindingComponent) {
        return (AbstractEditTextBinding) ViewDataBinding.inflateInternal(inflater, 2131492950, null, false, bindingComponent);
    }
}
