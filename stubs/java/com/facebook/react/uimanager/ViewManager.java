// Stand-in for React Native's ViewManager (React Native is not served from Maven Central): a native view
// type offered to JS. The app's packages offer none.
package com.facebook.react.uimanager;

public abstract class ViewManager {

    public abstract String getName();
}
