/*
 * Holds five EditText fields for a binding subclass, filled once through the protected
 * constructor. Views must be passed in the order name, email, phone, address, notes, or the fields
 * get each other's views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractFiveEditBinding extends ViewDataBinding {
    public final EditText addressInput;
    public final EditText emailInput;
    public final EditText nameInput;
    public final EditText notesInput;
    public final EditText phoneInput;

    protected AbstractFiveEditBinding(Object obj, View view, int i, EditText nameInput2, EditText emailInput2, EditText phoneInput2, EditText addressInput2, EditText notesInput2) {
        super(obj, view, i);
        this.nameInput = nameInput2;
        this.emailInput = emailInput2;
        this.phoneInput = phoneInput2;
        this.addressInput = addressInput2;
        this.notesInput = notesInput2;
    }
}
