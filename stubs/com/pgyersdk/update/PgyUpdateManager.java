// Stand-in for the Pgyer SDK's update manager: there is no update service here, so there is never an update and
// nothing to unregister.
package com.pgyersdk.update;

public class PgyUpdateManager {
    public static void unregister() {
    }
}
