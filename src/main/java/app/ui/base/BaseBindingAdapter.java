/*
 * Recycler adapter base whose item views are data-binding layouts: inflateItemView stores each
 * binding in the root view's tag, BindingViewHolder reads it back, and bindData receives it for
 * every bound position. When a subclass enables the touch helper, swipe-dismiss and drag-move
 * callbacks edit the item list in place, and each move pushes the reordered list into a subject
 * that reaches onListLoaded after a two-second debounce.
 */
package app.ui.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolia.log.ActivityLogTabs;
import com.fenvolia.reactive.rx.util.DialogRx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import adapters.BaseRecyclerAdapter;
import callbacks.ClickCallback;
import streams.EventStream;
import subjects.ResultObserver;

public abstract class BaseBindingAdapter extends BaseRecyclerAdapter implements ItemTouchAdapter {

    private ItemTouchHelper touchHelper;
    /**
     * Receives the whole list after every successful move; the debounce means a drag across
     * several positions yields one onListLoaded call once moves stop for two seconds.
     */
    private ResultObserver selectionSubject = ResultObserver.create();

    public BaseBindingAdapter(Activity activity, ArrayList data, RecyclerView recyclerView, ClickCallback clickCallback) {
        super(activity, data, recyclerView, clickCallback);
        // Runs from the constructor, so an override of isTouchHelperEnabled executes before
        // subclass field initializers and must not rely on them.
        attachTouchHelper(recyclerView);
    }


    private void attachTouchHelper(RecyclerView recyclerView) {
        if (isTouchHelperEnabled()) {
            TouchCallback cb = new TouchCallback(this);
            touchHelper = new ItemTouchHelper(cb);
            touchHelper.attachToRecyclerView(recyclerView);
        } else
            return;
        // Reached only when the helper was attached; with it disabled nothing subscribes here, so
        // onListLoaded is never called from this adapter.
        getDebouncedStream()
                .subscribe((selection) -> {
                    onListLoaded((ArrayList) selection);
                }, DialogRx.errorConsumer());
    }

    protected boolean isTouchHelperEnabled() {
        return false;
    }

    protected void onListLoaded(ArrayList selection) {

    }

    protected View getSwipeView(ViewDataBinding binding) {
        return null;
    }

    protected EventStream getDebouncedStream() {
        return selectionSubject.debounce(2L, TimeUnit.SECONDS);
    }


    @Override
    protected View inflateItemView(LayoutInflater inflater) {
        // The binding is kept in the root view's tag because BindingViewHolder reads it from
        // there; a view not created here would not carry it.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), getItemLayoutId(), getRecyclerView(), false);
        View view = binding.getRoot();
        view.setTag(binding);
        return view;
    }

    @Override
    protected BindingViewHolder createViewHolder(View view) {
        return new BindingViewHolder(view);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object rawData) {
        // Narrows the base holder type to BindingViewHolder, which createViewHolder returns, and
        // forwards to the final overload.
        bindItem((BindingViewHolder) holder, rawData);
    }

    protected abstract void bindData(ViewDataBinding binding, Object rawData);

    protected final void bindItem(BindingViewHolder holder, Object rawData) {
        bindData(holder.getBinding(), rawData);
    }

    protected void attachTouchListener(ViewDataBinding binding, BindingViewHolder holder) {
        // getSwipeView returns null by default, so no listener is set unless a subclass names a
        // handle view.
        View view = getSwipeView(binding);
        if (view == null)
            return;
        view.setOnTouchListener((View view1, MotionEvent motionEvent) ->
                handleTouch(holder, view1, motionEvent));
    }

    private boolean handleTouch(BindingViewHolder holder, View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            startDrag(holder);
        }
        // Returning false leaves the event unconsumed, so the view still gets its own touch
        // handling after a drag starts on ACTION_DOWN.
        return false;
    }

    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        // touchHelper stays null when the helper is disabled, which turns drag requests into
        // no-ops.
        if (touchHelper != null) {
            touchHelper.H(viewHolder);
        }
    }
    @Override
    public void onItemDismiss(int position) {
        try {
            // The item is read before removal so onItemDeleted gets it after the list and adapter
            // are updated; an out-of-range position throws before anything is removed and is only
            // printed, and a null item is removed without the callback.
            Object itemToRemove = getItems().get(position);
            getItems().remove(position);
            notifyItemRemoved(position);
            if (itemToRemove != null)
                onItemDeleted(itemToRemove);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    protected void onItemDeleted(Object itemToRemove) {

    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        try {
            ArrayList systemList = getItems();
            // Adjacent swaps shift the item one step at a time: moving from 1 to 3 swaps (1,2)
            // then (2,3), so the item lands at 3 and the former items at 2 and 3 move up to 1 and
            // 2.
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(systemList, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(systemList, i, i - 1);
                }
            }
            notifyItemMoved(fromPosition, toPosition);
            // The same list instance is emitted, so the debounced observer sees its contents as
            // they are at delivery time, not as they were at this move.
            selectionSubject.onNext(systemList);
        } catch (Throwable e) {
            ActivityLogTabs.log(getActivity(), e.toString());
        }
        // A failure is logged to the activity log and the method still reports the move as
        // handled.
        return true;
    }

    public class BindingViewHolder extends RecyclerView.ViewHolder {

        private ViewDataBinding binding;

        public BindingViewHolder(View itemView) {
            super(itemView);
            // Depends on inflateItemView having tagged itemView with its binding; the touch
            // listener is attached once here per holder, not on each bind.
            this.binding = (ViewDataBinding) itemView.getTag();
            attachTouchListener(binding, this);
        }

        public ViewDataBinding getBinding() {
            return binding;
        }
    }

}
