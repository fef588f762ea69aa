package de.obdatro.ftpclient.providers

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.concurrent.CompletableFuture

/**
 * Asks the person a question over the resumed activity while a connection is being made on a
 * background thread. The application registers it at start so it knows the resumed activity.
 */
object UserPrompt : Application.ActivityLifecycleCallbacks {
    @Volatile
    private var activity: Activity? = null
    private var application: Application? = null

    @Synchronized
    fun register(application: Application) {
        if (this.application === application) return
        this.application?.unregisterActivityLifecycleCallbacks(this)
        activity = null
        this.application = application
        application.registerActivityLifecycleCallbacks(this)
    }

    /**
     * Blocks the calling background thread until the person answers. True only for [accept];
     * without a resumed activity, or on the main thread, the answer is no.
     */
    fun ask(title: String, message: String, accept: String, refuse: String): Boolean {
        if (Looper.myLooper() == Looper.getMainLooper()) return false
        val answer = CompletableFuture<Boolean>()
        Handler(Looper.getMainLooper()).post {
            val current = activity
            if (current == null) {
                answer.complete(false)
            } else {
                MaterialAlertDialogBuilder(current)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(accept) { _, _ -> answer.complete(true) }
                    .setNegativeButton(refuse, null)
                    .setOnDismissListener { answer.complete(false) }
                    .show()
            }
        }
        return answer.get()
    }

    override fun onActivityResumed(activity: Activity) {
        this.activity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        if (this.activity === activity) this.activity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
