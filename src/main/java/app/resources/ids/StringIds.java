/*
 * Two integer id constants held in an abstract class that cannot be instantiated directly.
 */
package app.resources.ids;

public abstract class StringIds {
	public static final int 
	stringOne = 0x7f0c0043,
	stringTwo = 0x7f0c004e;
}
