/*
 * Tests the YaypanBeat module against a loopback HTTP server built for each test, with
 * Robolectric's location and power shadows in place of the device. A test starts the module, waits
 * for the beat start() sends at once, then moves later beats forward by idling the beat thread's
 * looper. The server records each request as one line, so assertions compare method, path, token,
 * version and body exactly.
 */
package uz.yaypan24.app.beat

import android.Manifest
import android.location.LocationManager

import com.sun.net.httpserver.HttpServer

import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPowerManager

import uz.yaypan24.app.AppStart.Companion.awaitFirstBeat
import uz.yaypan24.app.AppStart.Companion.beatLooper
import uz.yaypan24.app.AppStart.Companion.beatModule
import uz.yaypan24.app.AppStart.Companion.fix
import uz.yaypan24.app.AppStart.Companion.status

@RunWith(RobolectricTestRunner::class)
class BeatTest {
  private val app = RuntimeEnvironment.getApplication()
  private val module = beatModule(app)
  private val locations = shadowOf(app.getSystemService(LocationManager::class.java))
  private val now = System.currentTimeMillis()

  /**
   * The backend's side: answers [code], as it was on arrival, once [hold] opens, and keeps each
   * request as "METHOD path auth version body".
   */
  private var code = 200
  /**
   * A latch of 0 lets every answer go at once; a test swaps in a latch of 1 to hold the answer
   * until countDown().
   */
  private var hold = CountDownLatch(0)
  private val posts = CopyOnWriteArrayList<String>()
  private val backend = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
    createContext("/") {
      val h = it.requestHeaders
      posts += "${it.requestMethod} ${it.requestURI} ${h.getFirst("Authorization")} " +
        "${h.getFirst("X-App-Version")} ${it.requestBody.readBytes().decodeToString()}"
      // Read before waiting, so the restart test can set code to 200 while the old request is held
      // and that request still gets 401.
      val answer = code
      hold.await()
      it.sendResponseHeaders(answer, -1)
      it.close()
    }
    start()
  }
  private val url = "http://127.0.0.1:${backend.address.port}"

  private fun grant(vararg permissions: String) = shadowOf(app).grantPermissions(*permissions)

  private fun nextBeat(ms: Long = 5_000) = shadowOf(beatLooper()!!).idleFor(Duration.ofMillis(ms))

  @After
  fun tearDown() {
    // Taken before stop(), because once the thread ends beatLooper() no longer finds it; joining
    // keeps it from leaking into the next test.
    val thread = beatLooper()?.thread
    module.stop()
    thread?.join(5_000)
    backend.stop(0)
  }

  @Test
  fun startPostsNewestFixWithTokenAndVersion() {
    grant(Manifest.permission.ACCESS_FINE_LOCATION)
    locations.setLastKnownLocation("gps", fix("gps", 41.3, 69.2, now))
    locations.setLastKnownLocation("network", fix("network", 1.0, 2.0, now - 60_000))
    // The network fix is a minute older, so the gps one is posted; the url's trailing slash still
    // gives one slash before api.
    module.start("$url/", "tok", "2.4.0", 5_000.0)
    awaitFirstBeat()
    assertEquals(listOf("POST /api/taxi/driver/status Bearer tok 2.4.0 " +
      "{\"online\":true,\"lat\":41.3,\"lng\":69.2,\"src\":\"native\"}"), posts)
  }

  @Test
  fun stopEndsPostsLocationUpdatesAndWakeLock() {
    grant(Manifest.permission.ACCESS_FINE_LOCATION)
    module.start(url, "tok", "1", 5_000.0)
    awaitFirstBeat()
    val thread = beatLooper()!!.thread
    module.stop()
    thread.join(5_000)
    assertFalse(thread.isAlive)
    assertEquals(1, posts.size)
    assertEquals(false, status(module)["running"])
    assertTrue(locations.locationUpdateListeners.isEmpty())
    assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld)
  }

  @Test
  fun restartDuringASendLeavesOneLoopThatTheOldAnswerDoesNotStop() {
    code = 401
    hold = CountDownLatch(1)
    module.start(url, "old", "1", 5_000.0)
    // Waits until the old request is recorded, so stop and restart happen while it is held in
    // hold.await().
    while (posts.isEmpty()) Thread.sleep(10)
    val old = beatLooper()!!.thread
    module.stop()
    module.start(url, "new", "1", 5_000.0)
    code = 200
    hold.countDown()
    old.join(5_000)
    awaitFirstBeat()
    assertEquals(true, status(module)["running"])
    nextBeat()
    // Three posts: the old request answered 401, the new loop's first beat, and one 5 s later, so
    // the old 401 did not stop the new loop.
    assertEquals(3, posts.size)
  }

  @Test
  fun statusGivesRunningSentAndLastCode() {
    // Read as a baseline rather than assumed 0; after two beats it should be 2 higher.
    val sent = status(module)["sent"] as Double
    module.start(url, "tok", "1", 5_000.0)
    awaitFirstBeat()
    nextBeat()
    assertEquals(mapOf("running" to true, "sent" to sent + 2, "lastCode" to 200), status(module))
  }

  @Test
  fun intervalIsClampedAndUpdatedWhileRunning() {
    module.start(url, "tok", "1", 1_000.0)
    awaitFirstBeat()
    // 1000 ms is asked for, but nothing more is sent before 5000 ms: 4999 ms gives no second post,
    // one more ms does.
    nextBeat(4_999)
    assertEquals(1, posts.size)
    nextBeat(1)
    assertEquals(2, posts.size)
    module.start(url, "tok", "2", 120_000.0)
    nextBeat(5_000)
    // After asking for 120000 ms, the third post comes within 5000 + 59999 ms and the fourth at
    // exactly 65000 ms, well before 120 s.
    nextBeat(59_999)
    assertEquals(3, posts.size)
    nextBeat(1)
    assertEquals(4, posts.size)
    assertTrue(posts[3].contains(" Bearer tok 2 "))
  }

  @Test
  fun fixOlderThanTenMinutesIsSentWithoutCoordinates() {
    grant(Manifest.permission.ACCESS_FINE_LOCATION)
    module.start(url, "tok", "1", 5_000.0)
    awaitFirstBeat()
    // A fix 10 min 1 s old, fed as a live update after the first beat: its coordinates are
    // dropped, but the beat still says online.
    locations.simulateLocation(fix("gps", 41.3, 69.2, now - 10 * 60_000 - 1_000))
    nextBeat()
    assertTrue(posts.last().endsWith(" {\"online\":true,\"src\":\"native\"}"))
  }

  @Test
  fun coarsePermissionAloneSkipsGps() {
    grant(Manifest.permission.ACCESS_COARSE_LOCATION)
    locations.setLastKnownLocation("gps", fix("gps", 1.0, 2.0, now))
    locations.setLastKnownLocation("network", fix("network", 41.3, 69.2, now))
    module.start(url, "tok", "1", 5_000.0)
    awaitFirstBeat()
    // With coarse permission alone, the network fix is sent and no gps listener is added, though
    // the gps fix is just as new.
    assertTrue(posts.single().contains("\"lat\":41.3,\"lng\":69.2"))
    assertTrue(locations.getLocationUpdateListeners("gps").isEmpty())
  }

  @Test
  fun withoutTokenNothingIsSentButTicksGoOn() {
    val sent = status(module)["sent"]
    module.start(url, "", "1", 5_000.0)
    awaitFirstBeat()
    nextBeat()
    assertEquals(true, status(module)["running"])
    assertEquals(sent, status(module)["sent"])
    assertTrue(posts.isEmpty())
    module.start(url, "tok", "1", 5_000.0)
    nextBeat()
    assertEquals(1, posts.size)
  }

  @Test
  fun unauthorizedAnswerStopsTheBeat() {
    code = 401
    module.start(url, "tok", "1", 5_000.0)
    awaitFirstBeat()
    assertEquals(false, status(module)["running"])
    assertEquals(401, status(module)["lastCode"])
  }

  @Test
  fun refusedConnectionGivesLastCodeMinusOne() {
    val port = ServerSocket(0, 0, InetAddress.getLoopbackAddress()).use { it.localPort }
    module.start("http://127.0.0.1:$port", "tok", "1", 5_000.0)
    awaitFirstBeat()
    assertEquals(true, status(module)["running"])
    assertEquals(-1, status(module)["lastCode"])
  }
}
