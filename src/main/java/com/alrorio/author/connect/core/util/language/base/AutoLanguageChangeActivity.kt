/*
 * Applies the app language to an activity's context and rebuilds the activity when a local
 * broadcast announces a language change. attachBaseContext wraps the incoming context with
 * LanguageUtil.initLanguage before the activity reads any resources. onConfigurationChanged runs
 * initLanguage again on this activity. The receiver is registered on LocalBroadcastManager in
 * onStart and unregistered in onDestroy.
 */
package com.alrorio.author.connect.core.util.language.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.alrorio.author.connect.application.navigation.base.activity.BaseActivity
import com.alrorio.author.connect.core.util.language.LanguageUtil

abstract class AutoLanguageChangeActivity(
    layoutId: Int = 0
) : BaseActivity(layoutId) {

    /**
     * Acts only when the broadcast carries CHANGE_LANGUAGE_EXTRA_KEY set to true, and a missing
     * extra counts as false. recreate() makes attachBaseContext run again, so the new language is
     * applied.
     */
    private val changeLanguageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getBooleanExtra(CHANGE_LANGUAGE_EXTRA_KEY, false)) {
                this@AutoLanguageChangeActivity.recreate()
            }
        }
    }

    /**
     * Adds the application under APPLICATION_KEY so that default ViewModel factories can build
     * AndroidViewModel subclasses.
     */
    override fun getDefaultViewModelCreationExtras(): CreationExtras =
        MutableCreationExtras().apply { set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, application) }


    /**
     * A null context is passed through unchanged because initLanguage takes a non-null Context.
     */
    override fun attachBaseContext(context: Context?) {
        if (context != null) {
            super.attachBaseContext(LanguageUtil.initLanguage(context))
        } else {
            super.attachBaseContext(context)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LanguageUtil.initLanguage(this)
    }

    override fun onStart() {
        super.onStart()
        // Listens only for CHANGE_LANGUAGE_INTENT_ACTION, and only to in-process broadcasts.
        LocalBroadcastManager.getInstance(this).registerReceiver(changeLanguageReceiver, IntentFilter(CHANGE_LANGUAGE_INTENT_ACTION))
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(changeLanguageReceiver)
        super.onDestroy()
    }

    companion object {
        const val CHANGE_LANGUAGE_EXTRA_KEY = "changedLanguage"
        const val CHANGE_LANGUAGE_INTENT_ACTION = "change-language-event"
    }
}
