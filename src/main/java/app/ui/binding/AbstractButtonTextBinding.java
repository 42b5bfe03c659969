/*
 * Holds a Button and three TextViews for a ViewDataBinding subclass. The subclass fills them once
 * through the protected constructor, in the order button, title, subtitle, detail. Because the
 * fields are final, each keeps its view for the binding's lifetime.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractButtonTextBinding extends ViewDataBinding {
    public final Button button;
    public final TextView detailText;
    public final TextView subtitleText;
    public final TextView titleText;

    protected AbstractButtonTextBinding(Object obj, View view, int i, Button button2, TextView titleText2, TextView subtitleText2, TextView detailText2) {
        super(obj, view, i);
        this.button = button2;
        this.titleText = titleText2;
        this.subtitleText = subtitleText2;
        this.detailText = detailText2;
    }
}
