/*
 * Initial and Dismissed are singletons. The two data classes compare by their fields, so for
 * SuccessRestorePasswordConfirm that means comparing lambdas by reference.
 */
package com.alrorio.author.connect.features.login_group.features.sms_code_confirm.domain.state

import androidx.annotation.StringRes

/**
 * States of the SMS code screen: Initial after a (re)sent code, Dismissed while a request runs,
 * an error with its message, or a confirmed password restore whose dialog runs the action on OK.
 */
sealed class SmsCodeConfirmUiState {
    object Initial : SmsCodeConfirmUiState()
    object Dismissed : SmsCodeConfirmUiState()
    data class ErrorState(@StringRes val messageErrorId: Int) : SmsCodeConfirmUiState()
    data class SuccessRestorePasswordConfirm(val navigationAction: () -> Unit) : SmsCodeConfirmUiState()
}
