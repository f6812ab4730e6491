package de.zenvevan.utils

import de.zenvevan.presentation.components.views.navigation.model.NavigationItemType

object MainMenuUtility {
    /** The main menu's tabs, each shown through the navigation item of its type. */
    enum class TAB_TYPE(val itemType: NavigationItemType) { BOOKINGS(NavigationItemType.BOOKINGS) }

    enum class DETAILS_TYPE { BOOKINGS }
}
