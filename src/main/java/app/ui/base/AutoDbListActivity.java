/*
 * List activity whose items come from selectAll on the database a subclass returns from getDb; it
 * binds menu entries after the parent menu setup and asks to load on start.
 */
package app.ui.base;

import com.fenvolia.common8.db.autodb.AutoDB;

import java.util.ArrayList;

import menus.MenuController;

public abstract class AutoDbListActivity extends BindingActivity {

    @Override
    protected void configureMenu(MenuController menuController) {
        super.configureMenu(menuController);
        MenuBinder.bind(this, menuController);
    }

    public void refresh2() {
    }

    protected boolean shouldLoadOnStart() {
        return true;
    }

    protected abstract AutoDB getDb();

    @Override
    protected ArrayList getItems() {
        return getDb().selectAll();
    }
}
