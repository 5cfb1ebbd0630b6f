/*
 * Prints the application class, its packages, the theme id and the root view's tag. Given a beat
 * URL, it then starts the module, awaits its first beat and advances one interval per remaining
 * round by idling the yaypan-beat thread's looper in simulated time. It prints the status after
 * each of these steps, stops the module and presses back. The companion helpers are shared with
 * AppTest and BeatTest.
 */
package uz.yaypan24.app

import android.Manifest
import android.app.Activity
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Looper
import android.view.View
import android.view.ViewGroup

import com.facebook.react.ReactApplication
import com.facebook.react.bridge.ReactApplicationContext

import java.time.Duration

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers

import uz.yaypan24.app.beat.YaypanBeatModule

/**
 * The start: plays the host's part under Robolectric. Android's: launches the app from its
 * manifest and presses back (as at API level -Dsdk.int, if given). With -Dbeat.url, the
 * JavaScript side's: drives the YaypanBeat module that MainApplication registers (-Dbeat.token,
 * -Dbeat.version, -Dbeat.interval, and GPS fixes as -Dbeat.fixes=lat,lng;lat,lng).
 * Run by its own command in the README, not by the plain test run.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
  @Test
  fun start() {
    // Set before launch() so the activity is created under the chosen level; a value that is not
    // an integer throws NumberFormatException.
    System.getProperty("sdk.int")?.let {
      ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", it.toInt())
    }
    val activity = launch()
    val app = activity.application
    println("application: ${app.javaClass.name}, packages: " +
      (app as ReactApplication).reactNativeHost.packages.map { it.javaClass.simpleName })
    println("theme: 0x${Integer.toHexString(activity.themeResId)}, component: ${rootView(activity).tag}")
    System.getProperty("beat.url")?.let { beat(app, it) }
    activity.onBackPressed()
    println("back: " + if (activity.isFinishing) "activity finished" else "task moved to the back")
  }

  private fun beat(app: Application, url: String) {
    // Granted before start() so the module may use gps; BeatTest shows that coarse permission
    // alone skips it.
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    val locations = shadowOf(app.getSystemService(LocationManager::class.java))
    // For example 41.3,69.2;41.4,69.3 gives two gps fixes stamped now; empty parts such as a
    // trailing semicolon are dropped, and an entry without a comma throws.
    val fixes = System.getProperty("beat.fixes", "").split(";").filter { it.isNotBlank() }.map {
      val (lat, lng) = it.split(",").map(String::toDouble)
      fix("gps", lat, lng, System.currentTimeMillis())
    }
    val interval = System.getProperty("beat.interval", "5000").toLong()
    val module = beatModule(app)
    // The first fix goes in as the last known location before start(), because start() sends its
    // first beat at once; later fixes arrive as live updates.
    fixes.firstOrNull()?.let { locations.setLastKnownLocation("gps", it) }
    module.start(url, System.getProperty("beat.token", ""), System.getProperty("beat.version", "1.0"),
      interval.toDouble())
    awaitFirstBeat()
    println("beat 1: status ${status(module)}")
    // Runs max(2, fixes) - 1 rounds: with no fix or one fix there is still a second beat, and with
    // three fixes beats 2 and 3 each get the next fix.
    for (i in 1 until maxOf(2, fixes.size)) {
      // Stops once the module no longer reports running, for example after a 401, since its looper
      // may then be gone.
      if (status(module)["running"] != true) break
      fixes.getOrNull(i)?.let { locations.simulateLocation(it) }
      shadowOf(beatLooper()!!).idleFor(Duration.ofMillis(interval))
      println("beat ${i + 1}: status ${status(module)}")
    }
    module.stop()
    println("stopped: status ${status(module)}")
  }

  companion object {
    /** Launches the activity that the manifest names for the launcher, as Android does. */
    fun launch(): Activity {
      val context = RuntimeEnvironment.getApplication()
      val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
      @Suppress("UNCHECKED_CAST")
      val type = Class.forName(intent.component!!.className) as Class<Activity>
      return Robolectric.buildActivity(type, intent).setup().get()
    }

    fun rootView(activity: Activity): View =
      activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)

    /** The module that JS reaches as NativeModules.YaypanBeat, from the app's own packages. */
    fun beatModule(app: Application): YaypanBeatModule {
      // Each call builds a new context and, since MainApplication makes a new package per
      // getPackages call, a new module instance.
      val context = ReactApplicationContext(app)
      return (app as ReactApplication).reactNativeHost.packages
        .flatMap { it.createNativeModules(context) }.first { it.name == "YaypanBeat" } as YaypanBeatModule
    }

    fun beatLooper(): Looper? =
      ShadowLooper.getAllLoopers().firstOrNull { it.thread.name == "yaypan-beat" && it.thread.isAlive }

    /** Waits for the beat that start() runs at once; idle() throws once a 401 or 403 has quit the looper. */
    fun awaitFirstBeat() {
      val looper = beatLooper() ?: return
      try { shadowOf(looper).idle() } catch (_: IllegalStateException) { looper.thread.join() }
    }

    fun status(module: YaypanBeatModule): Map<*, *> {
      var result: Any? = null
      // Relies on status() resolving its callback before it returns; otherwise result stays null
      // and the cast throws.
      module.status { result = it }
      return result as Map<*, *>
    }

    fun fix(provider: String, lat: Double, lng: Double, time: Long) =
      Location(provider).apply { latitude = lat; longitude = lng; this.time = time }
  }
}
