package app.notification.usecase

import com.alrorio.author.connect.core.commands.read.ReadSettingResult
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Reads and writes the modem's notification settings (phones, their call/SMS modes, the message
 * language and the per-event options) by their setting ids.
 */
interface NotificationSettingUseCase {

    /**
     * One batch read of all the given ids. Each entry carries its own result code, so a failed id
     * does not fail the whole read.
     */
    fun readSettings(settingIds: List<Long>): Single<List<ReadSettingResult>>

    /**
     * Completes when the modem accepted the value; fails with ServerException otherwise.
     */
    fun writeSetting(settingId: Long, value: ByteArray): Completable
}
