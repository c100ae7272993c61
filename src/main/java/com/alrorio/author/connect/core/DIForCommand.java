package com.alrorio.author.connect.core;

import com.alrorio.author.connect.core.commands.AuthorCommandCode;

/**
 * What every modem command exposes: its code and its timestamp.
 */
public interface DIForCommand {
    AuthorCommandCode code();

    long timestamp();
}
