/*
 * Shows BindingClass models in a RecyclerView, with one ViewHolderFactory per model class that
 * both creates and binds its rows. A row's view type is the index of its model's class in the
 * factory map, and onCreateViewHolder maps that index back to the factory. Lists change only
 * through setItems, which takes a precomputed DiffUtil result.
 */
package com.alrorio.author.connect.core.binder

import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlin.reflect.KClass

class BinderAdapter(private val factory: ArrayMap<KClass<out BindingClass>, ViewHolderFactory<View, BindingClass>>) : RecyclerView.Adapter<BindingViewHolder<BindingClass, out View>>() {

    var itemList: List<BindingClass> = emptyList()
        private set

    override fun getItemCount(): Int = itemList.size

    override fun getItemViewType(position: Int): Int {
        return itemList.getOrNull(position)?.let { model ->
            factory.indexOfKey(model::class)
        } ?: super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<BindingClass, View> {
        return factory.valueAt(viewType).create(parent)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<BindingClass, out View>, position: Int) {
        // no-op
    }

    /**
     * All binding happens in this overload. Full binds arrive with an empty payload list, and
     * getValue throws if a model class has no entry in the map.
     */
    override fun onBindViewHolder(holder: BindingViewHolder<BindingClass, out View>, position: Int, payloads: MutableList<Any>) {
        itemList.getOrNull(position)?.let {
            holder.item = it
            factory.getValue(it::class).bind(holder.binding as View, it, payloads)
        }
    }

    fun setItems(diffResult: DiffUtil.DiffResult, items: List<BindingClass>) {
        itemList = items
        diffResult.dispatchUpdatesTo(this)
    }

}
