// Stand-in for React Native's ViewManager.
package com.facebook.react.uimanager;

/**
 * Empty here, unlike React Native's ViewManager.
 */
public abstract class ViewManager<T, C> {}
