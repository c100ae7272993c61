/*
 * Analytics with every interface method left empty, so activity tracking, screen-open events and
 * launch reports record nothing.
 */
package com.alrorio.author.connect.core.services.analytics

import com.alrorio.author.connect.core.services.analytics.events.OpenScreenEvent

/**
 * Пустая реализация интерфейса аналитики
 */
class AnalyticsImpl : Analytics {

    override fun setupActivityTracking() {

    }

    override fun setupOpenScreenAction(event: OpenScreenEvent)  {

    }

    override fun setupByOptionApp(onFirstLaunch: Boolean)  {

    }
}
