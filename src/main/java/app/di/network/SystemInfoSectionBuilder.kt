/*
 * Turns localized labels, modem data, the build type and the REST base URL into ordered arrays of
 * SystemInfoSectionItem for a system info screen. Each private builder produces one section, and
 * the public entry points combine them. buildCachedSections puts a dated section before the output
 * of buildSections, which gives the device, optional environment and app sections.
 * buildDeviceSections pairs a two-row device section with buildAppSections. The environment
 * section appears only for DEBUG, QA and CUSTOMER builds, and every label is read from the
 * context's string resources on each call.
 */
package app.di.network

import android.content.Context
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.commands.modem_info.AppSystemInfo
import com.alrorio.author.connect.core.commands.modem_info.ModemSysInfo
import com.alrorio.author.connect.core.datalayer.rest.BaseUrlManager
import com.alrorio.author.connect.core.util.versions.BuildTypes
import java.text.DateFormat
import java.util.Date

/**
 * Builds presentation sections to display device information.
 */
class SystemInfoSectionBuilder(private val context: Context, private val baseUrlManager: BaseUrlManager) {

    /**
     * The date and production-date rows share this formatter, which uses a medium date plus a
     * short time in the default locale. DateFormat instances are not synchronized, so a builder
     * should be used from one thread at a time.
     */
    private val dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
    /**
     * The title is null, so this section has no header text and holds a single row stating when
     * the shown data was cached.
     */
    private fun buildDateSection(date: Date): SystemInfoSectionItem {
        val title = context.getString(R.string.device_info_date_title)
        val subtitle = dateFormat.format(date)
        return SystemInfoSectionItem(
            title = null,
            rows = arrayOf(SystemInfoRowItem(title = title, subtitle = subtitle))
        )
    }

    /**
     * The header is the environment label, and the single row pairs the environment key label with
     * the REST base URL that baseUrlManager currently returns.
     */
    private fun buildEnvironmentSection(): SystemInfoSectionItem {
        val title = context.getString(R.string.device_info_environment_header_title)
        val subtitle = context.getString(R.string.device_info_environment_key_title)
        val restBaseUrl = baseUrlManager.getRestBaseUrl()
        return SystemInfoSectionItem(
            title = title,
            rows = arrayOf(SystemInfoRowItem(title = subtitle, subtitle = restBaseUrl))
        )
    }

    /** Formats the modem data into the device section. */
    private fun buildDeviceSection(deviceModel: String, modemSysInfo: ModemSysInfo): SystemInfoSectionItem {
        // The order rows are added in is the display order: model and serial, then ids and names,
        // versions, production date and identifiers. Each optional field is left out when it is
        // null rather than shown empty.
        val rows = ArrayList<SystemInfoRowItem>()

        val deviceModelTitle = context.getString(R.string.sys_info_device_model)
        rows.add(SystemInfoRowItem(title = deviceModelTitle, subtitle = deviceModel))

        val serialNumberTitle = context.getString(R.string.sys_info_serial_number)
        rows.add(SystemInfoRowItem(title = serialNumberTitle, subtitle = modemSysInfo.devSerial))

        modemSysInfo.deviceId?.let {
            val title = context.getString(R.string.device_info_device_id_title)
            // The id is converted with toInt() before printing, so it appears as a signed decimal.
            rows.add(SystemInfoRowItem(title = title, subtitle = it.toInt().toString()))
        }

        modemSysInfo.carId?.let {
            val title = context.getString(R.string.device_info_car_id_title)
            // The car id is shown as an unsigned number
            rows.add(SystemInfoRowItem(title = title, subtitle = Integer.toUnsignedString(it.toInt())))
        }

        modemSysInfo.carName?.let {
            val title = context.getString(R.string.device_info_car_name_title)
            rows.add(SystemInfoRowItem(title = title, subtitle = it))
        }

        modemSysInfo.descriptor?.let {
            val title = context.getString(R.string.sys_info_descriptor)
            rows.add(SystemInfoRowItem(title = title, subtitle = it))
        }

        val softwareVersionTitle = context.getString(R.string.sys_info_software_version)
        rows.add(SystemInfoRowItem(title = softwareVersionTitle, subtitle = modemSysInfo.fwVer))

        val hardwareVersionTitle = context.getString(R.string.sys_info_hardware_version)
        rows.add(SystemInfoRowItem(title = hardwareVersionTitle,subtitle = modemSysInfo.hwVer))

        modemSysInfo.radioVersion?.let {
            val title = context.getString(R.string.sys_info_radio_version)
            rows.add(SystemInfoRowItem(title = title, subtitle = it))
        }

        val productionDateTitle = context.getString(R.string.sys_info_production_date)
        // The production date goes through the same formatter as the cache date, so both appear in
        // one style.
        val productionDate = dateFormat.format(modemSysInfo.productionDate)
        rows.add(SystemInfoRowItem(title = productionDateTitle, subtitle = productionDate))

        val imeiTitle = context.getString(R.string.sys_info_imei)
        rows.add(SystemInfoRowItem(imeiTitle, modemSysInfo.imei))

        val iccidTitle = context.getString(R.string.device_info_iccid_title)
        rows.add(SystemInfoRowItem(title = iccidTitle, subtitle = modemSysInfo.iccid))

        val mcuTitle = context.getString(R.string.device_info_mcu_title)
        rows.add(SystemInfoRowItem(title = mcuTitle, subtitle = modemSysInfo.mcuSerial))

        val extInfoTitle = context.getString(R.string.device_info_ext_info_title)
        rows.add(SystemInfoRowItem(title = extInfoTitle, subtitle = modemSysInfo.extInfo))

        // The header is the general device label, which is the same one that buildDeviceSections
        // uses.
        val title = context.getString(R.string.device_common)
        return SystemInfoSectionItem(title = title, rows = rows.toTypedArray())
    }

