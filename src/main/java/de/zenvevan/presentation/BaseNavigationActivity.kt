/*
 * Navigation activity that resolves a navigation type to the url of its first matching item and
 * opens it, and lets the current content fragment handle back presses before the default does.
 */
package de.zenvevan.presentation

import androidx.activity.viewModels
import de.zenvevan.R
import de.zenvevan.presentation.components.interfaces.FragmentBackHandlerInterface
import de.zenvevan.presentation.components.views.navigation.livedata.NavigationGroupsSharedViewModel
import de.zenvevan.presentation.components.views.navigation.model.NavigationItemType
import de.zenvevan.utils.Utility

open class BaseNavigationActivity : SlidingPaneActivity() {
    val navigationGroupsSharedViewModel: NavigationGroupsSharedViewModel by viewModels()

    fun navigateToItemByType(type: NavigationItemType) {
        val item = navigationGroupsSharedViewModel.currentNavigationGroups.flatMap { it.items }.firstOrNull { it.type == type }
        // When no item has that type, or its url is null, this returns without navigating.
        Utility.handleUrl(this, item?.url ?: return)
    }

    fun backPressedFromFragment() {
        // Pops one back stack entry if there is one; otherwise closes the activity.
        if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack() else finish()
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.content_frame)
        // A fragment implementing the back handler consumes the press by returning true; otherwise
        // default back handling runs.
        if (fragment is FragmentBackHandlerInterface && fragment.couldHandleOnBackPressed()) return
        super.onBackPressed()
    }
}
