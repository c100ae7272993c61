/*
 * Declares an unchecked exception type that carries no message or cause of its own.
 */
package com.alrorio.author.connect.views.bledevices.domain

class PairingFailedException : RuntimeException()
