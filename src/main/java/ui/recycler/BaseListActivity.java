package ui.recycler;

import actions.ActionItem;
import actions.ActionList;
import actions.ActionsAdapter;
import adapters.BaseRecyclerAdapter;
import callbacks.ClickCallback;
import callbacks.Func;
import dialogs.AboutDialog;
import dialogs.MessageDialog;
import dialogs.ProgressDialog2;
import menu.MenuController;
import menu.MenuEntry;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenvolia.common.BindingIds;
import com.fenvolia.common.Drawables;
import com.fenvolia.common.ListFilter;
import com.fenvolia.common.MainThreadRunner;
import com.fenvolia.common.ObjectSerializer;
import com.fenvolia.common.Preferences;
import com.fenvolia.common.StringResources;
import com.fenvolia.common.Util;
import com.fenvolia.common.ViewIds;
import com.fenvolia.reactive.rx.util.BackgroundRunner;

import java.util.ArrayList;

/**
 * A list screen with a recycler view, a per-item action sheet, info and about menu items, and a
 * scroll position kept in preferences per concrete class. Subclasses supply the items, the adapter
 * and the menu resource.
 */
public abstract class BaseListActivity extends AppCompatActivity {

    BottomSheetBehavior bottomSheet;
    View bottomSheetView;
    /**
     * Set to this in onCreate, after initViews, so initViews cannot use it.
     */
    protected BaseListActivity host;
    /**
     * Layout manager need for recycler view. Stored here so it can be accessed from the inner class of
     * {@link SavedPosition}
     */
    private LinearLayoutManager layoutManager;
    /**
     * The recycler view being handled
     */
    private RecyclerView recyclerView;
    /**
     * Swipe-to-refresh container of the list, {@code null} if the layout has none.
     */
    private SwipeRefreshLayout refreshLayout;
    /**
     * Object used to hold saved scroll position of the recycler view.
     */
    private SavedPosition savedPosition;
    /**
     * The adapter last set on the recycler view.
     */
    private BaseRecyclerAdapter adapter;
    private MenuController menuController;

    private ActionList buildActions(final Object item) {
        final ActionList actions = new ActionList();
        addActions(item, actions);
        return actions;
    }

    /**
     * Built lazily; invalidateOptionsMenu clears it so the next menu gets a new controller.
     */
    private MenuController getMenuController() {
        if (menuController == null) {
            menuController = createMenuController();
        }
        return menuController;
    }

    /**
     * Keyed by the concrete class name, so each screen has its own run-once flag.
     */
    private String getInfoShownKey() {
        return "showinfoonstartr" + getClass().getName();
    }

    private void onInfoItemClicked(final MenuItem menuItem) {
        showInfo();
    }

    private void bindInfoItem(MenuItem menuItem) {
        if (menuItem == null) {
            return;
        }

        // The item is hidden rather than disabled when info is not available.
        if (!isInfoAvailable()) {
            menuItem.setVisible(false);
        } else {
            menuItem.setIcon(getInfoIconRes());
            menuItem.setEnabled(isInfoAvailable());
        }
    }

    private void onAboutItemClicked(final MenuItem menuItem) {
        showAboutDialog(false);
    }

    private void bindActionItem(MenuItem item) {
        if (item == null) {
            return;
        }

        if (!isActionAvailable()) {
            item.setVisible(false);
        } else {
            item.setIcon(Drawables.aboutIcon);
            item.setEnabled(isActionAvailable());
        }
    }

    /**
     * Runs on a background thread from swipe refresh. The scroll is saved after fetching and
     * before showing, so bindAdapter restores the position the user was at. The finally block
     * stops the spinner even if fetchItems throws.
     */
    private void refreshItems() {
        try {
            final ArrayList items = fetchItems();
            getSavedPosition().saveScroll();
            showItems(items);
        } finally {
            setRefreshing(false);
        }
    }

    private void onSwipeRefresh() {
        BackgroundRunner.run(this::refreshItems);
    }

    private void showReminderDialog() {
        showAboutDialog(true);
    }

    private void runWithItems(final ClickCallback itemsLoaded) {
        itemsLoaded.run(getItems());
    }

    private void showItemActions(Object item) {
        showActionSheet(item, "Actions for " + getItemLabel(item) + "...");
    }

    /**
     * A new adapter replaces the old one and resets the scroll, so the saved position is restored
     * only after setAdapter.
     */
    private void bindAdapter(ArrayList items) {
        adapter = createAdapter(host, items, recyclerView, this::showItemActions);
        recyclerView.setAdapter(adapter);
        savedPosition.restoreScroll();
    }

