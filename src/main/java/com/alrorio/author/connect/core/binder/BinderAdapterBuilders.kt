/*
 * Builds a BinderAdapter from pairs of model class and view holder factory. bindWith erases each
 * factory's generic types so that pairs of different view and model types fit one vararg, and
 * binderAdapterOf copies the pairs into an ArrayMap keyed by model class.
 */
package com.alrorio.author.connect.core.binder

import android.view.View
import androidx.collection.ArrayMap
import kotlin.reflect.KClass

/**
 * Pairs a model class with the factory that creates and binds its views.
 */
@Suppress("UNCHECKED_CAST")
fun <B : View, M : BindingClass> bindWith(
    itemClass: KClass<M>,
    viewHolderFactory: ViewHolderFactory<B, M>
): Pair<KClass<out BindingClass>, ViewHolderFactory<View, BindingClass>> =
    itemClass to (viewHolderFactory as ViewHolderFactory<View, BindingClass>)

/**
 * An adapter for the given model classes; the order of the bindings fixes the view types.
 */
fun binderAdapterOf(
    vararg bindings: Pair<KClass<out BindingClass>, ViewHolderFactory<View, BindingClass>>
): BinderAdapter {
    // Sized to the number of bindings. If a model class is given twice, the later factory wins,
    // since each assignment overwrites the earlier one.
    val factory = ArrayMap<KClass<out BindingClass>, ViewHolderFactory<View, BindingClass>>(bindings.size)
    bindings.forEach { (itemClass, viewHolderFactory) -> factory[itemClass] = viewHolderFactory }
    return BinderAdapter(factory)
}
