@file:JvmName("UnifiedRemoteMessageKt")

package com.alrorio.author.connect.core.services.push

import kotlin.time.Duration

/**
 * Converts the duration to whole seconds with toInt, which truncates a value that is out of range.
 */
fun UnifiedRemoteMessage.Builder.ttl(ttl: Duration): UnifiedRemoteMessage.Builder = ttl(ttl.inWholeSeconds.toInt())
