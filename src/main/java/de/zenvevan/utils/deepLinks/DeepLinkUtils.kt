/*
 * When a URL begins with the app's deep link base string, passes it to MainNavigationActivity as
 * intent data and returns true. Any other URL returns false without starting anything.
 */
package de.zenvevan.utils.deepLinks

import android.app.Activity
import android.content.Intent
import android.net.Uri
import de.zenvevan.R
import de.zenvevan.presentation.MainNavigationActivity

object DeepLinkUtils {
    fun couldHandleUrlAsHotelDeepLink(url: String, activity: Activity): Boolean {
        if (!url.startsWith(activity.getString(R.string.deep_link_base))) return false
        activity.startActivity(Intent(activity, MainNavigationActivity::class.java).setData(Uri.parse(url)))
        return true
    }
}
