// Stand-in for the VPN core's app-wide object: the application, its storage context, user and
// package info, and the core calls the app makes (stop, switch profile). Starting goes through
// contracts.ResultContract.
package app.base

import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import android.os.UserManager
import app.data.DataStore
import app.service.VpnCore

object AppCore {
    lateinit var app: Application
    /** Opens the app's screen from the core (the app gives it the main screen). */
    lateinit var editingClass: ActivityLauncher

    /** Device-protected storage from Android N on, so the core's data is there before unlock. */
    @JvmStatic
    val storageContext: Context by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) app.createDeviceProtectedStorageContext() else app
    }
    val user: UserManager by lazy { app.getSystemService(UserManager::class.java)!! }
    val packageInfo: PackageInfo by lazy { app.packageManager.getPackageInfo(app.packageName, 0) }

    /** The stand-in has no tunnel or rules loaded from settings, so there is nothing to reload. */
    fun reloadAll() {
    }

    fun workConfiguration(): androidx.work.Configuration = androidx.work.Configuration.Builder().build()

    @JvmStatic
    fun stopService() = VpnCore.stop()

    /** Makes the profile of that id current (the running VPN is not restarted). */
    @JvmStatic
    fun switchProfile(id: Long) = DataStore.setProfileId(id)
}
