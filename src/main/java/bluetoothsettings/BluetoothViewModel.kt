package bluetoothsettings

/**
 * The view model of BluetoothActivity: on the first start it routes to the onboarding screen, later
 * straight to the scanner (see OnboardingViewModel.openNextScreen).
 */
typealias BluetoothViewModel = app.bluetooth.settings.OnboardingViewModel
