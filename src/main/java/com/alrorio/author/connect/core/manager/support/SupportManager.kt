/*
 * Decides how users can reach support based on the app language, and builds the Intent for the
 * chosen method from the contacts in ContactsInfo. The language is checked on each call, so the
 * results follow the current language.
 */
package com.alrorio.author.connect.core.manager.support

import android.content.Intent

import com.alrorio.author.connect.views.contacts.ContactsInfo

import app.helpers.IntentFactory

import language.AppLanguage

class SupportManager(private val contactsProvider: ContactsInfo) {

  enum class SupportCommunicationMethod {
    BY_PHONE, BY_EMAIL
  }

  private val intentHelper: IntentFactory by lazy { IntentFactory }

  fun getKnowledgeBaseURLString(): String {
    val isRussian = AppLanguage.getInstance().isRussianLanguage()
    // Russian gets its own knowledge-base address, and every other language shares one.
    return if (isRussian) "https://help.ru.vendor.example/" else "https://help.vendor.example/"
  }

  // phone support is offered only for the Russian language
  fun getAvailableCommunicationMethods(): Array<SupportCommunicationMethod> =
      if (AppLanguage.getInstance().isRussianLanguage()) SupportCommunicationMethod.values()
      else arrayOf(SupportCommunicationMethod.BY_EMAIL)

  /** Property form of [getAvailableCommunicationMethods]. */
  @get:JvmName("availableCommunicationMethods")
  val availableCommunicationMethods: Array<SupportCommunicationMethod>
    get() = getAvailableCommunicationMethods()

  /** Property form of [getKnowledgeBaseURLString]. */
  @get:JvmName("knowledgeBaseURLString")
  val knowledgeBaseURLString: String
    get() = getKnowledgeBaseURLString()

  /**
   * Returns null only for the phone method when ContactsInfo has no number, so callers must check
   * the result before starting it.
   */
  fun intentToCommunicateByMethod(commMethod: SupportCommunicationMethod): Intent? =
      when (commMethod) {
        SupportCommunicationMethod.BY_PHONE -> {
          val number = contactsProvider.getPhoneNumber()
          number?.let { intentHelper.dial(phone = it) }
        }
        SupportCommunicationMethod.BY_EMAIL -> {
          // The support address becomes the single recipient of the email.
          intentHelper.sendEmail(arrayOf(contactsProvider.getSupportEmail()))
        }
      }
}