    private void onItemsLoaded(ArrayList items) {
        showItems(items);
        savedPosition.restoreScroll();
    }

    /**
     * Runs on a background thread. getItems is called there; closing the dialog and the callback
     * run on the main thread. The dialog is closed when getItems fails too.
     */
    private void loadItemsAsync(final ClickCallback itemsLoaded) {
        final ProgressDialog2 dialog = ProgressDialog2.showProgress(this, getLoadingMessage());
        final ArrayList items;
        try {
            items = getItems();
        } catch (RuntimeException e) {
            new MainThreadRunner().run(dialog::close);
            throw e;
        }
        new MainThreadRunner().run(() -> {
            dialog.close();
            itemsLoaded.run(items);
        });
    }

    private void showAboutDialog(boolean remindUser) {
        final AboutDialog aboutDialog = new AboutDialog(this, "About this Screen", null, getDialogContext());
        if (remindUser) {
            aboutDialog.setOnDismissListener(dialog -> {
                // The key is the same for every subclass, unlike getInfoShownKey.
                Util.runOnce(host, "reminduserthathecancheckdialoginfoadatotedr", new Runnable() {
                    @Override
                    public void run() {
                        MessageDialog.show(host, "Info Always Available", "You can always click the (i) icon on the top right over there to find out more about this screen.\n\nJust FYI ;)");
                    }
                });
            });
        }
        aboutDialog.show();
    }

    /**
     * Add available actions for an item.
     * Overrides should call super to keep the default action.
     * @param item The item whose actions are getting displayed.
     * @param actions The {@link ActionList} to which the available actions must be added.
     */
    protected void addActions(Object item, ActionList actions) {
        // The default action calls onActionSelected, which does nothing unless overridden.
        if (shouldShowInfo()) {
            actions.add(new ActionItem(Drawables.actionIcon, StringResources.actionLabel, this::onActionSelected));
        }
    }

    protected void onActionSelected(Object action) {

    }

    /**
     * Whether the default action is added to the action sheet of each item.
     *
     * @return {@code true} if the default action should be added, {@code false} if not.
     */
    protected boolean shouldShowInfo() {
        return true;
    }

    /**
     * The icon to show in the top right when the info item is available. This is only applicable if {@link #isInfoAvailable()} returns {@code true}
     *
     * @return The drawable to show as an icon for the info screen
     */
    protected int getInfoIconRes() {
        return Drawables.infoIcon;
    }

    protected boolean isInfoAvailable() {
        return true;
    }

    /**
     * Whether or not the view should be refreshable by swiping down, when the layout contains a
     * {@link SwipeRefreshLayout} whose id is {@link ViewIds#swipeRefresh}.
     * @return {@code true} when the view can be refreshed by swiping down, {@code false} otherwise.
     */
    protected boolean isSwipeRefreshEnabled() {
        // Follows isLoadingInBackground, so it is false by default.
        return isLoadingInBackground();
    }

    /**
     * The object handed to the about dialog of this screen.
     *
     * @return The object the about dialog is shown for
     */
    protected Object getDialogContext() {
        return this;
    }

    /**
     * The singular name of an item in the list.
     *
     * @return The singular name of an item in the list
     */
    public abstract String getItemTypeName();

    /**
     * The plural name of an item in the list.
     *
     * @return The singular name followed by "s"
     */
    public String getPluralName() {
        // A plain suffix: "Task" gives "Tasks", and irregular plurals need an override.
        return getItemTypeName() + "s";
    }

    /**
     * The list of items that should be displayed when the recycler view first appears and every time onResume
     * is called.
     *
     * @return The list of items available to be shown in the recycler view.
     */
    protected abstract ArrayList getItems();

    /**
     * The items loaded on a swipe refresh. By default, this is the same as {@link #getItems()}.
     *
     * @return The list of items to be shown in the recycler view.
     */
    protected ArrayList fetchItems() {
        return getItems();
    }

    /**
     * The message to show when the view is fetching the list of items that will be shown.
     *
     * @return The message to show when the view is loading the list of items.
     */
    protected String getLoadingMessage() {
        return "Getting items...";
    }

    /**
     * Get the label of an item, used in the title of its action sheet.
     *
     * @param item The item whose label is being set.
     * @return The label of the item.
     */
    protected abstract String getItemLabel(Object item);

    /**
     * The Id of the menu items to be used in the top right of the recycler view
     *
     * @return The menu resource id
     */
    protected abstract int getMenuResId();

