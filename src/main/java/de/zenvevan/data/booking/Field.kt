/*
 * Parses one booking form field from JSON, and the companion maps a JSON array to a mutable list
 * of fields.
 */
package de.zenvevan.data.booking

import de.zenvevan.services.webservice.utils.objects
import de.zenvevan.services.webservice.utils.str
import org.json.JSONArray
import org.json.JSONObject

class Field(json: JSONObject) {
    /**
     * getString throws a JSONException when field_id is absent, so one such entry aborts the whole
     * list.
     */
    val fieldId: String = json.getString("field_id")
    val type: String = json.optString("type", "text")
    val label = json.str("label")
    val value = json.str("value")
    val error = json.str("error")

    companion object {
        fun list(array: JSONArray?) = ArrayList(array.objects().map { Field(it) })
    }
}
