/*
 * Holds one int, assigned at initialization, so it is not a compile-time constant.
 */
package resources;

public abstract class LayoutIds {
    public static final int mainLayoutId;

    static {
        mainLayoutId = 2131493011;
    }
}
