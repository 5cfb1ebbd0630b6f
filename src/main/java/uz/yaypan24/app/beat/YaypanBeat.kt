/*
 * Runs a self-rescheduling tick on a private HandlerThread that POSTs a JSON online status, with
 * coordinates when a recent fix exists, to the backend. start() saves the configuration, then
 * creates the thread, a partial wake lock and location listeners that deliver on that thread's
 * looper, and posts the first tick. The listener and getLastKnownLocation both write the shared
 * `last` field, and send() reads it. stop() tears everything down, both when called from outside
 * and from send() on a 401 or 403. start() and stop() are synchronized, and the public counters
 * are volatile so other threads can read them.
 */
package uz.yaypan24.app.beat

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.PowerManager

import java.net.HttpURLConnection
import java.net.URL

// Haydovchi "online" heartbeat'i: joylashuvni LocationManager orqali oladi va
// statusni o'z HandlerThread'ida backend'ga davriy yuboradi.
object YaypanBeat {
  @Volatile var running = false
    private set
  @Volatile var sent = 0L
    private set
  /**
   * Stays 0 until the first response arrives and is set to -1 when a request throws.
   */
  @Volatile var lastCode = 0
    private set

  @Volatile private var url = ""
  @Volatile private var token = ""
  @Volatile private var ver = ""
  /**
   * This default is always replaced, because start() writes interval before any tick runs.
   */
  @Volatile private var interval = 8_000L
  private var thread: HandlerThread? = null
  @Volatile private var handler: Handler? = null
  private var wakeLock: PowerManager.WakeLock? = null
  private var lm: LocationManager? = null
  @Volatile private var last: Location? = null

  private val listener = object : LocationListener {
    override fun onLocationChanged(l: Location) { last = l }
    override fun onProviderDisabled(p: String) {}
    override fun onProviderEnabled(p: String) {}
    @Deprecated("API < 29")
    override fun onStatusChanged(p: String?, s: Int, b: Bundle?) {}
  }

  private val tick = object : Runnable {
    override fun run() {
      if (!running) return
      // The lock is not reference-counted, so each tick only renews the 10-minute timeout, and the
      // single release in stop() frees it.
      try { wakeLock?.acquire(10 * 60 * 1000L) } catch (_: Throwable) {}
      send()
      // Checked again after send(), because a 401 or 403 inside send() calls stop(); and only onto
      // this thread's handler, so a tick that outlived a stop() and start() ends here.
      if (running) handler?.takeIf { it.looper.isCurrentThread }?.postDelayed(this, interval)
    }
  }

  @Synchronized
  fun start(ctx: Context, baseUrl: String, tok: String, appVersion: String, everyMs: Long) {
    // Trimming the slash prevents a double slash when "/api/..." is appended, so "base/" becomes
    // "base".
    url = baseUrl.trimEnd('/')
    token = tok
    ver = appVersion
    // For example, 1000 becomes 5000 and 120000 becomes 60000.
    interval = everyMs.coerceIn(5_000L, 60_000L)
    // A second start() only updates the config, and the next send and reschedule use the new
    // values.
    if (running) return
    running = true
    val ht = HandlerThread("yaypan-beat").also { it.start() }
    thread = ht
    handler = Handler(ht.looper)
    try {
      val pm = ctx.getSystemService(Context.POWER_SERVICE) as PowerManager
      wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "yaypan24:driver-beat")
        .apply { setReferenceCounted(false) }
    } catch (_: Throwable) {}
    try {
      val hasFine = ctx.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) ==
        android.content.pm.PackageManager.PERMISSION_GRANTED
      val hasCoarse = ctx.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) ==
        android.content.pm.PackageManager.PERMISSION_GRANTED
      if (hasFine || hasCoarse) {
        val manager = ctx.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        lm = manager
        val providers = manager.allProviders
        for (p in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
          if (!providers.contains(p)) continue
          // GPS needs fine permission, while the network provider works with coarse permission
          // alone.
          if (p == LocationManager.GPS_PROVIDER && !hasFine) continue
          try {
            manager.getLastKnownLocation(p)?.let {
              // Keeps whichever last-known fix is newest across the providers.
              if (last == null || it.time > (last?.time ?: 0L)) last = it
            }
          } catch (_: Throwable) {}
          // Updates arrive at least 5 s apart with no minimum distance, on the beat thread.
          try { manager.requestLocationUpdates(p, 5_000L, 0f, listener, ht.looper) } catch (_: Throwable) {}
        }
      }
    } catch (_: Throwable) {}
    // The first heartbeat is sent right away, not after one interval.
    handler?.post(tick)
  }

  @Synchronized
  fun stop() {
    // This is cleared first so that a tick already running does not reschedule itself.
    running = false
    try { handler?.removeCallbacks(tick) } catch (_: Throwable) {}
    try { lm?.removeUpdates(listener) } catch (_: Throwable) {}
    lm = null
    try { thread?.quitSafely() } catch (_: Throwable) {}
    thread = null
    handler = null
    try { if (wakeLock?.isHeld == true) wakeLock?.release() } catch (_: Throwable) {}
    wakeLock = null
  }

  private fun send() {
    // Without a url or token nothing is sent and sent stays unchanged, but the tick keeps
    // rescheduling.
    if (url.isEmpty() || token.isEmpty()) return
    val l = last
    // A fix older than 10 minutes counts as stale. For example, a fix 11 minutes old sends only
    // the online flag.
    val json = if (l != null && (System.currentTimeMillis() - l.time) < 10 * 60 * 1000L) {
      "{\"online\":true,\"lat\":${l.latitude},\"lng\":${l.longitude},\"src\":\"native\"}"
    } else {
      // Joylashuv yo'q yoki eskirgan — faqat online belgisi yuboriladi.
      "{\"online\":true,\"src\":\"native\"}"
    }
    var conn: HttpURLConnection? = null
    try {
      conn = (URL("$url/api/taxi/driver/status").openConnection() as HttpURLConnection).apply {
        requestMethod = "POST"
        connectTimeout = 8_000
        readTimeout = 8_000
        doOutput = true
        setRequestProperty("Content-Type", "application/json")
        setRequestProperty("Authorization", "Bearer $token")
        setRequestProperty("X-App-Version", ver)
      }
      conn.outputStream.use { it.write(json.toByteArray()) }
      val code = conn.responseCode
      lastCode = code
      try {
        (if (code < 400) conn.inputStream else conn.errorStream)?.use { it.readBytes() }
      } catch (_: Throwable) {}
      // Every completed HTTP exchange is counted, including error codes.
      sent++
      // A send that outlived a stop() and start() leaves the new beat running.
      if ((code == HttpURLConnection.HTTP_UNAUTHORIZED || code == HttpURLConnection.HTTP_FORBIDDEN) &&
        handler?.looper?.isCurrentThread == true) {
        // Token yaroqsiz — beat to'xtatiladi.
        stop()
      }
    } catch (_: Throwable) {
      // Network or I/O failures leave sent unchanged.
      lastCode = -1
    } finally {
      try { conn?.disconnect() } catch (_: Throwable) {}
    }
  }
}
