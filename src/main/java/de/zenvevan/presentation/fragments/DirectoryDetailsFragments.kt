/*
 * Three detail screens, each reading the current selection from DirectoryManager and showing it in
 * the shared WebView. A page's HTML is loaded directly. Websites and documents are loaded by URL,
 * with the progress bar shown first. When the selection is of another type or its content is null,
 * updateUI returns without loading anything.
 */
package de.zenvevan.presentation.fragments

import de.zenvevan.data.directory.BaseDirectoryContent
import de.zenvevan.data.directory.Document
import de.zenvevan.data.directory.Page
import de.zenvevan.data.directory.Website
import de.zenvevan.managers.DirectoryManager
import de.zenvevan.utils.Utils

/** Details without favourite or share actions. */
abstract class DirectoryContentDetailsFragment<T : BaseDirectoryContent> : BaseWebsiteFragment<T>() {
    override fun favoriteButtonClicked(newState: Boolean, selectedObject: T) {}

    override fun shareButtonClicked() {}
}

class DirectoryPageDetailsFragment : DirectoryContentDetailsFragment<Page>() {
    /**
     * The safe cast gives null when another content type is selected, and updateUI then loads
     * nothing.
     */
    override val selectedObject get() = DirectoryManager.getSelectedBaseContent() as? Page

    override fun updateUI(selectedObject: Page?) {
        // With a null base URL, relative references in the HTML resolve against about:blank.
        binding.webView.loadDataWithBaseURL(null, selectedObject?.html ?: return, "text/html", "UTF-8", null)
    }
}

class DirectoryWebsiteDetailsFragment : DirectoryContentDetailsFragment<Website>() {
    override val selectedObject get() = DirectoryManager.getSelectedBaseContent() as? Website

    override fun updateUI(selectedObject: Website?) {
        showLoadingProgressBar()
        // The elvis return leaves the WebView showing its previous content when the URL is null.
        binding.webView.loadUrl(selectedObject?.url ?: return)
    }
}

class DirectoryDocumentDetailsFragment : DirectoryContentDetailsFragment<Document>() {
    override val selectedObject get() = DirectoryManager.getSelectedBaseContent() as? Document

    override fun updateUI(selectedObject: Document?) {
        showLoadingProgressBar()
        // Any URL ending in .pdf, in any case, is wrapped in the Google Docs viewer address, so
        // report.PDF is shown inside the viewer. Other URLs load unchanged.
        binding.webView.loadUrl(Utils.formatUrlForGooglePdfReaderIfNecessary(selectedObject?.url ?: return))
    }
}
