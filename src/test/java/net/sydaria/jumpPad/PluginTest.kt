package net.sydaria.jumpPad

import java.io.File

import org.bukkit.standin.StandInPlayer
import org.bukkit.standin.StandInServer
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.io.TempDir

/**
 * Runs the built plug-in on the stand-in server in a folder of its own, loaded and enabled as the
 * server does it, with Steve (an operator) online.
 */
abstract class PluginTest {
    /**
     * Each test gets a new folder, so no config or data.json carries over between tests.
     */
    @TempDir
    lateinit var folder: File
    lateinit var server: StandInServer
    lateinit var steve: StandInPlayer

    /** The settings go in the data folder's config.yml on the first start; later keys win. */
    fun start(settings: String = "") {
        val config = File(folder, "plugins/JumpPad/config.yml")
        // Written only when absent, so restart() reuses the first start's config and data.
        if(!config.exists()) {
            config.parentFile.mkdirs()
            // bStats and the update check are off so tests make no network calls; UpdateCheckTest
            // turns the check back on.
            config.writeText("disable-bstats: true\ndisable-update-check: true\n$settings")
        }
        server = StandInServer(folder)
        // Loads the compiled classes, so the main build must have run first.
        server.enable(server.load(File("target/classes")))
        steve = server.join("Steve", true, mapOf())
    }

    @AfterEach
    fun stop() {
        // A test that failed before start() has no server to stop.
        if(!::server.isInitialized) return
        server.stop()
        // Adventure keeps one instance per plug-in name for the JVM; a real restart gets a new one.
        runCatching { JumpPad.audiences.close() }
    }

    fun restart() {
        stop()
        start()
    }

    /** Runs console lines as Steve and gives what was printed meanwhile. */
    fun run(vararg lines: String): List<String> {
        // Only the output printed after this point is returned.
        val before = server.printed.size
        lines.forEach { server.input(steve, it) }
        return server.printed.drop(before)
    }

    /** An active pad with the default settings on a light plate at 0 64 0, which Steve looks at. */
    fun pad() = run("place 0 64 0 LIGHT_WEIGHTED_PRESSURE_PLATE", "look 0 64 0", "/jumppad set active true")

    /**
     * Test pads always sit at y 64 and z 0.
     */
    fun padAt(x: Int) = JumpPadRegistry.get(server.world.getBlockAt(x, 64, 0).location)
}
