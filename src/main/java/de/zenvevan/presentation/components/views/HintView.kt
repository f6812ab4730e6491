/*
 * TextView that sets its text and background drawable in one call; the two-argument constructor
 * allows inflation from layouts.
 */
package de.zenvevan.presentation.components.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class HintView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    fun setUpLayout(text: String?, drawable: Int) {
        this.text = text
        setBackgroundResource(drawable)
    }
}
