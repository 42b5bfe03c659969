/*
 * Activity base that sets its content through data binding when initViews runs; subclasses choose
 * the layout by overriding getLayoutId, which defaults to a shared activity layout.
 */
package app.ui.base;

import ui.recycler.BaseListActivity;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvolia.common.BindingIds;

public abstract class BindingActivity extends BaseListActivity {
    private ViewDataBinding binding;

    @Override
    protected void initViews() {
        binding = DataBindingUtil.setContentView(this, getLayoutId());
    }

    protected int getLayoutId() {
        return BindingIds.activityLayout;
    }
}
