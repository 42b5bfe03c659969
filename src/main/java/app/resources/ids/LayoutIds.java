/*
 * Four integer id constants held in an abstract class that cannot be instantiated directly.
 */
package app.resources.ids;

public abstract class LayoutIds {
	public static final int 
	layoutOne = 0x7f04004f,
	layoutTwo = 0x7f0400a5,
	layoutThree = 0x7f0400a8,
	layoutFour = 0x7f0401a6;
}
