@file:JvmName("UnifiedRemoteMessageKt")

package com.alrorio.author.connect.core.services.push

import jl.a_2

/**
 * Converts a_2 through its q field with toInt, which truncates a value that is out of range.
 */
fun UnifiedRemoteMessage.Builder.ttl(ttl: a_2): UnifiedRemoteMessage.Builder = ttl(ttl.q.toInt())
