/*
 * Holder whose item view is the binding view; BinderAdapter sets item before each bind.
 */
package com.alrorio.author.connect.core.binder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder<M : BindingClass, B : View>(val binding: B) : RecyclerView.ViewHolder(binding) {

    lateinit var item: M

}
