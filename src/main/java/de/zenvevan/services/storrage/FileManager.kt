/*
 * Downloads a URL into app storage on a background thread and reports back on the main thread.
 * Both entry points share download and differ only in the target folder: internal files or the
 * external cache. When the copy ends, the optional dialog is dismissed whatever the outcome. The
 * callback runs only after a successful copy; failures are only logged.
 */
package de.zenvevan.services.storrage

import android.app.Dialog
import android.net.Uri
import android.os.Handler
import android.os.Looper
import de.zenvevan.utils.ApplicationProvider
import timber.log.Timber
import java.io.File
import java.net.URL
import kotlin.concurrent.thread

object FileManager {

    fun downloadFileInternalStorage(url: String, dialog: Dialog?, onDownloaded: (File) -> Unit) =
        download(url, ApplicationProvider.context().filesDir, dialog, onDownloaded)

    fun downloadFile(url: String, dialog: Dialog?, onDownloaded: (File) -> Unit) =
        download(url, ApplicationProvider.context().externalCacheDir!!, dialog, onDownloaded)

    private fun download(url: String, directory: File, dialog: Dialog?, onDownloaded: (File) -> Unit) {
        thread {
            // The file is named after the URL's last path segment, so …/files/menu.pdf is saved as
            // menu.pdf, replacing any earlier file of that name. A URL with no path segment falls
            // back to the name download.
            val file = File(directory, Uri.parse(url).lastPathSegment ?: "download")
            val downloaded = try {
                URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                true
            } catch (e: Exception) {
                Timber.e(e, "Download of $url failed")
                false
            }
            // Posting to the main looper lets the callback and dismiss touch views safely from UI
            // code.
            Handler(Looper.getMainLooper()).post {
                dialog?.dismiss()
                if (downloaded) onDownloaded(file)
            }
        }
    }
}
