// Stand-in for React Native's ReactNativeHost: the app's list of native packages, no JS engine.
package com.facebook.react;

import android.app.Application;

import java.util.List;

public abstract class ReactNativeHost {
  /**
   * Ignores application, which React Native's host keeps.
   */
  protected ReactNativeHost(Application application) {}

  public abstract List<ReactPackage> getPackages();
}
