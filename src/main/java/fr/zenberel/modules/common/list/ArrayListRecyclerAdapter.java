/*
 * Keeps its own list of items, which setItems replaces entirely; subclasses supply the view
 * holders and read rows through getItem.
 */
package fr.zenberel.modules.common.list;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A recycler adapter over a list of items. */
public abstract class ArrayListRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final List<T> items = new ArrayList<>();

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<? extends T> newItems) {
        // The caller's list is copied in, so later changes to it reach the adapter only through
        // another setItems call; a null list throws.
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }
}
