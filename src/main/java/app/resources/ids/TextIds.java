/*
 * Two integer id constants held in an abstract class that cannot be instantiated directly.
 */
package app.resources.ids;

public abstract class TextIds {
	public static final int 
	textOne = 0x7f110187,
	textTwo = 0x7f110211;
}
