package com.alrorio.author.connect.core;

/**
 * Empty marker interface; it declares no members.
 */
public interface DIForCommand {
}
