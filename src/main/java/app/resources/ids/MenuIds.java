/*
 * One integer id constant held in an abstract class that cannot be instantiated directly.
 */
package app.resources.ids;

public abstract class MenuIds {
	public static final int 
	menuItem = 0x7f0800eb;
}
