/*
 * Lets callers obtain the auth service without building Retrofit themselves.
 */
package com.alrorio.author.connect.core.rest.auth

interface AuthCommunicatingServiceProviding {

	fun provideService(): AuthCommunicatingService
}
