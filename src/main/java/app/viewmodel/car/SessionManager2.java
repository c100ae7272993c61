/*
 * Builds CarViewModelFactory objects. openSession reads a Navigator from the stored provider on
 * each call and passes it to newSession, together with the caller's two strings and the shared
 * CarAccess; newSession constructs a new factory.
 */
package app.viewmodel.car;

import app.navigation2.Navigator;
import javax.inject.Provider;
public final class SessionManager2 {
	private final Provider<Navigator> configProvider;
	private final garage.CarAccess cars;

	public SessionManager2(final Provider<Navigator> provider, final garage.CarAccess cars) {
		this.configProvider = provider;
		this.cars = cars;
	}

	public static SessionManager2 create(final Provider<Navigator> provider, final garage.CarAccess cars) {
		return new SessionManager2(provider, cars);
	}

	public static CarViewModelFactory newSession(final String currentUserId, final String device,
			final Navigator commandHandler, final garage.CarAccess cars) {
		return new CarViewModelFactory(currentUserId, device, commandHandler, cars);
	}

	public CarViewModelFactory  openSession(final String garageId, final String device) {
		// garageId fills newSession's currentUserId position.
		return newSession(garageId, device, configProvider.get(), cars);
	}
}
