/*
 * Holds one shared integer constant, TIMEOUT, for other classes to read.
 */
package com.alrorio.author.connect.core;

public class ConnectionParamsUtil {
    public static final int TIMEOUT = 15000;
}
