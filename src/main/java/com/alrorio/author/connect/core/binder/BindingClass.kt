package com.alrorio.author.connect.core.binder

interface BindingClass {

    // быстрое сравнение объектов адаптера
    val itemId: Long
        get() = hashCode().toLong()

    /**
     * Items match when their ids are equal. By default the id comes from hashCode, so equal
     * content counts as the same item.
     */
    fun areItemsTheSame(other: Any?): Boolean = (other as? BindingClass)?.itemId == itemId

    // сравнение содержимого при одинаковом itemId
    fun areContentsTheSame(other: Any?): Boolean = other == this

}
