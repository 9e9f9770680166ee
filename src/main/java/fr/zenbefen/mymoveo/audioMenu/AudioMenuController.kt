/*
 * Builds an audio menu that speaks through the given TextToSpeech and vibrates, hides BLE remotes
 * from it and gates it on user preferences, and drives its audio session through a media browser
 * bound to BackgroundAudioService. attachTo must run before activation can do anything: it builds
 * the callbacks and an unconnected browser, and activate then connects that browser. Session
 * events from the service go to the stored activation and interruption callbacks or to
 * audioMenu.trigger.
 */
package fr.zenbefen.mymoveo.audioMenu

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.os.RemoteException
import android.speech.tts.TextToSpeech
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log

import fr.zenbefen.mymoveo.utils.SimplePlayer
import fr.zenbefen.okeeneabeaconsfinder.settings.UserPreferences
import fr.zenbefen.okeeneabeaconsfinder.utils.Cancellable

import java.util.Locale

/**
 * Wraps the audio menu in order to act as a facade.
 *
 *   The audio session of the menu is driven through a media browser connected to
 *   BackgroundAudioService; the media session events it sends trigger the menu and report
 *   activations and interruptions of the audio session.
 */
class AudioMenuController(
	private val context: Context,
	private val textToSpeech: TextToSpeech,
	userPreferences: UserPreferences
) {
	private var mediaController: MediaControllerCompat? = null
	private lateinit var mediaControllerCallback: MediaControllerCompat.Callback
	private lateinit var mediaBrowserConnectionCallback: MediaBrowserCompat.ConnectionCallback
	private var mediaBrowser: MediaBrowserCompat? = null

	/**
	 * Playback state code: playing on activate, stopped on cancel, and otherwise whatever the
	 * session last reported.
	 */
	private var currentPlaybackState: Int = 0
	/**
	 * Both callbacks are replaced on each activate and are not cleared on cancel.
	 */
	private var onAudioSessionActivated: (() -> Unit)? = null
	private var onAudioSessionInterruption: ((AudioSessionInterruption) -> Unit)? = null

	/**
	 * Runs before the audioMenu initializer below, so rate and pitch are set before the speaker is
	 * built.
	 */
	init {
		textToSpeech.setSpeechRate(userPreferences.audioMenuSpeechRate)
		textToSpeech.setPitch(userPreferences.audioMenuPitch)
	}

	val audioMenu: CanTriggerAudioMenu = AudioMenu(
		object: CanActivateAudioSession {
			override fun activate(onActivated: () -> Unit, onInterruption: (AudioSessionInterruption) -> Unit, onError: (Exception) -> Unit): Cancellable {
				// ask to play
				mediaController?.transportControls?.play()
				currentPlaybackState = PlaybackStateCompat.STATE_PLAYING
				onAudioSessionActivated = onActivated
				onAudioSessionInterruption = onInterruption
				mediaBrowser?.connect()

				// mediaControllerCallback is read here only when a controller exists, and only
				// attachTo's callbacks create one, so the lateinit is set by then.
				return Cancellable {
					mediaController?.transportControls?.stop()
					mediaBrowser?.disconnect()
					mediaController?.unregisterCallback(mediaControllerCallback)
					currentPlaybackState = PlaybackStateCompat.STATE_STOPPED
				}
			}
		},
		TTSSpeaker(context, textToSpeech),
		SystemVibrator(context),
		userPreferences,
		context,
	)
		.hidingBLERemotes()
		.activatedAccordingToPreferences(userPreferences)

	fun terminate() {
		mediaController?.unregisterCallback(mediaControllerCallback)
		mediaController?.transportControls?.stop()
		mediaBrowser?.disconnect()
	}

	fun attachTo(activity: Activity) {
		// Releases any previous browser and controller; on the first call mediaController is null,
		// so the uninitialized callback is never read.
		terminate()
		mediaControllerCallback =
			object : MediaControllerCompat.Callback() {
				override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
					super.onPlaybackStateChanged(state)
					if (state == null) return
					currentPlaybackState = state.state
				}

				override fun onSessionEvent(event: String?, extras: Bundle?) {
					// A null event falls to else; valueOf matches only exact constant names.
					when (event?.let { AudioMenuMediaSessionEvents.valueOf(it) }) {
						AudioMenuMediaSessionEvents.AUDIO_SESSION_ACTIVATED -> audioSessionActivated()
						AudioMenuMediaSessionEvents.TRIGGER -> audioMenu.trigger()

						AudioMenuMediaSessionEvents.INTERRUPTION_BEGAN ->
							onAudioSessionInterruption
								?.invoke(AudioSessionInterruption.BEGAN)
						AudioMenuMediaSessionEvents.INTERRUPTION_ENDED_BUT_MUST_NOT_RESUME ->
							onAudioSessionInterruption
								?.invoke(AudioSessionInterruption.ENDED_BUT_MUST_NOT_RESUME)
						AudioMenuMediaSessionEvents.INTERRUPTION_ENDED_AND_SHOULD_RESUME ->
							onAudioSessionInterruption
								?.invoke(AudioSessionInterruption.ENDED_AND_SHOULD_RESUME)

						else -> {}
					}
				}
			}

		mediaBrowserConnectionCallback =
			object : MediaBrowserCompat.ConnectionCallback() {
				override fun onConnected() {
					super.onConnected()
					val browser = mediaBrowser ?: return
					try {
						// Get a MediaController for the MediaSession.
						mediaController = MediaControllerCompat(context, browser.sessionToken)
						mediaController?.registerCallback(mediaControllerCallback)
						// Installs the controller on the activity, so the activity's framework
						// controller used below points at this session.
						MediaControllerCompat.setMediaController(activity, mediaController)

						textToSpeech.setLanguage(Locale.getDefault())
						activity.mediaController.transportControls.play()
					} catch (e: RemoteException) {
						// A RemoteException here leaves the steps that already ran in place and is
						// only logged.
						Log.e("MainApp", "onConnected() failed. $e")
					}
				}
			}

		// Created unconnected; connecting waits for activate.
		mediaBrowser =
			MediaBrowserCompat(
				activity,
				ComponentName(activity, BackgroundAudioService::class.java),
				mediaBrowserConnectionCallback,
				activity.intent.extras
			)
	}

	private fun audioSessionActivated() {
		// The activation callback runs only after the silence playback reports completion.
		playSilenceInOrderToFixBluetoothHeadsetNotWorkingWhenUsingTTS {
			onAudioSessionActivated?.invoke()
		}
	}

	private fun playSilenceInOrderToFixBluetoothHeadsetNotWorkingWhenUsingTTS(onComplete: () -> Unit) {
		SimplePlayer.playSilence(context, onComplete)
	}
}
