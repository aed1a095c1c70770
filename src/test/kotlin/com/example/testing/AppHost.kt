package com.example.testing

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.example.data.local.AppDatabase
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The host's part that a device does and Robolectric does not: each test starts from its own Application (the sandbox
 * keeps static singletons between tests: the view-model factory, the open database, WorkManager), WorkManager is started
 * as the manifest's start-up provider would start it (Robolectric runs no provider on its own), and the network has
 * validated internet, which WorkManager's CONNECTED constraint waits for.
 */
class AppHost : ExternalResource() {
    override fun before() {
        // Clearing the cached singletons makes the next access build fresh ones against this
        // test's Application.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        // Also drops any delegate set earlier, so getInstance returns the instance initialized
        // below.
        WorkManagerImpl.setDelegate(null)

        val context = ApplicationProvider.getApplicationContext<Application>()
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // These capabilities apply to the active network, which is the one the CONNECTED
        // constraint checks.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // WorkManager throws if initialized twice; sDefaultInstance was cleared above, so this
        // call is the first.
        WorkManager.initialize(context, Configuration.Builder().build())
    }
}
