package app.device.param;

import com.alrorio.author.connect.core.IMqttProcessor;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * ProcessorProvider - MQTT Parameter Repository Provider
 *
 * Factory implementation for creating MQTT device parameter repository instances with dependency
 * injection of the MQTT processor.
 *
 * @see MqttParamRepository
 * @see IMqttProcessor
 */
public final class ProcessorProvider implements Factory<MqttParamRepository> {
	/**
	 * Provides the MQTT processor
	 */
	private final Provider<IMqttProcessor> processorProvider;

	/**
	 * Creates a new ProcessorProvider with the specified MQTT processor provider.
	 *
	 * @param processorProvider the provider supplying MQTT processors
	 */
	public ProcessorProvider(final Provider<IMqttProcessor> processorProvider) {
		this.processorProvider = processorProvider;
	}

	/**
	 * Creates a new ProcessorProvider instance.
	 *
	 * @param processorProvider the provider supplying MQTT processors
	 * @return a new ProcessorProvider instance
	 */
	public static ProcessorProvider create(final Provider<IMqttProcessor> processorProvider) {
		// Static factory used by generated code instead of the constructor.
		return new ProcessorProvider(processorProvider);
	}

	/**
	 * Instantiates a new MQTT parameter repository with the provided processor.
	 *
	 * @param processor the MQTT processor
	 * @return a new MqttParamRepository instance
	 */
	public static MqttParamRepository createProcessor(final IMqttProcessor processor) {
		// Static so generated components can build the repository directly when they already hold
		// a processor.
		return new MqttParamRepository(processor);
	}

	/**
	 * Gets an MQTT parameter repository instance with injected dependencies.
	 *
	 * @return a new MqttParamRepository instance with dependencies injected
	 */
	@Override
	public MqttParamRepository get() {
		// Each call asks the provider for a processor and builds a fresh repository, so nothing
		// here is cached between calls.
		return createProcessor(this.processorProvider.get());
	}
}
