package base

/**
 * What the controller page saves per device in preferences (as Gson JSON): the device it
 * belongs to.
 */
class UserDataCollector(val deviceId: String?)
