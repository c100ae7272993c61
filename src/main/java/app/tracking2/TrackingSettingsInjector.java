/*
 * Dagger members injector for TrackingSettingsActivity. injectMembers reads the feature toggle
 * manager and the DeviceSettingsApi from their providers and assigns them, in that order, to the
 * activity's featureManager and useCase fields. The static inject methods each perform one of
 * those assignments and need no injector instance.
 */
package app.tracking2;

import app.device.DeviceSettingsApi;
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager;
import com.alrorio.author.connect.features.tracking.TrackingSettingsActivity;

import dagger.MembersInjector;
public final class TrackingSettingsInjector implements MembersInjector<TrackingSettingsActivity> {
	private final javax.inject.Provider<FeatureToggleManager> featureToggleManagerProvider;

	private final javax.inject.Provider<DeviceSettingsApi> trackerProvider;

	public TrackingSettingsInjector(javax.inject.Provider<FeatureToggleManager> featureToggleManagerProvider,
		javax.inject.Provider<DeviceSettingsApi> trackerProvider) {
		this.featureToggleManagerProvider = featureToggleManagerProvider;
		this.trackerProvider = trackerProvider;
	}

	@Override
	public void injectMembers(TrackingSettingsActivity instance) {
		// Each call reads both providers anew.
		injectFeatureToggleManager(instance, featureToggleManagerProvider.get());
		injectTracker(instance, trackerProvider.get());
	}

	public static void injectFeatureToggleManager(TrackingSettingsActivity paramTrackingSettingsActivity,
		FeatureToggleManager paramFeatureToggleManager) {
		paramTrackingSettingsActivity.featureManager = paramFeatureToggleManager;
	}

	public static void injectTracker(TrackingSettingsActivity paramTrackingSettingsActivity,
		DeviceSettingsApi paramDeviceSettingsApi) {
		// The DeviceSettingsApi, passed around as the tracker in this class, ends up in the
		// useCase field.
		paramTrackingSettingsActivity.useCase = paramDeviceSettingsApi;
	}
}
