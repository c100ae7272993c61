/*
 * Lists the places a firmware version can be read from. ConnectUseCaseImpl tries them in the order
 * its caller gives.
 */
package bluetooth.devices

enum class VersionSource {

	DEVICE_INFORMATION_SERVICE,
	NUS
}
