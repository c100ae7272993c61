/*
 * Builds one Retrofit ApiService at construction and returns it, or a new ApiServiceDemo on each
 * call while AppSettings reports demo mode. The init block reads the base URL once, so this
 * generator keeps using that address. The real service subscribes calls on the RxJava io
 * scheduler, and connect, read and write each time out after TIMEOUT seconds.
 */
package com.alrorio.author.connect.core.rest

import android.content.Context
import com.alrorio.author.connect.core.datalayer.rest.BaseUrlManager
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import fixtures.AppSettings

class ApiServiceGenerator(private val baseUrlManager: BaseUrlManager) {

    /**
     * Retrofit rejects a base URL without a trailing slash. The slash on api/v1/ keeps it, so a
     * base of B/ gives B/api/v1/ and ./commands resolves to B/api/v1/commands.
     */
    private fun getBaseUrl(): String {
        val baseUrl = baseUrlManager.getRestBaseUrl()
        val api = "api/v1/"
        return "$baseUrl$api"
    }

    private val api: ApiService

    fun createService(context: Context): ApiService {
        // The check runs on every call, so the result follows the current demo setting.
        if (AppSettings.isDemo()) {
            return ApiServiceDemo(context)
        }
        return api
    }

    init {
        val retrofitBuilder = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(getBaseUrl())
        // Request bodies carry device passwords, so only the request line and status are logged
        val okHttpClientBuilder = OkHttpClient.Builder()
            .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
            .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
        api = retrofitBuilder.client(okHttpClientBuilder.build())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .build()
            .create(ApiService::class.java)
    }

    companion object {
        private const val TIMEOUT: Long = 60
    }
}
