/*
 * Dagger factory for ModemPairingCodeValidator. It has no dependencies, so it keeps one shared
 * factory in a holder class, and each get still returns a new validator.
 */
package com.alrorio.author.connect.core.validator;

import dagger.internal.Factory;

public final class ModemPairingCodeValidator_Factory implements Factory<ModemPairingCodeValidator> {
    public static ModemPairingCodeValidator_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ModemPairingCodeValidator newInstance() {
        return new ModemPairingCodeValidator();
    }

    @Override
    public ModemPairingCodeValidator get() {
        return newInstance();
    }

    /**
     * The shared instance is created the first time create is called, when the holder class is
     * loaded.
     */
    private static final class InstanceHolder {
        private static final ModemPairingCodeValidator_Factory INSTANCE = new ModemPairingCodeValidator_Factory();
    }
}
