@file:JvmName("BackgroundAudioServiceKt")

package fr.zenbefen.mymoveo.audioMenu

/**
 * File-private ids: only code in this file can use these values.
 */
private const val NOTIFICATION_ID = 6968
private const val EMPTY_MEDIA_ROOT_ID = "empty_root_id"
