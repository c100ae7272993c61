/*
 * Builds rows that each show a titled group of cars in a nested list. create inflates the group
 * layout, then gives its inner RecyclerView a car-row adapter and spacing decoration, once per
 * holder. bind sets the group title and pushes the group's cars into that existing adapter as a
 * diff against what it already shows.
 */
package app.garage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import carlist.CarItem
import carlist.CarsItemGroup
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.binder.BinderAdapter
import com.alrorio.author.connect.core.binder.BindingDiffUtilCallback
import com.alrorio.author.connect.core.binder.BindingViewHolder
import com.alrorio.author.connect.core.binder.ViewHolderFactory
import com.alrorio.author.connect.core.binder.bindWith
import com.alrorio.author.connect.core.binder.binderAdapterOf
import com.alrorio.author.connect.core.decoration.DisplayOrientation
import com.alrorio.author.connect.core.decoration.EqualSpacingItemDecoration

class CarsGroupViewHolderFactory(
        private val itemAction: (CarItem) -> Unit) : ViewHolderFactory<View, CarsItemGroup> {

    override fun bind(binding: View, model: CarsItemGroup, payloads: List<Any>) {
        val itemsContainer = binding.findViewById<RecyclerView>(R.id.items_container)
        val title = binding.findViewById<AppCompatTextView>(R.id.title_group)
        title.text = binding.context.getString(model.title)
        // A null car list is treated as empty, so the diff removes every car row still shown from
        // a previously bound group.
        val cars = model.cars ?: emptyList()
        // The adapter comes from create; for any other adapter type the cast gives null, and bind
        // then updates only the title.
        val adapter = itemsContainer.adapter as? BinderAdapter
        adapter?.apply {
            // Diffing the current list against the new one, with move detection off, lets a
            // recycled group holder change only the car rows that differ.
            val diffResult = DiffUtil.calculateDiff(BindingDiffUtilCallback(itemList, cars), false)
            setItems(diffResult = diffResult, items = cars)
        }
    }

    override fun create(parent: ViewGroup): BindingViewHolder<CarsItemGroup, View> {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.viewholder_cars_group, parent, false)
        val holder = BindingViewHolder<CarsItemGroup, View>(view)
        val itemsContainer = holder.binding.findViewById<RecyclerView>(R.id.items_container)
        itemsContainer.adapter = binderAdapterOf(
                bindWith(CarItem::class, CarViewHolderFactory(action = itemAction))
        )
        // Car rows get the top spacing between them and the same horizontal inset at the first and
        // last positions, with headerSpacing taken from empty_spacing.
        itemsContainer.addItemDecoration(
                EqualSpacingItemDecoration(
                        spacing = holder.binding.resources.getDimension(R.dimen.garage_item_top_spacing).toInt(),
                        horizontalFirstSpacing = holder.binding.resources.getDimension(R.dimen.garage_item_horizontal_spacing).toInt(),
                        horizontalLastSpacing = holder.binding.resources.getDimension(R.dimen.garage_item_horizontal_spacing).toInt(),
                        headerSpacing = holder.binding.resources.getDimension(R.dimen.empty_spacing).toInt(),
                        orientation = DisplayOrientation.VERTICAL
                )
        )
        return holder
    }
}
