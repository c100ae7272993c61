/*
 * Two SIM request kinds; lowerName gives each name in lowercase, such as "sim_ussd".
 */
package app.settings2

import java.util.Locale

enum class SimRequestType {
    SIM_TYPE,
    SIM_USSD;


    val lowerName: String get() = name.lowercase(Locale.ROOT)
}
