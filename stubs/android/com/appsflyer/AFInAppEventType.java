// Stand-in for the AppsFlyer SDK (com.appsflyer.AFInAppEventType): event names.
package com.appsflyer;

public interface AFInAppEventType {
    String LOGIN = "af_login";
}
