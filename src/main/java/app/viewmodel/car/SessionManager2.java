package app.viewmodel.car;

import app.navigation2.Navigator;
import javax.inject.Provider;
public final class SessionManager2 {
	private final Provider<Navigator> configProvider;

	public SessionManager2(final Provider<Navigator> provider) {
		this.configProvider = provider;
	}

	public static SessionManager2 create(final Provider<Navigator> provider) {
		return new SessionManager2(provider);
	}

	/**
	 * Static, so it needs no Navigator provider; the caller supplies the Navigator directly.
	 */
	public static CarViewModelFactory newSession(final String currentUserId, final Navigator commandHandler) {
		return new CarViewModelFactory(currentUserId, commandHandler);
	}

	/**
	 * The garage id is passed as the first argument, and a Navigator is taken from the provider on
	 * each call.
	 */
	public CarViewModelFactory  openSession(final String garageId) {
		return newSession(garageId, configProvider.get());
	}
}
