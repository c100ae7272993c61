/*
 * Supplies a LocatorService. In demo mode it returns a new LocatorServiceDemo. Otherwise it builds
 * a fresh Retrofit and OkHttp client on every provideService call. The base URL is read at each
 * build, so each service uses whatever getRestBaseUrl returns at that moment.
 */
package com.alrorio.author.connect.core.rest

import com.alrorio.author.connect.core.datalayer.rest.BaseUrlManager
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import fixtures.AppSettings

class LocatorServiceProvider(private val baseUrlManager: BaseUrlManager) : LocatorServiceProviding {

    private fun getBaseUrl(): String {
        // The URL is used unchanged, so it must already end in a slash for Retrofit to accept it.
        return baseUrlManager.getRestBaseUrl()
    }

    private fun createApiService(): LocatorService {
        val retrofitBuilder = Retrofit.Builder().addConverterFactory(GsonConverterFactory.create())
            .baseUrl(getBaseUrl())

        val okHttpClientBuilder = OkHttpClient.Builder()
            .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
            .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT, TimeUnit.SECONDS)

        // Calls subscribe on the io scheduler, so callers need not choose a thread for the
        // request.
        val service = retrofitBuilder.client(okHttpClientBuilder.build())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .build()
            .create(LocatorService::class.java)

        return service
    }

    override fun provideService(): LocatorService = if (AppSettings.isDemo())
        LocatorServiceDemo()
    else
        createApiService()

    companion object {
        private const val TIMEOUT: Long = 60
    }

}