    /**
     * Create a new MenuController object to handle the menu items of the Action Bar.
     * This is called when the controller is first needed.
     *
     * @return a new controller to handle all the menu items.
     */
    protected MenuController createMenuController() {
        // Info comes first, then about. configureMenu runs last, so subclass entries follow the
        // defaults.
        final MenuController controller = new MenuController(this.getMenuResId(), new MenuEntry[]{new MenuEntry(ViewIds.menuInfo, menuItem -> onInfoItemClicked((MenuItem) menuItem), menuItem -> bindInfoItem((MenuItem) menuItem))});
        // The about item's visibility follows isActionAvailable, not isInfoAvailable.
        controller.add(new MenuEntry(ViewIds.menuAbout, menuItem -> onAboutItemClicked((MenuItem) menuItem), menuItem -> bindActionItem((MenuItem) menuItem)));
        configureMenu(controller);
        return controller;
    }

    /**
     * Subclasses can implement this method to configure the menu farther with their own menu items.
     *
     * @param controller The object that handles the menu item accessed from the action bat
     */
    protected void configureMenu(MenuController controller) {

    }

    /**
     * Instance of the object used to save the scroll position of the recycler view.
     *
     * @return The saved scroll position.
     */
    protected SavedPosition getSavedPosition() {
        // onCreate calls this, so the field is set before bindAdapter and onPause read it
        // directly.
        if (savedPosition == null) {
            savedPosition = new SavedPosition();
        }
        return savedPosition;
    }

    /**
     * Reloads the list of items.
     */
    public void refresh() {
        reloadItems();
    }

    /**
     * Loads the items, in the background when {@link #isLoadingInBackground()} returns {@code true},
     * and shows them.
     */
    public void reloadItems() {
        // Called on every onResume, so items are fetched again each time the screen returns.
        ClickCallback callback = items -> onItemsLoaded((ArrayList) items);
        if (isLoadingInBackground()) {
            BackgroundRunner.run(() -> loadItemsAsync(callback));
        } else {
            new MainThreadRunner().run(() -> runWithItems(callback));
        }
    }

    /**
     * Shows the given items in a new adapter on the main thread.
     *
     * @param items The list of items that have been fetched.
     */
    protected void showItems(ArrayList items) {
        new MainThreadRunner().run(() -> bindAdapter(items));
    }

    /**
     * Drops the menu controller so that it is created again for the new menu.
     */
    @Override
    public void invalidateOptionsMenu() {
        // Cleared before super, so the onCreateOptionsMenu it leads to builds a fresh controller.
        menuController = null;
        super.invalidateOptionsMenu();
    }

    /**
     * Called at the start of onCreate, before the views of this activity are looked up.
     */
    protected abstract void initViews();

    /**
     * Change the refreshing state of the {@link SwipeRefreshLayout} for this view.
     * @param refreshing {@code true} if refreshing, {@code false} if not.
     */
    protected void setRefreshing(boolean refreshing) {
        new MainThreadRunner().run(new Runnable() {
            @Override
            public void run() {
                // The layout may lack a refresh view. Within this class, this is reached only
                // through swipe refresh, which is registered only when refreshLayout exists.
                refreshLayout.setRefreshing(refreshing);
            }
        });
    }

    /**
     * Whether {@link #reloadItems()} loads the items in the background while showing a progress dialog.
     * By default, this returns {@code false}.
     *
     * @return {@code true} if work is to be executed in background, {@code false} otherwise.
     * @see #reloadItems()
     */
    protected boolean isLoadingInBackground() {
        return false;
    }

    protected abstract BaseRecyclerAdapter createAdapter(BaseListActivity host, ArrayList items, RecyclerView recyclerView, ClickCallback onItemClicked);

    /**
     * Whether a divider decoration should be added to the recycler view.
     *
     * @return {@code true} if the divider should be added, {@code false} otherwise.
     */
    protected boolean hasItemDecoration() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lookups below only find views that exist once this has run.
        initViews();
        host = this;
        recyclerView = findViewById(ViewIds.recyclerView);
        bottomSheetView = findViewById(ViewIds.bottomSheet);
        bottomSheet = BottomSheetBehavior.I(bottomSheetView);

        layoutManager = new LinearLayoutManager(host);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.x1(isReverseLayout());
        // Initialize saved position
        savedPosition = getSavedPosition();
        refreshLayout = findViewById(ViewIds.swipeRefresh);
        if (refreshLayout != null) {
            // With refresh disabled, the layout ignores the swipe gesture and no listener is set.
            if (isSwipeRefreshEnabled()) {
                refreshLayout.setEnabled(true);
                refreshLayout.setOnRefreshListener(this::onSwipeRefresh);
            } else {
                refreshLayout.setEnabled(false);
            }
        }
        if (shouldShowInfoOnStart()) {
            Util.runOnce(host, getInfoShownKey(), this::showReminderDialog);
        }

