/*
 * Decodes the reply to a settings read. The code is at byte 0, the result at 1, the setting id
 * from byte 2, the value length at byte 6 and the value from byte 7. The result byte says whether
 * the setting exists, and getCommandResult is not supported beyond NAK.
 */
package com.alrorio.author.connect.core.commands;

import com.alrorio.author.connect.core.CommandResult;
import com.alrorio.author.connect.core.Unsigned;

import java.util.Arrays;

public final class ReadSettingReply extends AuthorReply {
    public static final short ARG_NOT_EXIST = 0xF1;

    private static final short ARG_SUCCESS = 0x00;
    private static final int BYTE_POS_SETTING_ID = 2;
    private static final int BYTE_POS_SETTING_SIZE = 6;
    private static final int BYTE_POS_SETTING_VALUE = 7;
    private static final int MIN_DATA_SIZE = 1 + 1 + 4 + 1;   // CC + 1b result + 4b setting id + 1b value size

    private final long settingId;
    private final byte[] value;

    public long getSettingId() {
        return settingId;
    }

    @Override
    protected CommandResult getSpecificResult() {
        throw new UnsupportedOperationException("Not implemented by this kind of reply");
    }

    public boolean isSuccess() {
        return result == ARG_SUCCESS;
    }

    public byte[] value() {
        return value;
    }

    public static ReadSettingReply fromData(byte[] data) {
        final AuthorReplyParser parser = AuthorReplyParser.parseVariableReply(
                data,
                AuthorCommandCode.CC_READ_SETTINGS,
                MIN_DATA_SIZE);

        // A NAK reply carries id 0 and a null value.
        if (parser.isNak()) {
            return new ReadSettingReply((ARG_NAK), 0L, null);
        }

        // ANSWER: NAK OR OTHER, CHECK SIZE
        if (!parser.isValidSize()) {
            return null;
        }

        // Id and size are read only after the seven-byte minimum is confirmed, so both positions
        // exist.
        final long settingId = Unsigned.uintFromBytes(data, BYTE_POS_SETTING_ID);
        final short settingSize = Unsigned.getUnsignedByte(parser.bb(), BYTE_POS_SETTING_SIZE);

        // The declared length must fit the buffer. A size byte of 2 needs at least 8 bytes, and a
        // 9-byte reply then copies indices 7 and 8.
        if (data.length < BYTE_POS_SETTING_SIZE + settingSize) {
            return null;
        }

        byte[] settingValue;

        try {
            settingValue = Arrays.copyOfRange(
                    data,
                    BYTE_POS_SETTING_VALUE,
                    BYTE_POS_SETTING_VALUE + settingSize);
        } catch (Exception e) {
            // A failed copy leaves an empty value rather than rejecting the reply.
            settingValue = new byte[0];
        }

        return new ReadSettingReply(parser.result(), settingId, settingValue);
    }

    private ReadSettingReply(short result, long settingId, byte[] value) {
        super(result);
        this.settingId = settingId;
        this.value = value;
    }
}
