/*
 * Compares an old and a new track list for DiffUtil: positions hold the same item when their ids
 * match, and that item counts as unchanged only when both models are equal under ==.
 */
package com.alrorio.author.connect.views.frags.tab.tracking

import androidx.recyclerview.widget.DiffUtil
import com.alrorio.author.connect.core.model.track.TrackModel

class TrackDiffUtilCallback(private val oldList: List<TrackModel>,
                            private val newList: List<TrackModel>) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].id == newList[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
