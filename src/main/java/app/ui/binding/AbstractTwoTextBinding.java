/*
 * Holds a LinearLayout container plus title and subtitle TextViews for a binding subclass. All
 * three are assigned once by the protected constructor and never change.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractTwoTextBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final TextView subtitle;
    public final TextView title;

    protected AbstractTwoTextBinding(Object obj, View view, int i, LinearLayout container2, TextView title2, TextView subtitle2) {
        super(obj, view, i);
        this.container = container2;
        this.title = title2;
        this.subtitle = subtitle2;
    }
}
