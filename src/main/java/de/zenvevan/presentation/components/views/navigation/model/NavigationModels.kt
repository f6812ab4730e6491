/*
 * Navigation items and groups parsed from JSON, with a case-insensitive lookup from a type name to
 * its enum constant.
 */
package de.zenvevan.presentation.components.views.navigation.model

import de.zenvevan.services.webservice.utils.objects
import de.zenvevan.services.webservice.utils.str
import org.json.JSONObject

enum class NavigationItemType {
    CHECK_OUT, CONVENTION, BOOKINGS;

    companion object {
        /**
         * Unknown or null names give null; e.g. "convention" gives CONVENTION.
         */
        fun from(name: String?) = values().firstOrNull { it.name.equals(name, ignoreCase = true) }
    }
}

class NavigationItem(json: JSONObject) {
    val type = NavigationItemType.from(json.str("type"))
    val url = json.str("url")
}

class NavigationGroup(json: JSONObject) {
    val items = json.optJSONArray("items").objects().map { NavigationItem(it) }
}
