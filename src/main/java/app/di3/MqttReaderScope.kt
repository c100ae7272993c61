package app.di3

/**
 * One instance per component that holds the MQTT reader, so the balance service and the reader
 * it listens to are shared inside it.
 */
@javax.inject.Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class MqttReaderScope
