package com.alrorio.author.connect.core.services.map

/**
 * Тип карты (сервиса)
 **/
interface MapType {
    /**
     * Int, so it is presumably a resource id rather than text.
     */
    val uiName: Int

    fun setupMap()
}
