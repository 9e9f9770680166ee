/*
 * Adds an extension that wraps any beacon scanner in API key verification, so calls read as
 * scanner.verifyingAPIKey(...).
 */
@file:JvmName("BeaconsScannerVerifyingAPIKeysKt")

package fr.zenbefen.okeeneabeaconsfinder.apiKeyVerification

import fr.zenbefen.okeeneabeaconsfinder.beaconsScanner.CanScanForBeacon

import kotlinx.coroutines.CoroutineDispatcher

fun CanScanForBeacon.verifyingAPIKey(
    apiKey: String,
    verifier: CanVerifyAPIKeys,
    dispatcher: CoroutineDispatcher,
) = BeaconsScannerVerifyingAPIKeys(apiKey, verifier, this, dispatcher)