        if (hasItemDecoration()) {
            recyclerView.h(new DividerItemDecoration(recyclerView.getContext(), layoutManager.l2()));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(this.getMenuController().getMenuResId(), menu);
        this.getMenuController().setup(menu);
        return true;
    }

    /**
     * Passes the selected item to the menu controller.
     *
     * @param item The menu item selected in the action bar.
     * @return The result of the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The controller sees every selection, and the default handling's result is returned
        // regardless.
        this.getMenuController().onItemSelected(item);
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved on every pause, so the next reload in onResume scrolls back here.
        savedPosition.saveScroll();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The cast throws ClassCastException unless getEntries returns an ArrayList. Entries are
        // prepared each time the menu is shown, which reapplies the bind callbacks.
        ArrayList<MenuEntry> menuEntries = (ArrayList<MenuEntry>) this.getMenuController().getEntries();
        for (MenuEntry menuEntry : menuEntries) {
            menuEntry.prepare(menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        reloadItems();
    }

    /**
     * Whether the about dialog is shown, once, when this screen is first opened.
     */
    protected boolean shouldShowInfoOnStart() {
        return false;
    }

    /**
     * Whether this view's layout should be reverse or not
     *
     * @return {@code true} if layout should be reverse.
     */
    protected boolean isReverseLayout() {
        return true;
    }

    protected abstract boolean isActionAvailable();

    public void showActionSheet(Object item, String title) {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        final View sheetView = getLayoutInflater().inflate(BindingIds.actionsSheet, null);
        ((TextView) sheetView.findViewById(ViewIds.sheetTitle)).setText(title);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.setContentView(sheetView);
        RecyclerView actionsView = sheetView.findViewById(ViewIds.sheetActions);
        actionsView.setLayoutManager(new LinearLayoutManager(host));
        ActionList actions = buildActions(item);
        // Keeps only the actions whose isAvailableFor returns true for this item.
        ActionList filteredActions = new ActionList(ListFilter.filter(actions, new Func() {
            @Override
            public Object call(Object actionItem) {
                return ((ActionItem) actionItem).isAvailableFor(item);
            }
        }));
        ActionsAdapter adapter = new ActionsAdapter(this, filteredActions, actionsView, new ClickCallback() {
            @Override
            public void run(Object selected) {
                ActionItem action = (ActionItem) selected;
                ClickCallback callback = action.getAction();
                // Background actions are not awaited; the sheet closes as soon as they start.
                if (action.runsInBackground()) {
                    BackgroundRunner.run(() -> callback.run(item));
                } else {
                    callback.run(item);
                }
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                }
            }
        });
        actionsView.setAdapter(adapter);
        bottomSheetDialog.show();
    }

    protected void showInfo() {
    }

    /**
     * Stored as JSON in preferences under a key per concrete class, so it survives restarts and
     * screens do not share positions.
     */
    protected class SavedPosition {
        public int position;
        public int offset;

        public SavedPosition() {
        }

        private String getPrefKey() {
            return BaseListActivity.this.getClass().getName() + ":savedposition";
        }

        /**
         * With nothing saved, the fields keep their current values, 0 and 0 on a new object.
         */
        private void restore() {
            final String saved = Preferences.getString(host, this.getPrefKey());
            if (saved != null) {
                final SavedPosition object = (SavedPosition) ObjectSerializer.getInstance().fromJson(saved, SavedPosition.class);
                this.position = object.position;
                this.offset = object.offset;
            }
        }

        private void save() {
            Preferences.setString(host, this.getPrefKey(), ObjectSerializer.getInstance().toJson(this));
        }

        /**
         * Each change is written to preferences at once.
         */
        private void setPosition(int position, int offset) {
            this.position = position;
            this.offset = offset;
            save();
        }

        /**
         * Reads back from preferences rather than using the fields in memory.
         */
        public void restoreScroll() {
            restore();
            layoutManager.x2(position, offset);
        }

        public void saveScroll() {
            final int index = layoutManager.V1();
            final View top = recyclerView.getChildAt(0);
            // Measured from inside the top padding. A first child at top 40 with padding 16 gives
            // 24. An empty list gives 0.
            final int topOffset = top != null ? top.getTop() - recyclerView.getPaddingTop() : 0;
            setPosition(index, topOffset);
        }
    }
}
