// Plays Android's part where Robolectric differs from it: Android creates the content providers of
// the manifest (androidx.startup's InitializationProvider among them) before Application.onCreate,
// Robolectric after it (robolectric#8461); each start of the app is a new process, so the
// libraries' initializers run again; the device plays every media file (for a second), where
// Robolectric plays none it is not told of; and binding to one of the app's services creates it and
// hands over its binder, where Robolectric hands over none. Registered in robolectric.properties.
package fr.zenbefen.mymoveo.host

import android.app.Application
import android.app.Instrumentation
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.ContentProvider
import android.content.pm.PackageManager
import androidx.startup.AppInitializer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@Implements(Instrumentation::class)
class ShadowHostInstrumentation : ShadowInstrumentation() {
    private val services = mutableMapOf<ComponentName, Service>()

    @Implementation
    protected fun callApplicationOnCreate(application: Application) {
        HostMediaSessions.reset()
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(1000, 0) }
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val providers = application.packageManager
            .getPackageInfo(application.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA)
            .providers.orEmpty()
        for (info in providers) {
            (Class.forName(info.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(application, info)
        }
        application.onCreate()
    }

    override fun getServiceConnectionDataWrapper(intent: Intent): ServiceConnectionDataWrapper {
        val application = RuntimeEnvironment.getApplication()
        val info = application.packageManager.resolveService(intent, 0)?.serviceInfo
        if (info == null || info.packageName != application.packageName) return super.getServiceConnectionDataWrapper(intent)
        val component = ComponentName(info.packageName, info.name)
        val service = services.getOrPut(component) {
            Robolectric.buildService(Class.forName(info.name).asSubclass(Service::class.java), intent).create().get()
        }
        return ServiceConnectionDataWrapper(component, service.onBind(intent))
    }
}
