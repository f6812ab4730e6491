package de.zenvevan.presentation.components.views.navigation.livedata

import androidx.lifecycle.ViewModel
import de.zenvevan.managers.HotelManager

/** The navigation state that the activity shares with its fragments: the checked hotel's groups and enabled types. */
class NavigationGroupsSharedViewModel : ViewModel() {
    val currentNavigationGroups get() = HotelManager.navigationGroups
    val currentNavigationEnabledTypes get() = HotelManager.enabledTypes
}
