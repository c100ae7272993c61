/*
 * Bundles a REST outcome with an optional command result and a typed reply.
 */
package com.alrorio.author.connect.core

import com.alrorio.author.connect.core.commands.AuthorReply
import com.alrorio.author.connect.core.rest.RestResult

class MqttResult<T : AuthorReply>(
    val restResult: RestResult,
    val commandResult: CommandResult?,
    val reply: T?
)
