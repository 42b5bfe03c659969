/*
 * Holds one int, assigned at initialization, so it is not a compile-time constant.
 */
package resources;

public abstract class DialogIds {
    public static final int defaultDialogId;

    static {
        defaultDialogId = 2131296635;
    }
}
