/*
 * Builds the Retrofit client behind the authentication calls. Gson converts the bodies, OkHttp
 * carries them, and the RxJava2 adapter subscribes each call on the io scheduler, so callers need
 * not pick a scheduler for the request itself. Each call to provideService builds a new client and
 * service and reads the base URL again from BaseUrlManager.
 */
package com.alrorio.author.connect.core.rest.auth

import com.alrorio.author.connect.core.datalayer.rest.BaseUrlManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.reactivex.schedulers.Schedulers as IoSchedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

class AuthCommunicatingServiceProvider(private val baseUrlManager: BaseUrlManager) : AuthCommunicatingServiceProviding {

	companion object {
		/**
		 * Seconds, applied separately to connect, read and write, so each phase may take up to a
		 * minute.
		 */
		private const val TIMEOUT = 60L
	}

	override fun provideService(): AuthCommunicatingService {
		return createApiService()
	}

	private fun createApiService(): AuthCommunicatingService {
		return Retrofit.Builder()
				.addConverterFactory(GsonConverterFactory.create(getGson()))
				.baseUrl(getBaseUrl())
				.client(
						OkHttpClient.Builder()
								.addInterceptor(
										// Request and response bodies carry credentials, so only the request line is logged
										HttpLoggingInterceptor()
												.setLevel(HttpLoggingInterceptor.Level.BASIC)
								)
								.connectTimeout(TIMEOUT, TimeUnit.SECONDS)
								.readTimeout(TIMEOUT, TimeUnit.SECONDS)
								.writeTimeout(TIMEOUT, TimeUnit.SECONDS)
								.build()
				)
				.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(IoSchedulers.io()))
				.build()
				.create(AuthCommunicatingService::class.java)
	}

	/**
	 * Plain concatenation: a REST base of X/ yields X/api/v1/, so the base must end in a slash.
	 */
	private fun getBaseUrl(): String {
		return baseUrlManager.getRestBaseUrl() + "api/v1/"
	}

	private fun getGson(): Gson {
		return GsonBuilder().create()
	}
}
