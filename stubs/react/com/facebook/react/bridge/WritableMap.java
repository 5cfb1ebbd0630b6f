// Stand-in for React Native's WritableMap: keeps what is put in it, by key.
package com.facebook.react.bridge;

import java.util.LinkedHashMap;

/**
 * Unlike React Native's interface, this WritableMap is a java.util.Map.
 */
public class WritableMap extends LinkedHashMap<String, Object> {
  public void putBoolean(String key, boolean value) {
    put(key, value);
  }

  public void putDouble(String key, double value) {
    put(key, value);
  }

  public void putInt(String key, int value) {
    put(key, value);
  }
}
