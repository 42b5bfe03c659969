/*
 * Feeds the items of an ArrayList into a RecyclerView, one row per item, with every row built from
 * the same layout. Subclasses supply the layout id, the ViewHolder factory and the binding step.
 * The base class inflates each row, binds the item at each position, and, when a click callback is
 * given, hands the clicked row's current item to it. The list is shared by reference: getItems
 * returns the same object that was passed in.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import callbacks.ClickCallback;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This field is private and the class has no setter for it, so only the constructor sets it,
     * and it stays fixed for the adapter's lifetime.
     */
    private ClickCallback clickHandler;
    private Activity activity;
    private ArrayList items;
    private RecyclerView recyclerView;

    public BaseRecyclerAdapter(Activity activity, ArrayList items, RecyclerView recyclerView) {
        // Passes a null handler, so onCreateViewHolder never attaches click listeners to the rows.
        this(activity, items, recyclerView, null);
    }

    public BaseRecyclerAdapter(Activity activity, ArrayList items, RecyclerView recyclerView, ClickCallback clickHandler) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.items = items;
        this.clickHandler = clickHandler;
    }

    protected View inflateItemView(LayoutInflater layoutInflater) {
        // Passing recyclerView as the parent lets the row's root layout params resolve against it.
        // attachToRoot is false because RecyclerView adds the view itself, and the view must not
        // already have a parent.
        return layoutInflater.inflate(getItemLayoutId(), recyclerView, false);
    }

    public Activity getActivity() {
        return activity;
    }

    protected abstract int getItemLayoutId();

    public ArrayList getItems() {
        return items;
    }

    protected Object getItem(int index) {
        // An index at or past the end yields null instead of throwing. For example, with 3 items,
        // index 3 returns null.
        if (items.size() > index) {
            return items.get(index);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        ArrayList items = this.items;
        // A null list reports zero rows instead of throwing.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    protected abstract RecyclerView.ViewHolder createViewHolder(View view);

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public Object getItemForHolder(RecyclerView.ViewHolder holder) {
        // The position is read at click time, so after inserts or removals the click maps to the
        // row's current item. A holder with no position gives -1 and yields null.
        int itemPosition = holder.getAdapterPosition();
        if (itemPosition < 0) {
            return null;
        }
        if (items.size() <= itemPosition) {
            return null;
        }
        return items.get(itemPosition);
    }

    private ArrayList viewHolders = new ArrayList();

    protected abstract void bindItem(RecyclerView.ViewHolder holder, Object item);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int itemPosition) {
        // The item passed to bindItem is null when the position is past the end of the list.
        bindItem(holder, getItem(itemPosition));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View itemView = inflateItemView(layoutInflater);
        RecyclerView.ViewHolder viewHolder = createViewHolder(itemView);
        this.viewHolders.add(viewHolder);
        // A listener is attached only when a handler was given at construction.
        if (this.clickHandler != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is resolved when the click happens, not when the holder is created.
                    Object item = getItemForHolder(viewHolder);
                    getClickHandler(BaseRecyclerAdapter.this).run(item);
                }
            });
        }
        return viewHolder;
    }

    static ClickCallback getClickHandler(BaseRecyclerAdapter adapter) {
        return adapter.clickHandler;
    }
}
