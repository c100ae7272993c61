/*
 * Lists the two multi-account access levels, OWNER and DRIVER.
 */
package com.alrorio.author.connect.core.multi_account

enum class MultiAccountAccessLevel {
    OWNER,
    DRIVER
}
