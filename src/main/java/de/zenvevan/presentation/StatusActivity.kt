/*
 * Shows a title and html text on a success or failure background, both taken from a serializable
 * model; newIntent builds the launch intent so the extra key stays private.
 */
package de.zenvevan.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import de.zenvevan.R
import de.zenvevan.extensions.setHtmlText
import de.zenvevan.presentation.components.model.StatusScreenModel
import de.zenvevan.utils.Utils

class StatusActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hard cast: launching without the model extra throws here, so the screen must be started
        // through newIntent.
        val model = intent.getSerializableExtra(EXTRA_MODEL) as StatusScreenModel
        displayActionBarTitle(model.title)
        val text = TextView(this)
        text.setBackgroundResource(if (model.isSuccess) R.color.status_success else R.color.status_failure)
        // Opaque white text, ARGB 0xFFFFFFFF, over the colored background.
        text.setTextColor(0xFFFFFFFF.toInt())
        // Links in the text open through the web page helper instead of the TextView default.
        text.setHtmlText(model.text) { Utils.browseWebPage(this, it) }
        setContentView(text)
    }

    companion object {
        private const val EXTRA_MODEL = "status_screen_model"

        fun newIntent(context: Context, model: StatusScreenModel) =
            Intent(context, StatusActivity::class.java).putExtra(EXTRA_MODEL, model)
    }
}
