/*
 * Builds a settings read request. Its data is the setting id in Unsigned's unsigned-int encoding,
 * placed after the timestamp and code 0x73.
 */
package com.alrorio.author.connect.core.commands;

import com.alrorio.author.connect.core.Unsigned;

public final class ReadSettingCommand extends AuthorCommand {
    private final long settingId;

    @Override
    public byte[] toByteArray() {
        return super.toByteArray(Unsigned.convertUnsignedIntToByteArray(settingId), false);
    }

    public ReadSettingCommand(long timestamp, long settingId) {
        super(timestamp, AuthorCommandCode.CC_READ_SETTINGS);
        this.settingId = settingId;
    }
}
