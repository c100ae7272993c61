/*
 * Maps a null OptionalText to an empty literal StringValue; non-null values pass through
 * unchanged.
 */
@file:JvmName("OptionalTextKt")

package com.alrorio.author.connect.core.wrappers.optional_text

fun OptionalText?.orEmpty() = this ?: OptionalText.StringValue(value = "")
