package bluetooth.devices

import alarm.protocol.AnswerParser
import alarm.protocol.AnswerParser.QuarizoPairingModeAnswer
import alarm.protocol.DeviceAddress
import app.bluetooth.settings.SessionManager2
import bluetooth.DeviceType
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import com.alrorio.author.connect.core.datalayer.bluetooth.DeviceParamCommandFactory
import com.alrorio.author.connect.core.datalayer.bluetooth.RawDataRepresentable
import io.reactivex.Single

class DataUseCaseImpl(
	private val sessionManager: SessionManager2,
	bluetoothGateway: BluetoothGateway
) : DataUseCase {

	private val gateway = bluetoothGateway
	private val commandFactory = DeviceParamCommandFactory()

	/**
	 * Pairing is accepted only when the answer data equals 1.
	 */
	private fun isStatusOk(answer: QuarizoPairingModeAnswer) = answer.data.toInt() == 1

	private fun sendQuarizoPairingMode(mac: String): Single<Unit> {
		// The answer's data byte must be 0x01, or the Single fails. A too short answer also fails,
		// because parsing it throws.
		return gateway.sendRawUartCommand(commandFactory.buildQuarizoPairingModeCommand(), mac)
			.map { response: ByteArray ->
				if (AnswerParser().parseDataAnswer(response).data.toInt() != 0x01) {
					throw IllegalArgumentException()
				}
			}
	}

	private fun sendPairingRequest(mac: String) = gateway.sendRawUartCommand(
		PairingRequestCommand(),
		mac
	)
		.map { response: ByteArray ->
			if (!isStatusOk(AnswerParser().parseQuarizoPairingModeAnswer(response))) {
				throw IllegalArgumentException()
			}
		}

	override fun enablePairingMode(mac: String): Single<Unit> {
		// Only IGLA_X uses the quarizo pairing-mode command. All other types, including UNKNOWN,
		// get the raw pairing request. A new DeviceType must be added here for this exhaustive
		// when to compile.
		return when (sessionManager.findDevice(mac).type) {

			DeviceType.DEVICE_IGLA2,
			DeviceType.DEVICE_IGLA_PRO2,
			DeviceType.DEVICE_IGLA2_SLAVE,
			DeviceType.DEVICE_IGLA2_ALARM,
			DeviceType.DEVICE_KLB2,
			DeviceType.DEVICE_KLB2_PRO,
			DeviceType.DEVICE_AUTOSTART,
			DeviceType.UGONA_NET,
			DeviceType.IGLA_SILVER,
			DeviceType.IGLA_SILVER_PRO,
			DeviceType.UNKNOWN -> sendPairingRequest(mac)

			DeviceType.IGLA_X -> sendQuarizoPairingMode(mac)
		}
	}

	companion object

	private class PairingRequestCommand : RawDataRepresentable {

		private val param: Byte
			get() = 0

		/**
		 * Frame order is sender, receiver, command code, parameter. For example: app, nRF
		 * controller, 0x25, 0.
		 */
		override fun toRawData(): ByteArray = byteArrayOf(
			transceiver,
			receiver,
			commandCode,
			param
		)

		private val commandCode: Byte
			get() = 0x25

		private val receiver: Byte
			get() = DeviceAddress.BLE_CONTROLLER_NRF.code

		private val transceiver: Byte
			get() = DeviceAddress.MOBILE_APPLICATION.code
	}
}
