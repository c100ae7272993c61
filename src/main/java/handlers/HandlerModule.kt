/*
 * Dagger calls provideHandler whenever a ModemBaseView<Variant.Alpha> is requested. The method has
 * no scope annotation, so each request builds a new presenter, which callers see only through the
 * ModemBaseView interface.
 */
package handlers

import app.model.Variant
import auth.Credentials
import com.alrorio.author.connect.core.rest.SendCommandService
import dagger.Module
import dagger.Provides
import device.ModemBaseView
import modem.ModemStatusPresenter

/**
 * Provides the autostart pairing-status presenter (Variant.Alpha) of dormevo.Injector's component,
 * built from the credentials and the command service of SendCommandDependencies.
 */
@Module
class HandlerModule {
    @Provides
    fun provideHandler(credentials: Credentials, sendCommandService: SendCommandService): ModemBaseView<Variant.Alpha> =
        ModemStatusPresenter(Variant.Alpha(), credentials, sendCommandService)
}
