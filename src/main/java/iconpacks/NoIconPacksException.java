/*
 * Unchecked exception raised when no icon packs are installed.
 */
package iconpacks;

public class NoIconPacksException extends RuntimeException {
    public NoIconPacksException() {
        super("No Icon Packs exist on your system");
    }
}
