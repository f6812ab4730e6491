package de.zenvevan

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.TextView
import de.zenvevan.presentation.MainNavigationActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The README's start example: the launcher on the backend stand-in's sample data; prints the screen's texts and saves it as a PNG. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : BackendTest() {

    @Test
    fun start() {
        val activity = Robolectric.setupActivity(MainNavigationActivity::class.java)
        val list = activity.findViewById<ExpandableListView>(R.id.expandableListView)
        await { list.expandableListAdapter.groupCount == 3 && list.childCount > 3 }
        val root = activity.window.decorView
        fun texts(view: View): List<CharSequence> = when (view) {
            is TextView -> listOf(view.text)
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        println("Screen texts:\n" + texts(root).joinToString("\n"))
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
