// Stands in for dev.icerock.moko:permissions (not served): asks the user, through the activity it
// is bound to, for the Android permissions that are not granted yet, and waits for the answer.
package dev.icerock.moko.permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class PermissionsControllerImpl(private val applicationContext: Context) : PermissionsController {
    private var fragmentManager: FragmentManager? = null

    fun bind(lifecycle: Lifecycle, fragmentManager: FragmentManager) {
        this.fragmentManager = fragmentManager
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && this.fragmentManager === fragmentManager) {
                this.fragmentManager = null
            }
        })
    }

    override suspend fun providePermission(permission: Permission) {
        val missing = permission.platformPermissions.filter {
            ContextCompat.checkSelfPermission(applicationContext, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) return
        val fragmentManager = fragmentManager
            ?: throw IllegalStateException("No activity is bound to ask for $permission.")
        val resolver = fragmentManager.findFragmentByTag(ResolverFragment.TAG) as? ResolverFragment
            ?: ResolverFragment().also { fragmentManager.beginTransaction().add(it, ResolverFragment.TAG).commitNow() }
        // Every refusal throws a plain DeniedException here, whereas moko permissions throws its
        // subclass DeniedAlwaysException when the user has refused for good.
        if (!resolver.request(missing.toTypedArray())) throw DeniedException(permission)
    }

    /** Headless fragment through which the activity asks and receives the user's answer. */
    internal class ResolverFragment : Fragment() {
        private var onResult: ((Boolean) -> Unit)? = null
        private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            onResult?.invoke(results.isNotEmpty() && results.values.all { it })
        }

        suspend fun request(permissions: Array<String>): Boolean = suspendCancellableCoroutine { continuation ->
            onResult = { granted -> onResult = null; continuation.resume(granted) }
            launcher.launch(permissions)
        }

        companion object {
            const val TAG = "dev.icerock.moko.permissions.ResolverFragment"
        }
    }
}
