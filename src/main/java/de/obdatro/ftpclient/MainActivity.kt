/*
 * Hosts the app's screens and wires the toolbar and bottom navigation to the navigation graph.
 * Content shared from other apps becomes a jump to the upload screen, and on API 33 and later the
 * app asks once for the notification permission. Both the share handling and the permission
 * request run only on a fresh start, not when the activity is recreated with saved state.
 */
package de.obdatro.ftpclient

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import de.obdatro.ftpclient.foundation.extensions.getParcelableArrayListExtraSafely
import de.obdatro.ftpclient.foundation.extensions.getParcelableExtraSafely
import de.obdatro.ftpclient.ui.upload.UploadFileFragment

class MainActivity : AppCompatActivity() {

    /**
     * Both are set in onCreate before anything reads them, and onSupportNavigateUp relies on both.
     */
    private lateinit var navController: NavController
    private lateinit var appBarConfiguration: AppBarConfiguration

    // Downloads run either way; without the permission they show no notifications.
    private val requestNotifications = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (!granted) Snackbar.make(findViewById<View>(R.id.content_main)!!, R.string.local_notifications_unavailable, Snackbar.LENGTH_LONG).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))

        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
        navController = navHostFragment.navController
        // The bottom navigation destinations are top level, so they show no up arrow.
        appBarConfiguration = AppBarConfiguration(setOf(R.id.ConnectionsFragment, R.id.DownloadsFragment))
        setupActionBarWithNavController(navController, appBarConfiguration)
        findViewById<BottomNavigationView>(R.id.bottom_navigation).setupWithNavController(navController)
        // Skipped on recreation so a rotated screen does not push the upload screen a second time;
        // the restored back stack already holds it.
        if (savedInstanceState == null) openSharedContent(intent)
        // POST_NOTIFICATIONS is a runtime permission from API 33; asked once at start.
        if (savedInstanceState == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestNotifications.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    /**
     * Content shared from another app (ACTION_SEND with a stream or a text, ACTION_SEND_MULTIPLE
     * with streams) opens the upload screen.
     */
    private fun openSharedContent(intent: Intent) {
        // For ACTION_SEND a stream wins over text, so an image shared with a caption passes only
        // URI_ARGUMENT_NAME. A share with neither extra, or any other action, yields null and the
        // method returns without navigating.
        val arguments = when (intent.action) {
            Intent.ACTION_SEND -> intent.getParcelableExtraSafely<Uri>(Intent.EXTRA_STREAM)
                ?.let { bundleOf(UploadFileFragment.URI_ARGUMENT_NAME to it.toString()) }
                ?: intent.getStringExtra(Intent.EXTRA_TEXT)?.let { bundleOf(UploadFileFragment.TEXT_ARGUMENT_NAME to it) }
            // Several URIs travel as an Array<Uri>, while a single URI travels in its string form.
            Intent.ACTION_SEND_MULTIPLE -> intent.getParcelableArrayListExtraSafely<Uri>(Intent.EXTRA_STREAM)
                ?.let { bundleOf(UploadFileFragment.URIS_ARGUMENT_NAME to it.toTypedArray()) }
            else -> null
        } ?: return
        navController.navigate(R.id.UploadFileFragment, arguments)
    }

    /**
     * Tries the graph's up navigation first, which respects the top-level destinations, and falls
     * back to the default behaviour.
     */
    override fun onSupportNavigateUp(): Boolean =
        navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
}
