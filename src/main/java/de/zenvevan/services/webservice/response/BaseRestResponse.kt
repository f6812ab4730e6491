/*
 * Wraps a JSON reply. For additional fields, the field id and field list are read at construction,
 * with the id null when absent or JSON null.
 */
package de.zenvevan.services.webservice.response

import de.zenvevan.data.booking.Field
import de.zenvevan.services.webservice.utils.str
import org.json.JSONObject

open class BaseRestResponse(val json: JSONObject)

class AdditionalFieldsRestResponse(json: JSONObject) : BaseRestResponse(json) {
    val fieldId = json.str("field_id")
    val fields = Field.list(json.optJSONArray("fields"))
}
