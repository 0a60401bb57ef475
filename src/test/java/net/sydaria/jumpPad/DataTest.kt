/*
 * Checks what the plug-in saves and reads back: pads of each type surviving a restart, the default
 * pad taken from config.yml, the move of an old-format data.json, a data file in neither format,
 * the reload command, and messages from config.yml. dataFile names a file in the plug-in's data
 * folder under the test's temporary folder. It creates the parent folders, so a file can be
 * written before the first start.
 */
package net.sydaria.jumpPad

import java.io.File

import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer
import net.sydaria.jumpPad.type.JumpPadData
import net.sydaria.jumpPad.util.Messages
import net.sydaria.jumpPad.util.Messages.Companion.sendMessage
import org.bukkit.Location
import org.bukkit.Particle
import org.bukkit.Sound
import org.bukkit.configuration.file.YamlConfiguration
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class DataTest : PluginTest() {
    private fun dataFile(name: String) = File(folder, "plugins/JumpPad/$name").apply { parentFile.mkdirs() }

    @Test
    fun `pads of every type are saved and loaded again`() {
        start()
        assertTrue(JumpPad.config.jumpPads.isEmpty())
        pad()
        // Leaves three plates: a Fixed pad at 0 with x 3 and its sound pitch and passive count
        // changed, a Relative pad at 2 with z 5, and a bare plate at 4.
        run("/jumppad set type fixed", "/jumppad set x 3", "/jumppad set sound pitch 0.5", "/jumppad set particle passive count 4",
            "place 2 64 0 LIGHT_WEIGHTED_PRESSURE_PLATE", "look 2 64 0", "/jumppad set active true", "/jumppad set z 5",
            "place 4 64 0 LIGHT_WEIGHTED_PRESSURE_PLATE")
        // set type offers only relative and fixed, so the Destination pad goes into the registry
        // directly.
        JumpPadRegistry.add(JumpPadData.Destination(1f, 2f, 3f, true, null, null, null), server.world.getBlockAt(4, 64, 0).location)
        // The info of each pad before the restart is the expected info after it, so any setting
        // lost in saving or loading shows up as a difference.
        val info = listOf(0, 2, 4).map { run("look $it 64 0", "/jumppad info") }
        restart()
        assertEquals(info, listOf(0, 2, 4).map { run("look $it 64 0", "/jumppad info") })
        assertEquals("velocity Steve (3.00, 1.00, 2.00)", run("step 0 64 0").first())
        // Passive particles start at enable for the chunks that are already loaded.
        assertEquals(setOf("particle HAPPY_VILLAGER x4 at 0 64 0", "particle HAPPY_VILLAGER x1 at 2 64 0"), run("tick 20").toSet())
    }

    @Test
    fun `a fixed default pad takes its vectors, particles and sound from config yml`() {
        start("default-jumppad:\n  type: fixed\n  vectors:\n    x: 4.0\n")
        val pad = JumpPad.config.defaultJumpPad as JumpPadData.Fixed
        assertEquals(listOf(4f, 1f, 2f), listOf(pad.xVelocity, pad.yVelocity, pad.zVelocity))
        assertEquals(listOf(Particle.FLAME, Particle.HAPPY_VILLAGER, Sound.ENTITY_BAT_TAKEOFF),
            listOf(pad.activeParticle!!.type, pad.passiveParticle!!.type, pad.sound!!.sound))
        pad()
        assertEquals("velocity Steve (4.00, 1.00, 2.00)", run("step 0 64 0").first())
    }

    /**
     * The old file holds a pad in another world and a location with a fraction. The pad at 0 64 0
     * takes z 2 from first and y 0.5 from second, and it is active only when the list was a
     * whitelist.
     */
    private fun migrate(blacklist: Boolean) {
        val old = """{"isBlackListEnabled":$blacklist,"blackListedLocations":["world-0-64-0","nether-1-2-3"],""" +
            """"whiteListedLocations":["world-0-64-0","world--3.5-64-2","nether-1-2-3"],""" +
            """"jumppadVectors":{"world-0-64-0":{"first":2.0,"second":0.5}}}"""
        dataFile("data.json").writeText(old)
        // The old pads' plates are in the world, else the first chunk load drops them.
        File(folder, "world-blocks.txt").writeText("0 64 0 STONE_PRESSURE_PLATE\n-4 64 2 STONE_PRESSURE_PLATE\n")
        start()
        assertEquals(old, dataFile("data.old.json").readText())
        assertEquals(blacklist, YamlConfiguration.loadConfiguration(dataFile("config.yml")).getBoolean("implicit-jumppads"))
        val pad = padAt(0) as JumpPadData.Relative
        assertEquals(listOf(0.5f, 2f, !blacklist), listOf(pad.yVelocity, pad.zVelocity, pad.isActive))
    }

    @Test
    fun `an old whitelist becomes active pads`() {
        migrate(blacklist = false)
        // world--3.5-64-2 is read with x -3.5, so a lookup at that point finds the plate at -4 64
        // 2. With no vector entry, that pad has y 1 and z 1.
        val pad = JumpPadRegistry.get(Location(server.world, -3.5, 64.0, 2.0)) as JumpPadData.Relative
        assertEquals(listOf(1f, 1f, true), listOf(pad.yVelocity, pad.zVelocity, pad.isActive))
        assertEquals(2, JumpPad.config.jumpPads.values.sumOf { it.size })
    }

    @Test
    fun `an old blacklist becomes inactive pads among implicit ones`() {
        migrate(blacklist = true)
        // Only blacklisted entries become pads, inactive ones, and of those only the one in world
        // remains.
        assertEquals(1, JumpPad.config.jumpPads.values.sumOf { it.size })
    }

    @Test
    fun `a data file in neither format stops the enable`() {
        dataFile("data.json").writeText("[1, 2]")
        start()
        assertTrue(server.printed.any { it.startsWith("[SEVERE] [Server] Error occurred while enabling JumpPad: " +
            "java.lang.IllegalArgumentException: Cannot parse the configuration file!") })
    }

    @Test
    fun `reload rereads config yml and keeps the pads`() {
        start()
        pad()
        dataFile("config.yml").writeText("disable-bstats: true\nimplicit-jumppads: true\njumppad-materials: [STONE]\n" +
            "default-jumppad:\n  type: fixed\n")
        assertEquals(listOf("chat Steve: Config reloaded!"), run("/jumppad reload"))
        assertTrue(JumpPad.config.jumpPads.values.single().containsKey("0_64_0"))
        // STONE at 5 has no pad of its own, so the new fixed default launches: the unset x gives
        // 0, with y 1 and z 2.
        assertEquals("velocity Steve (0.00, 1.00, 2.00)", run("place 5 64 0 STONE", "step 5 64 0").first())
    }

    @Test
    fun `messages are config yml strings through MiniMessage`() {
        start()
        JumpPad.instance.config.set("greeting", "<green>Welcome, %player%!")
        val message = Messages.get("greeting", mapOf("%player%" to "Steve"))
        assertEquals("§aWelcome, Steve!", LegacyComponentSerializer.legacySection().serialize(message))
        steve.sendMessage(message)
        assertEquals("chat Steve: Welcome, Steve!", server.printed.last())
    }
}
