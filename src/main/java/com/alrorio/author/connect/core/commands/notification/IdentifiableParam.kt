/*
 * Common contract giving each notification setting parameter its numeric code.
 */
package com.alrorio.author.connect.core.commands.notification

internal interface IdentifiableParam {
	val codeId: Long
}
