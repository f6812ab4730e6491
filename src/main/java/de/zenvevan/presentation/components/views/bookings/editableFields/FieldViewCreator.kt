/*
 * Chooses a view for each booking field: insert_form fields become a checkbox with nested fields,
 * every other type a single edit text. Both views share one contract for refreshing errors and
 * reading the typed value as a string.
 */
package de.zenvevan.presentation.components.views.bookings.editableFields

import android.content.Context
import android.view.View
import android.widget.EditText
import de.zenvevan.data.booking.Field

interface FieldValueUpdatedListener {
    fun onUpdatedFieldValue(field: Field, fieldView: FieldViewCreator.FieldView)
}

object FieldViewCreator {
    interface FieldView {
        val view: View
        fun update(field: Field)
        fun getTypedValue(): String?
    }

    fun with(context: Context, field: Field, listener: FieldValueUpdatedListener): FieldView =
        if (field.type == "insert_form") FieldInsertFormView(context, field, listener) else FieldTextView(context, field)
}

class FieldTextView(context: Context, field: Field) : FieldViewCreator.FieldView {
    override val view = EditText(context).apply { hint = field.label; setText(field.value) }

    override fun update(field: Field) {
        // Only the error is refreshed; the new field's label and value are ignored after
        // construction.
        view.error = field.error
    }

    override fun getTypedValue() = view.text.toString()
}
