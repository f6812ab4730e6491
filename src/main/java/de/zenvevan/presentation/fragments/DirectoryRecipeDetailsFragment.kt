/*
 * Renders the selected Recipe's HTML in the web view, styled by a locally cached CSS file. When no
 * cache path is recorded, the CSS is downloaded first and its path is stored on the recipe and
 * saved through DirectoryManager. Loading is then retried. Favorite toggling is passed to
 * DirectoryManager. Sharing asks for storage permission, downloads the recipe PDF behind a
 * progress dialog, logs an analytics event and opens the share menu with the PDF attached.
 */
package de.zenvevan.presentation.fragments

import android.app.ProgressDialog

import de.zenvevan.R
import de.zenvevan.data.directory.Recipe
import de.zenvevan.data.favorite.FavoriteDirectoryRecipe
import de.zenvevan.managers.DirectoryManager
import de.zenvevan.presentation.BaseActivity
import de.zenvevan.presentation.components.adapters.ShareHelper
import de.zenvevan.services.storrage.FileManager
import de.zenvevan.utils.UtilsGUI
import de.zenvevan.utils.analyticsTracking.AnalyticsTrackingManager

import java.io.File

class DirectoryRecipeDetailsFragment : BaseWebsiteFragment<Recipe>() {

    /**
     * Assigned at the start of every share download; reading it before the first share throws,
     * because it is lateinit.
     */
    protected lateinit var progressDialog: ProgressDialog
    override val selectedObject: Recipe?
        get() {
            return DirectoryManager.getSelectedBaseContent() as? Recipe
        }

    override fun updateUI(selectedObject: Recipe?) {
        // With no selected recipe, the web view is left unchanged.
        if (selectedObject == null) return

        loadWebViewContentForRecipe(selectedObject)
    }

    private fun loadWebViewContentForRecipe(recipe: Recipe) {
        val cssFileCache = recipe.getCssFileCache()
        // On the first visit there is no cache, so the CSS is downloaded. The follow-up call then
        // takes the else branch. If the recipe has no CSS URL, nothing is loaded.
        if (cssFileCache == null) {
            downloadCssFile(recipe)
        } else {
            val file = File(cssFileCache)
            val cssFile = String.format(getString(R.string.css_style_link), file.name)
            val htmlPage = String.format(getString(R.string.html_page), cssFile, recipe.getHtml())
            binding.webView.loadDataWithBaseURL("file://" + file.parent + "/", htmlPage, "text/html", "UTF-8", null)
        }
    }

    private fun downloadCssFile(recipe: Recipe) {
        val cssUrl = recipe.getCssUrl()
        if (cssUrl != null) {
            // The cache path is set before reloading, so the recursive call does not download
            // again.
            FileManager.downloadFileInternalStorage(cssUrl, null) { file ->
                recipe.setCssFileCache(file.path)
                DirectoryManager.updateRecipe(recipe)
                loadWebViewContentForRecipe(recipe)
            }
        }
    }

    override fun favoriteButtonClicked(newState: Boolean, selectedObject: Recipe) {
        val favorite = FavoriteDirectoryRecipe()
        DirectoryManager.updateFavoriteStateForDirectoryContent(
            newState, selectedObject,
            favorite
        )
    }

    override fun shareButtonClicked() {
        val selectedRecipe = selectedObject
        // The getter re-reads DirectoryManager on each access, so the recipe is captured once and
        // passed to the permission callback.
        if (selectedRecipe == null) {
            return
        } else {
            (activity as BaseActivity).getPermissionsRequester().requestStoragePermissionsForApplication(
                requireActivity()
            ) { downloadPdfDocumentForShare(selectedRecipe) }
        }
    }

    private fun downloadPdfDocumentForShare(selectedRecipe: Recipe) {
        // The dialog is shown before the URL check, so the else branch must dismiss it when the
        // recipe has no PDF URL.
        progressDialog = UtilsGUI.createAndShowProgressDialog(activity)
        val pdfUrl = selectedRecipe.getPdfUrl()
        if (pdfUrl != null) {
            FileManager.downloadFile(pdfUrl, progressDialog) { file ->
                if (activity == null) return@downloadFile
                AnalyticsTrackingManager.trackObjectEvent(
                    selectedRecipe,
                    analyticsCategoryPrefix,
                    "share_button_clicked",
                    selectedRecipe.getTitle(),
                    null
                )
                val shareHelper = ShareHelper(selectedRecipe.getTitle(), "", selectedRecipe.getPdfUrl())
                shareHelper.addPdfOption(file)
                shareHelper.displayShareMenuPane(activity)
            }
        } else progressDialog.dismiss()
    }
}
