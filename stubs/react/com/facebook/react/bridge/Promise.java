// Stand-in for React Native's Promise: what a native method resolves for JS.
package com.facebook.react.bridge;

public interface Promise {
  /**
   * Only resolve exists; React Native's Promise also has reject.
   */
  void resolve(Object value);
}
