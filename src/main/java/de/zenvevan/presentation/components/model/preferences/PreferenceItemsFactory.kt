/*
 * Builds the settings groups from hotel navigation and enabled types. Profile actions are fixed,
 * hotel actions depend on enabled navigation types, and the privacy settings entry depends on
 * hasValidApiKeySet; empty groups are dropped.
 */
package de.zenvevan.presentation.components.model.preferences

import de.zenvevan.R
import de.zenvevan.presentation.components.model.preferences.model.PreferenceActionType
import de.zenvevan.presentation.components.model.preferences.model.PreferenceActionType.*
import de.zenvevan.presentation.components.model.preferences.model.PreferenceGroup
import de.zenvevan.presentation.components.model.preferences.model.PreferenceItem
import de.zenvevan.presentation.components.views.navigation.model.NavigationGroup
import de.zenvevan.presentation.components.views.navigation.model.NavigationItemType
import de.zenvevan.utils.ApplicationProvider
import de.zenvevan.utils.UserCentricsLoader
import de.zenvevan.utils.Utils

class PreferenceItemsFactory {

    fun buildPreferenceKeys(groups: List<NavigationGroup>, enabledTypes: Set<NavigationItemType>): List<PreferenceGroup> {
        // A type counts only if it appears in some navigation group and in the enabled set; e.g.
        // CHECK_OUT enabled but absent from every group yields no checkout action.
        val types = groups.flatMap { it.items }.mapNotNull { it.type }.filter { it in enabledTypes }
        val hotel = listOfNotNull(
            CHECKOUT.takeIf { NavigationItemType.CHECK_OUT in types },
            CONVENTIONS.takeIf { NavigationItemType.CONVENTION in types }
        )
        val app = listOfNotNull(LANGUAGE_SWITCH, RECOMMEND_APP, RATE_APP, PRIVACY_STATEMENT,
            USER_CENTRICS_PRIVACY.takeIf { UserCentricsLoader.hasValidApiKeySet }, VERSION)
        // With neither hotel type present the hotel group is empty and filtered out, leaving
        // profile and app.
        return listOf(R.string.group_profile to listOf(PINBOARD, PC_CADDIE), R.string.group_hotel to hotel, R.string.group_app to app)
            .filter { it.second.isNotEmpty() }
            .map { (title, actions) -> PreferenceGroup(text(title), actions.map { PreferenceItem(text(it.title), it) }) }
    }

    /**
     * Every title is formatted with the app version as an argument; strings without a placeholder
     * ignore the extra argument.
     */
    private fun text(id: Int) = ApplicationProvider.context().getString(id, Utils.getApplicationVersion())
}
