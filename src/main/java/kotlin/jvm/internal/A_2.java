/*
 * Converts references into descriptor interfaces. Methods a, d, e, f and g return their argument
 * unchanged under a descriptor return type, so each argument type must implement that interface.
 * Methods b and c instead build new objects from a Class and, for c, a name. Method h renders a
 * function's type name, and i passes its argument to h.
 */
package kotlin.jvm.internal;

import descriptor.ClassDescriptor;
import app.model.descriptor.CompositeDescriptor;
import descriptor.EntryDescriptor;
import app.model.descriptor.FlaggedDeclaration;
import app.model.descriptor.IndexedDescriptor;
import descriptor.NamedDescriptor;
import app.model.descriptor.ValueDescriptor;

public class A_2 {
    public A_2() {
    }

    public FlaggedDeclaration a(i_2 reference) {
        return reference;
    }

    public ClassDescriptor b(Class jClass) {
        return new e_2(jClass);
    }

    public NamedDescriptor c(Class jClass, String name) {
        return new r_2(jClass, name);
    }

    public EntryDescriptor d(m_2 reference) {
        return reference;
    }

    public CompositeDescriptor e(o_2 reference) {
        return reference;
    }

    public ValueDescriptor f(s_2 reference) {
        return reference;
    }

    public IndexedDescriptor g(u_2 reference) {
        return reference;
    }

    // Type name of the function's first generic interface, without the "kotlin.jvm.functions." prefix.
    public String h(h_2 function) {
        // Index 0 throws ArrayIndexOutOfBoundsException when the class directly implements no
        // interface.
        String typeName = function.getClass().getGenericInterfaces()[0].toString();
        String prefix = "kotlin.jvm.functions.";
        boolean hasPrefix = typeName.startsWith(prefix);
        // A parameterized type such as kotlin.jvm.functions.Function1<A, B> becomes Function1<A,
        // B>, while a raw interface prints as "interface kotlin.jvm..." and is returned whole.
        return !hasPrefix ? typeName : typeName.substring(prefix.length());
    }

    public String i(l_2 lambda) {
        return this.h(lambda);
    }
}
