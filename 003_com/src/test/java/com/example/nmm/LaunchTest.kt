package com.example.nmm

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The part's start command: launches the manifest's launcher activity, saves a PNG of it and prints
 * its visible texts. The Dart UI itself is not drawn: its host is a plain stand-in.
 *   mvn -q -pl 003_com -am test -Dtest=LaunchTest -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LaunchTest {
    @Test
    fun launch() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().windowFocusChanged(true).get()
        idle()
        val root = activity.window.decorView
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        val out = File(System.getProperty("screenshot.out", "target/screenshots/MainActivity.png"))
        out.absoluteFile.parentFile.mkdirs()
        out.outputStream().use { assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, it)) }
        println("screenshot ${root.width}x${root.height} -> ${out.absolutePath}")
        root.descendants().filterIsInstance<TextView>().filter { it.isShown }.forEach { println("text: ${it.text}") }
    }
}
