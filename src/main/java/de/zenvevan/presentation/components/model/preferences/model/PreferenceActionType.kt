/*
 * Preference actions, each bound to the string resource used as its title, plus the item and group
 * models the settings list renders.
 */
package de.zenvevan.presentation.components.model.preferences.model

import de.zenvevan.R

enum class PreferenceActionType(val title: Int) {
    PINBOARD(R.string.pref_pinboard),
    PC_CADDIE(R.string.pref_pc_caddie),
    CHECKOUT(R.string.pref_checkout),
    CONVENTIONS(R.string.pref_conventions),
    LANGUAGE_SWITCH(R.string.pref_language),
    RECOMMEND_APP(R.string.pref_recommend),
    RATE_APP(R.string.pref_rate),
    PRIVACY_STATEMENT(R.string.pref_privacy_statement),
    USER_CENTRICS_PRIVACY(R.string.pref_privacy_settings),
    VERSION(R.string.pref_version)
}

/**
 * The title is already resolved text, while actionType records which action the row stands for.
 */
class PreferenceItem(val title: String, val actionType: PreferenceActionType)

class PreferenceGroup(val title: String, val items: List<PreferenceItem>)
