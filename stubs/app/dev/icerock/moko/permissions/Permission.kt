// Stands in for dev.icerock.moko:permissions, which the registry doesn't serve: the permissions
// that the beacons library asks for, each with the Android permissions behind it.
package dev.icerock.moko.permissions

import android.Manifest
import android.os.Build

enum class Permission {
    LOCATION,
    BLUETOOTH_SCAN,
    BLUETOOTH_CONNECT;

    internal val platformPermissions: List<String>
        get() = when (this) {
            LOCATION -> listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            BLUETOOTH_SCAN ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) listOf(Manifest.permission.BLUETOOTH_SCAN)
                else listOf(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN)
            BLUETOOTH_CONNECT ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) listOf(Manifest.permission.BLUETOOTH_CONNECT)
                else listOf(Manifest.permission.BLUETOOTH)
        }
}

class DeniedException(val permission: Permission) : Exception("Permission $permission was denied.")

interface PermissionsController {
    /** Returns once the permission is granted; throws [DeniedException] when the user refuses it. */
    suspend fun providePermission(permission: Permission)
}
