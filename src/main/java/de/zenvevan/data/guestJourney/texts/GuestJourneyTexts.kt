/*
 * Reads the display texts of a guest journey screen from one JSON object through the str helper,
 * once at construction, so later changes to that object are not reflected.
 */
package de.zenvevan.data.guestJourney.texts

import de.zenvevan.services.webservice.utils.str
import org.json.JSONObject

class GuestJourneyTexts(json: JSONObject) {
    val title = json.str("title")
    val headline = json.str("headline")
    val text = json.str("text")
    val submitHint = json.str("submit_hint")
    val submitButton = json.str("submit_button")
    val htmlPrivacyHint = json.str("html_privacy_hint")
    val htmlText = json.str("html_text")
}
