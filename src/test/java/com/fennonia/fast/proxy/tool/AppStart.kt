/*
 * Drives a launcher start with Robolectric while the choreographer is paused, so frames are
 * produced only as TestSupport.runClock moves the looper clock. start opens the splash and runs
 * one second of clock. It captures the splash, waits for the splash to start the main screen, and
 * captures the splash again. It then opens the main screen from that same intent and runs 1.5
 * seconds before the last capture. show renders the decor view into a bitmap, writes it as a PNG
 * numbered by the shared shots counter, and prints every visible, non-blank text that texts
 * collects.
 */
package com.fennonia.fast.proxy.tool

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fennonia.fast.proxy.tool.ui.SugarMainActivity
import com.fennonia.fast.proxy.tool.ui.SugarSplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.io.File

/**
 * The host side of a start: Android's launcher opens the app (SugarApp, then SugarSplashActivity)
 * with the backend stand-in on this machine; the app's clock runs until the main screen is up.
 * Each screen reached is saved as target/start/<n>-<screen>.png and its texts are printed.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart : AppTest() {
    /**
     * Kept across show calls so files are numbered in capture order: 1-SugarSplashActivity.png,
     * then 2-SugarSplashActivity.png, then 3-SugarMainActivity.png.
     */
    private var shots = 0

    @Test
    fun start() {
        // Frames come only as the clock runs, so animations take their real time.
        ShadowChoreographer.setPaused(true)
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val splash = TestSupport.open(SugarSplashActivity::class.java, launch).get()
        TestSupport.runClock(1000)
        show(splash)
        // The intent the splash started for the main screen; a null here becomes a failure with a
        // message on the next line.
        val next = TestSupport.awaitStarted(splash, SugarMainActivity::class.java)
        checkNotNull(next) { "the main screen was not opened" }
        // The splash is captured again after it handed over, so it shows what was on screen at the
        // moment the main screen was requested.
        show(splash)
        // The main screen is built from the exact intent the splash sent, so whatever that intent
        // carries reaches it.
        val main = TestSupport.open(SugarMainActivity::class.java, next).get()
        TestSupport.runClock(1500)
        show(main)
    }

    private fun show(activity: Activity) {
        val root = activity.window.decorView
        // The bitmap takes the decor view's laid-out size, and native graphics mode makes draw
        // paint real pixels into it.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start/${++shots}-${activity.javaClass.simpleName}.png")
        // mkdirs creates target/start on the first capture and changes nothing on later ones.
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("${activity.javaClass.simpleName} -> $file")
        texts(root).forEach { println("  $it") }
    }

    /**
     * Walks the view tree depth first and skips every subtree whose root is not VISIBLE, so a
     * hidden group also hides its children's texts. Each TextView with non-blank text is labelled
     * with the resource entry name of its id.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() }?.let {
            "${view.resources.getResourceEntryName(view.id)}: $it"
        })
        // Children are visited in index order, so the printed lines follow the group's child
        // order.
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
