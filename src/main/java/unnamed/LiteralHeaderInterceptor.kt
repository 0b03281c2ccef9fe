/*
 * Adds fixed SDK identification headers and the access token to each outgoing OkHttp request. App
 * info is looked up once at construction, and the user agent is built from it then.
 */
package unnamed

import okhttp3.Interceptor
import okhttp3.Response

class LiteralHeaderInterceptor(
    val accessToken: String
) : Interceptor {

    val appInfo: AppInfo
    val userAgent: String

    init {
        // Resolve the registered app info component; fail fast if it was never registered
        val componentClass = AppInfo::class.java
        // The safe cast also fails when the entry exists but is not an AppInfo.
        appInfo = ComponentRegistry.components()[componentClass] as? AppInfo ?: error("Component '$componentClass' could not be found")
        userAgent = buildUserAgent(appInfo)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // addHeader appends, so any of these headers already set on the request gets sent twice.
        val newRequest = chain.request().newBuilder()
            .addHeader("Literal-Access-Token-V1", accessToken)
            .addHeader("Content-Type", "application/json; charset=utf-8")
            .addHeader("User-Agent", userAgent)
            .addHeader("Literal-Sdk-Version", "1.3.0")
            .addHeader("Literal-Sdk-Platform", "Android")
            .addHeader("Literal-Sdk-App-Id", appInfo.appId)
            .addHeader("Literal-Sdk-App-Version", appInfo.appVersion)
            .build()

        return chain.proceed(newRequest)
    }

    fun buildUserAgent(info: AppInfo): String {
        // With appId "a", appVersion "2" and buildNumber 5, this begins "LiteralSDK(1.3.0) / a -
        // 2(5); ".
        return "LiteralSDK(1.3.0) / ${info.appId} - ${info.appVersion}(${info.buildNumber}); ${info.deviceModel}; (${info.locale}; Android ${info.osVersion})"
    }
}
