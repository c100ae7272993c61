/*
 * Adapts SessionManager2 to CarViewModelFactory.Factory. of wraps one new instance in an
 * InstanceFactory, whose get returns that same instance, and create forwards to openSession.
 */
package app.viewmodel.car;

import dagger.internal.InstanceFactory;
import javax.inject.Provider;
public final class SessionFactoryImpl implements CarViewModelFactory.Factory {
	private final SessionManager2 manager;

	SessionFactoryImpl(final SessionManager2 sessionManager) {
		this.manager = sessionManager;
	}

	public static Provider<CarViewModelFactory.Factory> of(final SessionManager2 sessionManager) {
		final SessionFactoryImpl sessionFactory = new SessionFactoryImpl(sessionManager);
		return InstanceFactory.create(sessionFactory);
	}

	@Override
	public CarViewModelFactory create(final String garageId, final String device) {
		// garageId is passed unchanged as openSession's first argument.
		return manager.openSession(garageId, device);
	}
}
