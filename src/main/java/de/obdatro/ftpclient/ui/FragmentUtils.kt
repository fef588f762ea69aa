package de.obdatro.ftpclient.ui

import android.content.Context
import androidx.fragment.app.Fragment
import de.obdatro.ftpclient.StateStore
import de.obdatro.ftpclient.providers.ftps.MemorizingTrustManager
import de.obdatro.ftpclient.providers.sftp.KeyFileManager
import de.obdatro.ftpclient.providers.sftp.KeyVerifier

object FragmentUtils {
    private var store: StateStore? = null
    private var storeContext: Context? = null

    /**
     * The one StateStore of the application, shared by all screens. Callable from any thread.
     */
    @Synchronized
    fun getStore(fragment: Fragment): StateStore {
        val context = fragment.requireContext().applicationContext
        if (storeContext !== context) {
            store = StateStore(MemorizingTrustManager(context), KeyVerifier(context), KeyFileManager.createInstance(context))
            storeContext = context
        }
        return store!!
    }
}
