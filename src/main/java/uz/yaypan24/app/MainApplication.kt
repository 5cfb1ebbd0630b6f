/*
 * Supplies React Native with this app's native modules: each getPackages call builds a new list
 * holding a fresh YaypanBeatPackage, while the host itself is made once per Application.
 */
package uz.yaypan24.app

import android.app.Application

import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage

import uz.yaypan24.app.beat.YaypanBeatPackage

// The app's Application: its ReactNativeHost lists the native packages, YaypanBeat's among them.
class MainApplication : Application(), ReactApplication {
  private val host = object : ReactNativeHost(this) {
    override fun getPackages(): List<ReactPackage> = listOf(YaypanBeatPackage())
  }

  override fun getReactNativeHost(): ReactNativeHost = host
}
