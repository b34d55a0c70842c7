/*
 * Keeps one section's items in mList and turns each position into a view through the layout id the
 * subclass gives for it. That layout id also serves as the view type, so onCreateViewHolder can
 * inflate straight from it.
 */
package com.cb.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of a vlayout DelegateAdapter over mList: getLayoutId names the layout of a position,
 * onBindItemView binds it, onCreateLayoutHelper places the section.
 */
public abstract class BaseVLayoutAdapter<T> extends DelegateAdapter.Adapter<SuperViewHolder> {

    protected Context mContext;
    protected List<T> mList = new ArrayList<>();

    public BaseVLayoutAdapter(Context context) {
        mContext = context;
    }

    public abstract int getLayoutId(int position);

    public abstract void onBindItemView(SuperViewHolder holder, int position);

    public void add(T item) {
        mList.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Using the layout resource id as the view type pools holders per layout. Positions that
        // share a layout share holders.
        return getLayoutId(position);
    }

    @NonNull
    @Override
    public SuperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType here is a layout id, as returned by getItemViewType, so it can be inflated
        // directly.
        return new SuperViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SuperViewHolder holder, int position) {
        onBindItemView(holder, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
