/*
 * Carries the bookmark form's single navigation argument and rebuilds it from a bundle.
 */
package de.obdatro.ftpclient.ui.bookmarks.add

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * -1 stands for "no bookmark passed": a new bookmark is added.
 */
data class AddBookmarkFragmentArgs(
    val bookmarkId: Int = -1
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddBookmarkFragmentArgs {
            bundle.classLoader = AddBookmarkFragmentArgs::class.java.classLoader
            val __bookmarkId : Int
            // An absent key yields -1, so an empty bundle opens the form for a new bookmark.
            if (bundle.containsKey("bookmarkId")) {
                __bookmarkId = bundle.getInt("bookmarkId")
            } else {
                __bookmarkId = -1
            }
            return AddBookmarkFragmentArgs(__bookmarkId)
        }
    }
}
