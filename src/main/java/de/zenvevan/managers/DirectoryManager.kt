/*
 * Process-wide in-memory registry of the selected directory item, loaded recipes by id and
 * favorites by id.
 */
package de.zenvevan.managers

import de.zenvevan.data.BaseObjects
import de.zenvevan.data.directory.BaseDirectoryContent
import de.zenvevan.data.directory.Recipe
import de.zenvevan.data.favorite.FavoriteDirectoryRecipe

object DirectoryManager {
    private var selectedBaseContent: BaseObjects? = null
    /**
     * Keyed by id, which may be null; a later recipe with the same id replaces the earlier one.
     */
    val recipes = HashMap<String?, Recipe>()
    val favorites = HashMap<String?, FavoriteDirectoryRecipe>()

    fun getSelectedBaseContent() = selectedBaseContent

    fun setSelectedBaseContent(content: BaseObjects?) {
        selectedBaseContent = content
    }

    fun updateRecipe(recipe: Recipe) {
        recipes[recipe.id] = recipe
    }

    fun updateFavoriteStateForDirectoryContent(isFavorite: Boolean, content: BaseDirectoryContent, favorite: FavoriteDirectoryRecipe) {
        // Marking stores the given holder after pointing it at the content, overwriting any holder
        // for that id; unmarking removes by id and ignores the holder argument.
        if (isFavorite) favorites[content.id] = favorite.also { it.content = content } else favorites.remove(content.id)
    }
}
