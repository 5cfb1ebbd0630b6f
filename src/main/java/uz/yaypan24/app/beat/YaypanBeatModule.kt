/*
 * Exposes start, stop and status of the singleton beat to JavaScript under the name "YaypanBeat".
 */
package uz.yaypan24.app.beat

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class YaypanBeatModule(ctx: ReactApplicationContext) : ReactContextBaseJavaModule(ctx) {
  override fun getName(): String = "YaypanBeat"

  @ReactMethod
  fun start(url: String, token: String, appVersion: String, intervalMs: Double) {
    // JavaScript numbers arrive as Double. toLong truncates the value before YaypanBeat clamps it
    // to 5–60 s.
    YaypanBeat.start(reactApplicationContext.applicationContext, url, token, appVersion, intervalMs.toLong())
  }

  @ReactMethod
  fun stop() { YaypanBeat.stop() }

  @ReactMethod
  fun status(promise: Promise) {
    val m = Arguments.createMap()
    m.putBoolean("running", YaypanBeat.running)
    // The bridge map has no long type, so the counter is passed as a double.
    m.putDouble("sent", YaypanBeat.sent.toDouble())
    m.putInt("lastCode", YaypanBeat.lastCode)
    promise.resolve(m)
  }
}
