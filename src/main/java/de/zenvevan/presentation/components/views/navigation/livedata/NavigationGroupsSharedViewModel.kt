/*
 * Exposes HotelManager's fields through getters, so each read reflects the latest load rather than
 * a snapshot.
 */
package de.zenvevan.presentation.components.views.navigation.livedata

import androidx.lifecycle.ViewModel
import de.zenvevan.managers.HotelManager

class NavigationGroupsSharedViewModel : ViewModel() {
    val currentNavigationGroups get() = HotelManager.navigationGroups
    val currentNavigationEnabledTypes get() = HotelManager.enabledTypes
}
