package de.obdatro.ftpclient

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(AndroidJUnit4::class)
class MainActivityTest {

    @Test
    fun launcherIntentShowsConnectionsWithBottomNavigation() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        assertNotNull(launch)
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val bottomNavigation = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        assertEquals(View.VISIBLE, bottomNavigation.visibility)
        assertEquals(R.id.ConnectionsFragment, bottomNavigation.selectedItemId)
        assertNotNull(activity.findViewById<View>(R.id.recyclerview_main))
        assertEquals(Intent.ACTION_MAIN, activity.intent.action)
    }
}
