package com.alrorio.author.connect.core.services.push.manager;

/**
 * Does nothing
 */
public final class PushManagerStub {
}
