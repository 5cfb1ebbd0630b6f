/*
 * Hosts the React Native UI in one activity that renders the JavaScript component "main". On
 * Android 11 and lower, a back press that would normally finish the activity sends the app to the
 * background instead.
 */
package uz.yaypan24.app

import android.os.Build
import android.os.Bundle

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate

import expo.modules.ReactActivityDelegateWrapper

class MainActivity : ReactActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    // The theme has to be set before super.onCreate builds any views. Passing null instead of
    // savedInstanceState means no saved state is restored when the activity is recreated.
    setTheme(R.style.AppTheme)
    super.onCreate(null)
  }

  /**
   * This name has to match the component that the JavaScript bundle registers.
   */
  override fun getMainComponentName(): String = "main"
  override fun createReactActivityDelegate(): ReactActivityDelegate =
    ReactActivityDelegateWrapper(
      this, true,
      object : DefaultReactActivityDelegate(
        this, mainComponentName, DefaultNewArchitectureEntryPoint.fabricEnabled
      ){})

  // API 30 (Android 11) va undan pastda orqaga tugma ilovani yopish o'rniga
  // uni fonga o'tkazadi; bu ishlamasa odatiy xatti-harakat bajariladi.
  override fun invokeDefaultOnBackPressed() {
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
      // With nonRoot set to false, moveTaskToBack only succeeds when this activity is the root of
      // its task. When it returns false, the activity is finished normally.
      if (!moveTaskToBack(false)) super.invokeDefaultOnBackPressed()
      return
    }
    super.invokeDefaultOnBackPressed()
  }
}
