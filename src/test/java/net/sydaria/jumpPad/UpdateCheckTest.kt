/*
 * Tests the update check against a local HTTP server whose /latest answers with a JSON release
 * name. check starts the plug-in pointed at that server, joins a non-operator Guest and returns
 * what the first tick prints.
 */
package net.sydaria.jumpPad

import java.net.InetSocketAddress

import com.sun.net.httpserver.HttpServer
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class UpdateCheckTest : PluginTest() {
    private val update = "There is a new version of JumpPad available! Download it at: https://downloads.example/plugin"

    /** Serves the latest release (null: the plug-in's own version) on 127.0.0.1; the check runs at the first tick. */
    private fun check(release: String?, listening: Boolean = true): List<String> {
        // Port 0 lets the system pick a free port, which is read back for update-check-url.
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/latest") { exchange ->
            val body = """{"name":"${release ?: JumpPad.instance.description.version}"}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        http.start()
        start("disable-update-check: false\nupdate-check-url: http://127.0.0.1:${http.address.port}/latest\n")
        server.join("Guest", false, mapOf())
        // Stopping before the tick leaves nothing listening when the check connects.
        if(!listening) http.stop(0)
        try {
            return run("tick 1")
        } finally {
            if(listening) http.stop(0)
        }
    }

    @Test
    fun `a new release is told to the console and operators`() {
        // The console and the operator Steve are told; Guest is not.
        assertEquals(listOf("chat CONSOLE: $update", "chat Steve: $update"), check("9.9.9"))
    }

    @Test
    fun `the current release is told to nobody`() {
        assertEquals(listOf<String>(), check(null))
    }

    @Test
    fun `no connection is told to the console`() {
        val printed = check(null, listening = false)
        // Only the start of the line is fixed, and only the console hears of the failure.
        assertTrue(printed.single().startsWith("chat CONSOLE: [JumpPad] JumpPad cannot establish a connection"), printed.toString())
    }
}
