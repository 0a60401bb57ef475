/*
 * Checks stepping on plates: what a launch prints, how passive particles follow chunk loading,
 * that each block keeps its own pad, the cases that launch nothing, and implicit pads. launch is
 * what a step on the default Relative pad prints: velocity (2, 1, 0), ten flames at the plate and
 * the bat sound to Steve.
 */
package net.sydaria.jumpPad

import org.bukkit.event.block.Action
import org.bukkit.event.player.PlayerInteractEvent
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class LaunchTest : PluginTest() {
    private val launch = listOf(
        "velocity Steve (2.00, 1.00, 0.00)",
        "particle FLAME x10 at 0 64 0",
        "sound ENTITY_BAT_TAKEOFF volume 1.0 pitch 1.0 to Steve"
    )

    @Test
    fun `relative and fixed pads launch with their particle and sound`() {
        start()
        pad()
        assertEquals(launch, run("step 0 64 0"))
        run("/jumppad set type fixed", "/jumppad set x 3")
        // The Fixed pad uses x 3, y 1 and z 2 as given, whereas the Relative launch above turned z
        // 2 into the x component.
        assertEquals("velocity Steve (3.00, 1.00, 2.00)", run("step 0 64 0").first())
    }

    @Test
    fun `passive particles run while the chunk is loaded and the particle active`() {
        start()
        pad()
        // Reloading chunk 0 0 brings the new pad's passive particle, one in 20 ticks; unloading
        // stops it and loading starts it again.
        run("unload 0 0", "load 0 0")
        assertEquals(listOf("particle HAPPY_VILLAGER x1 at 0 64 0"), run("tick 20"))
        run("unload 0 0")
        assertEquals(listOf<String>(), run("tick 20"))
        run("load 0 0")
        assertEquals(listOf("particle HAPPY_VILLAGER x1 at 0 64 0"), run("tick 20"))
        run("/jumppad set particle passive active false")
        assertEquals(listOf<String>(), run("tick 40"))
    }

    @Test
    fun `each block gets a pad of its own`() {
        start()
        pad()
        run("place 2 64 0 LIGHT_WEIGHTED_PRESSURE_PLATE", "look 2 64 0", "/jumppad set active true",
            "look 0 64 0", "/jumppad set active false", "/jumppad set y 3")
        // The pad at 2 keeps the default velocity while y 3 and the inactive flag stay on the pad
        // at 0, and the default pad remains active, so no setting is shared.
        assertEquals("velocity Steve (2.00, 1.00, 0.00)", run("step 2 64 0").first())
        assertEquals(listOf<String>(), run("step 0 64 0"))
        assertTrue(JumpPad.config.defaultJumpPad.isActive)
    }

    @Test
    fun `nothing launches for a click, an inactive pad, a player without permission or another block`() {
        start()
        pad()
        val block = server.world.getBlockAt(0, 64, 0)
        val guest = server.join("Guest", false, mapOf("jumppad.use" to false))
        run("place 1 64 0 LIGHT_WEIGHTED_PRESSURE_PLATE", "step 1 64 0",
            "place 2 64 0 STONE", "look 2 64 0", "/jumppad set active true", "step 2 64 0", "look 0 64 0")
        server.callEvent(PlayerInteractEvent(steve, Action.RIGHT_CLICK_BLOCK, block))
        server.callEvent(PlayerInteractEvent(guest, Action.PHYSICAL, block))
        run("/jumppad set active false", "step 0 64 0")
        assertTrue(server.printed.none { it.startsWith("velocity") })
    }

    @Test
    fun `implicit pads serve every plate, and a pad whose block is no plate is dropped at chunk load`() {
        start("implicit-jumppads: true\n")
        run("place 0 64 0 STONE_PRESSURE_PLATE")
        assertEquals(launch, run("step 0 64 0"))
        run("place 0 64 0 STONE", "unload 0 0", "load 0 0")
        assertTrue(JumpPad.config.jumpPads.isEmpty())
    }
}
