/*
 * Picks the REST processor implementation from a global setting, returning the stub when
 * AppSettings reports stubs enabled and the real processor otherwise.
 */
package com.alrorio.author.connect.core

import android.content.Context
import com.alrorio.author.connect.core.datalayer.rest.BaseUrlManager
import fixtures.AppSettings

class RestProcessorFactory(private val baseUrlManager: BaseUrlManager) {

    fun get(context: Context): IRestProcessor {
        // The setting is read on each call, and each call builds a new instance.
        return if (!AppSettings.isStubEnabled()) RestProcessor(context, baseUrlManager) else RestProcessorStub(context)
    }

}
