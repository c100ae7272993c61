/*
 * Replaces a BinderAdapter's list by diffing it against the new one. Any other adapter is left
 * untouched, and a null list counts as empty.
 */
package com.alrorio.author.connect.core.binder

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.setBindingList(
        list: List<BindingClass>?,
        detectMoves: Boolean = false,
        diffUtil: (List<BindingClass>, List<BindingClass>) -> DiffUtil.Callback = {
            old, new -> BindingDiffUtilCallback(old, new)
        }
) {
    (adapter as? BinderAdapter)?.let { binderAdapter ->
        val newList = list.orEmpty()
        // The diff runs synchronously on the calling thread.
        val diffResult = DiffUtil.calculateDiff(
                diffUtil(binderAdapter.itemList, newList),
                detectMoves
        )
        binderAdapter.setItems(diffResult, newList)
    }
}
