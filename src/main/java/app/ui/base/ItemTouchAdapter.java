/*
 * Contract for list edits from swipes and drags: dismiss removes a position, move reorders two
 * positions.
 */
package app.ui.base;

public interface ItemTouchAdapter {
    void onItemDismiss(int position);

    boolean onItemMove(int fromPosition, int toPosition);

}
