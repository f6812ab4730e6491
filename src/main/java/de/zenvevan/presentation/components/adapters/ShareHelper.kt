/*
 * Builds a share chooser with subject, text and link, optionally attaching a pdf file through a
 * file provider uri.
 */
package de.zenvevan.presentation.components.adapters

import android.app.Activity
import android.content.Intent
import android.net.Uri
import de.zenvevan.utils.Utils
import java.io.File

class ShareHelper(private val title: String?, private val text: String?, private val url: String?) {
    private var pdfFile: File? = null

    fun addPdfOption(file: File) {
        pdfFile = file
    }

    fun displayShareMenuPane(activity: Activity?) {
        // With a null activity no chooser is shown.
        activity ?: return
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, listOfNotNull(text, url).joinToString("\n").trim())
        pdfFile?.let {
            val uri: Uri = Utils.getFileProviderUriFromFile(activity, it)
            // With a pdf the type becomes application/pdf and read permission is granted on the
            // uri, so the receiving app can open it.
            intent.setType("application/pdf").putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        activity.startActivity(Intent.createChooser(intent, title))
    }
}
