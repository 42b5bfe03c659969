/*
 * Holds an ImageView, a left and a right LinearLayout, and a caption TextView for a binding
 * subclass. The fields are filled once by the constructor. Static factories inflate one fixed
 * resource and cast the result to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractImageBinding extends ViewDataBinding {
    public final TextView caption;
    public final ImageView icon;
    public final LinearLayout leftPanel;
    public final LinearLayout rightPanel;

    protected AbstractImageBinding(Object obj, View view, int i, ImageView icon2, LinearLayout leftPanel2, LinearLayout rightPanel2, TextView caption2) {
        super(obj, view, i);
        this.icon = icon2;
        this.leftPanel = leftPanel2;
        this.rightPanel = rightPanel2;
        this.caption = caption2;
    }

    public static AbstractImageBinding inflateLayout(LayoutInflater inflater) {
        DataBindingUtil.d();
        return inflateLayoutWith(inflater, null);
    }

    public static AbstractImageBinding inflateLayoutWith(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with a null parent and without attaching, so the caller must add the root view
        // somewhere. The cast fails with ClassCastException if the binding produced is not this
        // type.
        return (AbstractImageBinding) ViewDataBinding.inflateInternal(inflater, 2131492955, null, false, bindingComponent);
    }
}
