/*
 * Creates holders for one model type; bind does nothing unless a factory overrides it.
 */
package com.alrorio.author.connect.core.binder

import android.view.View
import android.view.ViewGroup

interface ViewHolderFactory<B : View, M : BindingClass> {

    fun create(parent: ViewGroup): BindingViewHolder<M, B>

    fun bind(binding: B, model: M, payloads: List<Any>) = Unit

}
