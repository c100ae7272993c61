package com.alrorio.author.connect.core.services.analytics

import com.alrorio.author.connect.core.services.analytics.events.OpenScreenEvent

/**
 * Интерфейс, описывающий методы аналитики
 */
interface Analytics {

    /**
     * Механизм автоматического
     * # Регистрации Activity
     * # Начала сессии для Activity
     * # Установки фрагментов/экранов для слежения за ними
     */
    fun setupActivityTracking()

    /**
     * При переходе на каждый фрагмент вызываем этот метод, для отслеживание
     * событий на этом фрагменте
     */
    fun setupOpenScreenAction(event: OpenScreenEvent)

    /** При каждом запуске приложения для определения его версии вызываем этот метод
     */
    fun setupByOptionApp(onFirstLaunch: Boolean)
}
