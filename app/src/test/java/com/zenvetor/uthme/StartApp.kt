package com.zenvetor.uthme

import android.graphics.Bitmap
import android.graphics.Canvas
import com.zenvetor.uthme.testing.AppTest
import org.junit.Test
import org.robolectric.annotation.Config
import java.io.File

/**
 * The program's start, as its host runs it (README): the launcher's ACTION_MAIN to SplashActivity under
 * Robolectric, with the stand-ins of stubs/, following the activity it starts. Prints the texts of that
 * screen and saves it as target/start/<activity>.png. Not part of the test run (its name matches no test).
 */
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp : AppTest() {
    @Test
    fun start() {
        val activity = launch()
        waitUntil { activity.window.decorView.width > 0 }
        println("Screen: ${activity.javaClass.simpleName}")
        texts(activity).forEach { println("  $it") }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/start", "${activity.javaClass.simpleName}.png").apply { parentFile.mkdirs() }
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved ${png.absolutePath}")
    }
}
