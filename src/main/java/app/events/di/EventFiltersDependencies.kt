/*
 * Marker interface that adds nothing, so it exposes exactly what BaseDependencies declares.
 */
package app.events.di

import app.di2.BaseDependencies

interface EventFiltersDependencies : BaseDependencies
