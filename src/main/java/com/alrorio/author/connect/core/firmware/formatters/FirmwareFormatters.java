/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.alrorio.author.connect.core.firmware.formatters;

public final class FirmwareFormatters {
}
