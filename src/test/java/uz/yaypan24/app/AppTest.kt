/*
 * Checks through AppStart.launch() that the launcher activity starts under MainApplication with
 * the app theme and the main component. At API 30, back keeps a task root and finishes any other
 * activity; above 30 it finishes.
 */
package uz.yaypan24.app

import android.os.Build

import com.facebook.react.ReactApplication

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

import uz.yaypan24.app.AppStart.Companion.launch
import uz.yaypan24.app.beat.YaypanBeatPackage

@RunWith(RobolectricTestRunner::class)
@Suppress("DEPRECATION")
class AppTest {
  @Test
  fun launchLoadsMainWithAppThemeAndBeatPackage() {
    val activity = launch()
    val app = activity.application
    assertTrue(app is MainApplication)
    assertTrue((app as ReactApplication).reactNativeHost.packages.any { it is YaypanBeatPackage })
    // Compared as a raw generated resource id, so it must follow any shift in the app's resource
    // ids.
    assertEquals(0x7f13000d, activity.themeResId)
    assertEquals("main", AppStart.rootView(activity).tag)
  }

  @Test
  fun backAtApi30MovesTaskToBackOrClosesWhenThatFails() {
    val sdk = Build.VERSION.SDK_INT
    ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 30)
    try {
      val root = launch()
      root.onBackPressed()
      assertFalse(root.isFinishing)
      val notRoot = launch()
      shadowOf(notRoot).setIsTaskRoot(false)
      notRoot.onBackPressed()
      assertTrue(notRoot.isFinishing)
    } finally {
      // Restored in finally because SDK_INT is a static field and would otherwise carry into later
      // tests.
      ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
    }
  }

  @Test
  fun backAboveApi30Closes() {
    val activity = launch()
    activity.onBackPressed()
    assertTrue(activity.isFinishing)
  }
}
