/*
 * Declares the menu's tab and detail kinds, with each tab mapped to a navigation item type.
 */
package de.zenvevan.utils

import de.zenvevan.presentation.components.views.navigation.model.NavigationItemType

object MainMenuUtility {
    enum class TAB_TYPE(val itemType: NavigationItemType) { BOOKINGS(NavigationItemType.BOOKINGS) }

    enum class DETAILS_TYPE { BOOKINGS }
}
