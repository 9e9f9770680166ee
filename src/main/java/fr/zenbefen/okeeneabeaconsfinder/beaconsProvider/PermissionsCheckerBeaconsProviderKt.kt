@file:JvmName("PermissionsCheckerBeaconsProviderKt")

package fr.zenbefen.okeeneabeaconsfinder.beaconsProvider

import dev.icerock.moko.permissions.PermissionsController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Add permission checking before starting to scan.
 */
fun CanProvideBeacons.checkingPermissionsUsing(
    permissionsController: PermissionsController,
    scopeFactory: () -> CoroutineScope = { CoroutineScope(Dispatchers.Main) },
) = PermissionsCheckerBeaconsProvider(
    permissionsController,
    this,
    scopeFactory,
)
