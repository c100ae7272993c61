package com.alrorio.author.connect.customviews.tag

/**
 * The kinds of keys a keyless-entry radar (BelveNiaView) shows: a radio tag (key fob) or a paired
 * smartphone.
 */
sealed class TagType {
    object SimpleTag : TagType()
    object PhoneTag : TagType()
}
