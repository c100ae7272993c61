/*
 * Base class for decoded replies, holding the reply's result byte. A NAK value of 0xFF stops
 * getCommandResult before the subclass maps any other value.
 */
package com.alrorio.author.connect.core.commands;

import com.alrorio.author.connect.core.CommandResult;

public abstract class AuthorReply {
    protected static final short ARG_NAK = 0xFF;

    protected short result;

    public CommandResult getCommandResult() {
        return isNAK()
                ? CommandResult.NAK
                : getSpecificResult();
    }

    protected abstract CommandResult getSpecificResult();

    public boolean isNAK() {
        return result == ARG_NAK;
    }

    public short result() {
        return result;
    }

    protected AuthorReply(short result) {
        this.result = result;
    }

    /**
     * A reply built without a result counts as NAK.
     */
    public AuthorReply() {
        this.result = ARG_NAK;
    }
}