    private fun buildAppSection(): SystemInfoSectionItem {
        // A new AppSystemInfo is created on each call, and its values fill three rows in a fixed
        // order: phone model, Android version, app version.
        val appSystemInfo = AppSystemInfo()

        val title = context.getString(R.string.set_dev)

        val phoneModelTitle = context.getString(R.string.sys_info_phone_model)
        val deviceModel = appSystemInfo.getDeviceModel()

        val androidVersionTitle = context.getString(R.string.sys_info_android_version)
        val androidVersion = appSystemInfo.getAndroidVersion()

        val appVersionTitle = context.getString(R.string.sys_info_app_version)
        val appVersion = appSystemInfo.getAppVersion()

        return SystemInfoSectionItem(
            title = title,
            rows = arrayOf(
                SystemInfoRowItem(title = phoneModelTitle, subtitle = deviceModel),
                SystemInfoRowItem(title = androidVersionTitle, subtitle = androidVersion),
                SystemInfoRowItem(title = appVersionTitle, subtitle = appVersion)
            )
        )
    }

    /**
     * This when has no else branch, so it must cover every BuildTypes value, and adding a build
     * type without listing it here will not compile. DEBUG, QA and CUSTOMER show the base URL,
     * while RELEASE and END_USER_TEST hide it.
     */
    private fun isEnvironmentSectionVisible(): Boolean {
        return when (BuildTypes.getCurrent()) {
            BuildTypes.DEBUG,
            BuildTypes.QA,
            BuildTypes.CUSTOMER -> true
            BuildTypes.RELEASE,
            BuildTypes.END_USER_TEST -> false
        }
    }

    /**
     * Used for cached data: the date section goes first, followed by the sections that
     * buildSections returns. A RELEASE build then gets three sections (date, device, app), and a
     * DEBUG build gets four, because environment is added.
     */
    fun buildCachedSections(
        deviceModel: String,
        modemSysInfo: ModemSysInfo,
        cacheDate: Date
    ): Array<SystemInfoSectionItem> {
        val result = ArrayList<SystemInfoSectionItem>()

        result.add(buildDateSection(cacheDate))
        result.addAll(buildSections(deviceModel, modemSysInfo))

        return result.toTypedArray()
    }

    /**
     * This is the full set for a known modem: device first, then environment if the build allows
     * it, then app.
     */
    fun buildSections(deviceModel: String, modemSysInfo: ModemSysInfo): Array<SystemInfoSectionItem> {
        val result = ArrayList<SystemInfoSectionItem>()

        result.add(buildDeviceSection(deviceModel, modemSysInfo))

        if (isEnvironmentSectionVisible()) {
            result.add(buildEnvironmentSection())
        }
        result.add(buildAppSection())

        return result.toTypedArray()
    }

    /**
     * For when only the model and serial are known, this builds a two-row device section with the
     * same labels buildDeviceSection uses, then appends buildAppSections.
     */
    fun buildDeviceSections(deviceModel: String, deviceSerial: String): Array<SystemInfoSectionItem> {
        val result = ArrayList<SystemInfoSectionItem>()

        val deviceTitle = context.getString(R.string.device_common)
        val deviceModelTitle = context.getString(R.string.sys_info_device_model)
        val serialNumberTitle = context.getString(R.string.sys_info_serial_number)
        result.add(SystemInfoSectionItem(
            title = deviceTitle,
            rows = arrayOf(
                SystemInfoRowItem(title = deviceModelTitle, subtitle = deviceModel),
                SystemInfoRowItem(title = serialNumberTitle, subtitle = deviceSerial)
            )
        ))

        result.addAll(buildAppSections())

        return result.toTypedArray()
    }

    /**
     * Returns the environment section (depending on the build type) followed by the app section;
     * buildDeviceSections and createDataSource share this tail.
     */
    fun buildAppSections(): Array<SystemInfoSectionItem> {
        val result = ArrayList<SystemInfoSectionItem>()

        if (isEnvironmentSectionVisible()) {
            result.add(buildEnvironmentSection())
        }
        result.add(buildAppSection())

        return result.toTypedArray()
    }

    /**
     * The sections shown where no device is known yet (the sign-in screen): environment, if
     * visible, and app.
     */
    fun createDataSource(): Array<SystemInfoSectionItem> = buildAppSections()
}
