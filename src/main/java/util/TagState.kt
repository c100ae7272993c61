/*
 * Pairs a tag's index with a mutable selected flag, typed by TagType.
 */
package util

import com.alrorio.author.connect.customviews.tag.TagType

class TagState<T : TagType>(val index: Int, var selected: Boolean)
