/*
 * Hands the binding's root view to RecyclerView.ViewHolder and keeps the binding so subclasses
 * reach the item's views through it.
 */
package com.zalnenia.client.tv.common;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * 持有一个列表项 ViewBinding 的 ViewHolder
 */
public class BaseViewHolder<T extends ViewBinding> extends RecyclerView.ViewHolder {

    protected final T binding;

    public BaseViewHolder(@NonNull T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
