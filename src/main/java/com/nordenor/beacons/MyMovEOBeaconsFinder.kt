/*
 * Builds the public beacon provider by passing the caller's permissions, openers, analytics and
 * preferences into the internal finder, along with a database driver factory and an Android
 * Bluetooth scanner made from the same context. One scope factory goes to both the scanner and the
 * finder.
 */
package com.nordenor.beacons

import android.content.Context

import dev.icerock.moko.permissions.PermissionsController

import fr.zenbefen.okeeneabeaconsfinder.InternalMyMovEOBeaconsFinder
import fr.zenbefen.okeeneabeaconsfinder.analytics.AnalyticsTracker
import fr.zenbefen.okeeneabeaconsfinder.beaconNamesRepository.sqldelight.DriverFactory
import fr.zenbefen.okeeneabeaconsfinder.beaconsProvider.CanProvideBeacons
import fr.zenbefen.okeeneabeaconsfinder.bluetoothScanner.AndroidBluetoothScannerEnforcingIBeacon
import fr.zenbefen.okeeneabeaconsfinder.openEIS.CanOpenEIS
import fr.zenbefen.okeeneabeaconsfinder.openUrl.CanOpenUrl
import fr.zenbefen.okeeneabeaconsfinder.settings.UserPreferences

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

object MyMovEOBeaconsFinder {

    /**
     * userPreferences fills both the languageProvider and userPreferences slots, so one object
     * backs language choice and stored settings. Each call of the default scopeFactory makes a new
     * scope on the Main dispatcher; a caller's factory decides this for scanner and finder alike.
     */
    fun create(
        permissionsController: PermissionsController,
        eisOpener: CanOpenEIS,
        urlOpener: CanOpenUrl,
        analyticsTracker: AnalyticsTracker,
        userPreferences: UserPreferences,
        beaconNamesDbAssetPath: String,
        context: Context,
        scopeFactory: () -> CoroutineScope = { CoroutineScope(Dispatchers.Main) },
    ): CanProvideBeacons = InternalMyMovEOBeaconsFinder(
        permissionsController = permissionsController,
        languageProvider = userPreferences,
        eisOpener = eisOpener,
        urlOpener = urlOpener,
        analyticsTracker = analyticsTracker,
        userPreferences = userPreferences,
        driverFactory = DriverFactory(context),
        beaconNamesDbAssetPath = beaconNamesDbAssetPath,
        bluetoothScanner = AndroidBluetoothScannerEnforcingIBeacon(
            coroutineScopeFactory = scopeFactory,
            context = context,
        ),
        scopeFactory = scopeFactory,
    )
}
