/*
 * Builds a Retrofit SendCommandService under api/v1/io/ once in init. createService returns either
 * that service or one shared SendCommandServiceDemo, chosen by the demo setting at call time. Both
 * objects exist from construction, so switching demo mode needs no rebuild.
 */
package com.alrorio.author.connect.core.rest

import com.alrorio.author.connect.core.datalayer.rest.BaseUrlManager
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import fixtures.AppSettings

class CommandServiceGenerator(
    private val baseUrlManager: BaseUrlManager
) {
    /**
     * Unlike ApiServiceGenerator, this base ends in io/, so command paths resolve under
     * api/v1/io/.
     */
    private fun getBaseUrl(): String {
        val baseUrl = baseUrlManager.getRestBaseUrl()
        val api = "api/v1/io/"
        return "$baseUrl$api"
    }

    private val service: SendCommandService
    private val serviceDemo: SendCommandServiceDemo = SendCommandServiceDemo()

    init {
        val retrofitBuilder = Retrofit.Builder()
            .baseUrl(getBaseUrl())
            .addConverterFactory(GsonConverterFactory.create())

        val okHttpClientBuilder = OkHttpClient.Builder()
            .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
            .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))

        // Commands are sent one at a time
        val dispatcher: Dispatcher = Dispatcher()
        // The dispatcher limit covers only enqueued calls. createAsync below enqueues every call,
        // so one command is in flight and the rest wait in the dispatcher's queue.
        dispatcher.maxRequests = 1
        okHttpClientBuilder.dispatcher(dispatcher)

        // No scheduler is given here, so responses arrive on OkHttp dispatcher threads, not on the
        // io scheduler.
        service = retrofitBuilder
            .client(okHttpClientBuilder.build())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
            .build()
            .create(SendCommandService::class.java)
    }

    fun createService(): SendCommandService {
        return if (AppSettings.isDemo())
            serviceDemo
        else
            service
    }


    companion object {
        private const val TIMEOUT: Long = 60
    }
}
