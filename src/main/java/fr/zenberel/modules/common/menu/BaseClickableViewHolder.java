package fr.zenberel.modules.common.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** A holder whose view type is its layout: the layout is inflated into the parent's context. */
public class BaseClickableViewHolder extends RecyclerView.ViewHolder {

    public BaseClickableViewHolder(ViewGroup parent, int layoutResId) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
