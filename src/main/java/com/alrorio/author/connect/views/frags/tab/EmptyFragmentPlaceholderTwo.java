/*
 * Declares a final class with no members of its own.
 */
package com.alrorio.author.connect.views.frags.tab;

public final class EmptyFragmentPlaceholderTwo {
}
