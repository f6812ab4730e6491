/*
 * JSON helpers that nest field values under a root key, read a string that may be null, and turn a
 * possibly null array into a list.
 */
package de.zenvevan.services.webservice.utils

import de.zenvevan.presentation.components.views.bookings.editableFields.FieldViewCreator
import org.json.JSONArray
import org.json.JSONObject

/**
 * For example, root booking with field views a and b gives {booking:{a:…, b:…}}, using each view's
 * typed value.
 */
fun Map<String, FieldViewCreator.FieldView>.getFieldValues(root: String): JSONObject {
    val values = JSONObject()
    for ((fieldId, fieldView) in this) values.put(fieldId, fieldView.getTypedValue())
    return JSONObject().put(root, values)
}

fun JSONObject.str(name: String): String? = if (isNull(name)) null else getString(name)

/**
 * A null array gives an empty list. Every element must be an object, because getJSONObject throws
 * otherwise.
 */
fun JSONArray?.objects(): List<JSONObject> = if (this == null) emptyList() else (0 until length()).map { getJSONObject(it) }
