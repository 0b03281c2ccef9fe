/*
 * Checks that LiteralHeaderInterceptor adds SDK, app and user-agent headers to outgoing requests,
 * and that its constructor throws without a usable AppInfo. Both tests change the shared singleton
 * registry, so each one sets or removes the AppInfo entry itself before building an interceptor.
 */
package unnamed

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class LiteralHeaderInterceptorTest {

    @Test
    fun requestCarriesLiteralHeaders() {
        // Register before construction, because the constructor itself fails when the entry is
        // missing.
        ComponentRegistry.components()[AppInfo::class.java] = AppInfo("id", "2", "3", "Pixel", "en", "14")
        val client = OkHttpClient.Builder().addInterceptor(LiteralHeaderInterceptor("token")).build()
        MockWebServer().use { server ->
            server.enqueue(MockResponse())
            client.newCall(Request(server.url("/"))).execute().close()
            val headers = server.takeRequest().headers
            // values() returns every occurrence of a header, so matching a one-element list also
            // rules out duplicates.
            mapOf(
                "Literal-Access-Token-V1" to "token",
                "Content-Type" to "application/json; charset=utf-8",
                "User-Agent" to "LiteralSDK(1.3.0) / id - 2(3); Pixel; (en; Android 14)",
                "Literal-Sdk-Version" to "1.3.0",
                "Literal-Sdk-Platform" to "Android",
                "Literal-Sdk-App-Id" to "id",
                "Literal-Sdk-App-Version" to "2"
            ).forEach { (name, value) -> assertEquals(listOf(value), headers.values(name)) }
        }
    }

    @Test
    fun failsWithoutRegisteredAppInfo() {
        val components = ComponentRegistry.components()
        // null leaves the key absent, while "other" stores a non-AppInfo value under it; both must
        // fail the same way.
        for (entry in listOf(null, "other")) {
            components.remove(AppInfo::class.java)
            entry?.let { components[AppInfo::class.java] = it }
            val error = assertThrows(IllegalStateException::class.java) { LiteralHeaderInterceptor("token") }
            // Even the wrong-typed entry is reported as not found.
            assertEquals("Component 'class unnamed.AppInfo' could not be found", error.message)
        }
    }
}
