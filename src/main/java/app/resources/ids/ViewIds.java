/*
 * Four integer id constants held in an abstract class that cannot be instantiated directly.
 */
package app.resources.ids;

public abstract class ViewIds {
	public static final int 
	viewOne = 0x7f070070,
	viewTwo = 0x7f07007a,
	viewThree = 0x7f070087,
	viewFour = 0x7f070088;
}
