/*
 * Immutable app and device details, registered in ComponentRegistry under their class.
 */
package unnamed

data class AppInfo(
    val appId: String,
    val appVersion: String,
    val buildNumber: String,
    val deviceModel: String,
    val locale: String,
    val osVersion: String
)
