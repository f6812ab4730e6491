/*
 * Form field shown as a checkbox above a container of nested field views. Its value is the
 * checkbox state as true or false, and every toggle notifies the listener with this view so the
 * listener can insert, display or clear nested fields.
 */
package de.zenvevan.presentation.components.views.bookings.editableFields

import android.content.Context
import android.widget.CheckBox
import android.widget.LinearLayout
import de.zenvevan.data.booking.Field

class FieldInsertFormView(context: Context, field: Field, listener: FieldValueUpdatedListener) : FieldViewCreator.FieldView {
    /**
     * Insertion order is kept; reinserting an id replaces its view but keeps its original
     * position.
     */
    val fields = LinkedHashMap<String, FieldViewCreator.FieldView>()
    /**
     * Any value other than the exact string false starts checked, null included.
     */
    private val toggle = CheckBox(context).apply { text = field.label; isChecked = field.value != "false" }
    private val container = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    override val view = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; addView(toggle); addView(container) }

    init {
        toggle.setOnCheckedChangeListener { _, _ -> listener.onUpdatedFieldValue(field, this) }
    }

    override fun update(field: Field) {
        toggle.error = field.error
    }

    override fun getTypedValue() = toggle.isChecked.toString()

    fun insertAdditionalField(fieldId: String, fieldView: FieldViewCreator.FieldView) {
        fields[fieldId] = fieldView
    }

    fun displayAdditionalFields() {
        // Clears first so repeated calls do not add the same views twice.
        container.removeAllViews()
        fields.values.forEach { container.addView(it.view) }
    }

    fun clearAdditionalFields() {
        fields.clear()
        container.removeAllViews()
    }
}
