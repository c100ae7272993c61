package com.alrorio.author.connect.core.error.network

import java.io.IOException

/**
 * The request could not be made because the device has no network connection.
 */
class NoInternetException : IOException("No internet connection")
