package de.zenvevan.presentation.fragments

import de.zenvevan.data.directory.Document
import de.zenvevan.data.directory.Page
import de.zenvevan.data.directory.Website
import de.zenvevan.managers.DirectoryManager
import de.zenvevan.utils.Utils

class DirectoryPageDetailsFragment : BaseWebsiteFragment<Page>() {
    override val selectedObject get() = DirectoryManager.getSelectedBaseContent() as? Page

    override fun updateUI(selectedObject: Page?) {
        binding.webView.loadDataWithBaseURL(null, selectedObject?.html ?: return, "text/html", "UTF-8", null)
    }

    override fun favoriteButtonClicked(newState: Boolean, selectedObject: Page) {}

    override fun shareButtonClicked() {}
}

class DirectoryWebsiteDetailsFragment : BaseWebsiteFragment<Website>() {
    override val selectedObject get() = DirectoryManager.getSelectedBaseContent() as? Website

    override fun updateUI(selectedObject: Website?) {
        showLoadingProgressBar()
        binding.webView.loadUrl(selectedObject?.url ?: return)
    }

    override fun favoriteButtonClicked(newState: Boolean, selectedObject: Website) {}

    override fun shareButtonClicked() {}
}

class DirectoryDocumentDetailsFragment : BaseWebsiteFragment<Document>() {
    override val selectedObject get() = DirectoryManager.getSelectedBaseContent() as? Document

    override fun updateUI(selectedObject: Document?) {
        showLoadingProgressBar()
        binding.webView.loadUrl(Utils.formatUrlForGooglePdfReaderIfNecessary(selectedObject?.url ?: return))
    }

    override fun favoriteButtonClicked(newState: Boolean, selectedObject: Document) {}

    override fun shareButtonClicked() {}
}
