/*
 * Feeds two BindingClass lists to DiffUtil by asking the old item at each position to compare
 * itself with the new one. The models' own areItemsTheSame and areContentsTheSame therefore decide
 * moves and changes.
 */
package com.alrorio.author.connect.core.binder

import androidx.recyclerview.widget.DiffUtil

open class BindingDiffUtilCallback(
        private val oldItems: List<BindingClass>,
        private val newItems: List<BindingClass>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition].areContentsTheSame(newItems[newItemPosition])
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition].areItemsTheSame(newItems[newItemPosition])
    }

}
