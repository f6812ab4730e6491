/*
 * Mutable holder whose content stays null until DirectoryManager points it at an item.
 */
package de.zenvevan.data.favorite

import de.zenvevan.data.directory.BaseDirectoryContent

class FavoriteDirectoryRecipe {
    var content: BaseDirectoryContent? = null
}
