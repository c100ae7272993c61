/*
 * Common shape for replies that carry a RestResult, which may be null.
 */
package com.alrorio.author.connect.core.rest

interface RestResponse {
    val result: RestResult?
}
