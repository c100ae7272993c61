package com.alrorio.author.connect.features.bluetooth;

import androidx.lifecycle.ViewModel;

import app.navigation2.RouterBinder;

import java.util.Map;

import javax.inject.Provider;

/**
 * Sets BluetoothActivity's injected fields, one method per field; it sits in the activity's package
 * because the router binder is a protected member of the activity.
 */
public final class BluetoothActivityMembersInjector {
    private BluetoothActivityMembersInjector() {
    }

    public static void injectNavigationActionProvider(BluetoothActivity instance, RouterBinder navigationActionProvider) {
        instance.setNavigationActionProvider(navigationActionProvider);
    }

    public static void injectViewModelProvider(BluetoothActivity instance, Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProvider) {
        instance.setViewModelProvider(viewModelProvider);
    }
}
