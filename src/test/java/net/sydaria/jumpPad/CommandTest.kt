/*
 * Drives the /jumppad command on the test server as the operator Steve. Each test checks both the
 * chat lines a subcommand prints and the pad object the subcommand leaves in the registry. Most
 * tests first make the default pad with pad(), then run info, delete, toggle or a set command
 * against it. The last test walks tab completion one level at a time. Failures show up as the
 * usage line, a refusal tied to the pad's type, or the internal-error line.
 */
package net.sydaria.jumpPad

import net.sydaria.jumpPad.type.JumpPadData
import org.bukkit.Particle
import org.bukkit.Sound
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class CommandTest : PluginTest() {
    /**
     * The reply when the executor reports the command unhandled. The test server prints each chat
     * line with its receiver's name, so the console's copy swaps Steve for CONSOLE.
     */
    private val usage = "chat Steve: /jumppad [info|delete|toggle|reload|set <setting> <value>]"

    @Test
    fun `the bare command gives the version and info the pad`() {
        start()
        assertTrue(run("/jumppad").single().startsWith("chat Steve: JumpPad v2.0.0 - "))
        // The console looks at no block, so it gets the usage.
        server.dispatch(server.consoleSender, "/jumppad info")
        // run always sends as Steve, so the console's command goes through dispatch, and its reply
        // is read as the last printed line.
        assertEquals(usage.replace("Steve", "CONSOLE"), server.printed.last())
        // With no pad yet, info says there is no data for the block rather than giving the usage.
        assertEquals(listOf("chat Steve: There is no Jump Pad data associated with this block."), run("/jumppad info"))
        pad()
        val info = run("/jumppad info").single()
        // The default pad is Relative with y 1 and z 2. Only the start and end of the info are
        // pinned, so the lines between are not checked.
        assertTrue(info.startsWith("chat Steve: Jump Pad Type: Relative\nY Velocity:1.0\nZ Velocity:2.0\n"), info)
        assertTrue(info.endsWith("Sound:\n\nType: ENTITY_BAT_TAKEOFF\nVolume: 1.0\nPitch: 1.0"), info)
    }

    @Test
    fun `delete drops the pad`() {
        start()
        pad()
        assertEquals(listOf("chat Steve: You have deleted the data associated with this Jump Pad."), run("/jumppad delete"))
        assertNull(padAt(0))
    }

    @Test
    fun `set type switches between relative and fixed`() {
        start()
        pad()
        assertEquals("chat Steve: This jump pad is already relative.", run("/jumppad set type relative").first())
        assertEquals("chat Steve: This jump pad is now fixed.", run("/jumppad set type fixed").first())
        // The registry now holds a Fixed object, and after switching back a Relative one, so each
        // check reads padAt again.
        assertTrue(padAt(0) is JumpPadData.Fixed)
        assertEquals("chat Steve: This jump pad is now relative.", run("/jumppad set type relative").first())
        assertTrue(padAt(0) is JumpPadData.Relative)
    }

    @Test
    fun `set x, y and z, with their errors`() {
        start()
        pad()
        // x exists only on Fixed pads, so the default Relative pad refuses it with this message
        // rather than the usage.
        assertEquals("chat Steve: You can only set the x velocity for Fixed Jump Pads, but this is a Relative Jump Pad." +
            " Either change the type or refer to the tutorial with /jumppad help.", run("/jumppad set x 1").single())
        assertEquals(listOf(usage), run("/jumppad set y high"))
        run("/jumppad set type fixed", "/jumppad set x 1.5", "/jumppad set y -2", "/jumppad set z 4")
        val pad = padAt(0) as JumpPadData.Fixed
        assertEquals(listOf(1.5f, -2f, 4f), listOf(pad.xVelocity, pad.yVelocity, pad.zVelocity))
    }

    @Test
    fun `set sound, and an unknown sound`() {
        start()
        pad()
        run("/jumppad set sound type BLOCK_PISTON_EXTEND", "/jumppad set sound pitch 0.5", "/jumppad set sound volume 2")
        val sound = padAt(0)!!.sound!!
        assertEquals(Triple(Sound.BLOCK_PISTON_EXTEND, 0.5f, 2f), Triple(sound.sound, sound.pitch, sound.volume))
        // An unknown sound name makes the executor throw, and PluginCommand.execute turns the
        // throw into this line with the exception's message.
        assertEquals("chat Steve: An internal error occurred while attempting to perform this command: The sound 'LOUD'" +
            " cannot be found. Are you sure it exists in this version of Minecraft?", run("/jumppad set sound type LOUD").first())
    }

    @Test
    fun `set particle passive and activated`() {
        start()
        pad()
        run("/jumppad set particle passive type CLOUD", "/jumppad set particle passive count 3",
            "/jumppad set particle passive delay 5", "/jumppad set particle activated type HEART",
            "/jumppad set particle activated count 2", "/jumppad set particle activated active false")
        val pad = padAt(0)!!
        assertEquals(listOf(Particle.CLOUD, 3, 5L), listOf(pad.passiveParticle!!.type, pad.passiveParticle!!.count, pad.passiveParticle!!.delay))
        assertEquals(listOf(Particle.HEART, 2, false), listOf(pad.activeParticle!!.type, pad.activeParticle!!.count, pad.activeParticle!!.isActive))
        // Activating the activated particle starts no passive task, with or without a passive particle.
        assertEquals("chat Steve: You have changed the particle active state.", run("/jumppad set particle activated active true").first())
        // Ten ticks after the activated particle is turned on print nothing, so that command
        // starts no passive particle.
        assertEquals(listOf<String>(), run("tick 10"))
        pad.passiveParticle = null
        assertEquals("chat Steve: You have changed the particle active state.", run("/jumppad set particle activated active true").first())
        // pad was read before the command, so true here shows the command changed the stored
        // particle in place instead of replacing it.
        assertTrue(pad.activeParticle!!.isActive)
    }

    @Test
    fun `set active and toggle`() {
        start()
        run("place 0 64 0 LIGHT_WEIGHTED_PRESSURE_PLATE", "look 0 64 0")
        // The block is a plate but has no pad yet, so toggle has nothing to flip and gives the
        // usage.
        assertEquals(listOf(usage), run("/jumppad toggle"))
        pad()
        assertEquals(listOf("chat Steve: You have disabled this Jump Pad."), run("/jumppad set active false"))
        assertEquals(listOf("chat Steve: You have enabled this Jump Pad."), run("/jumppad toggle"))
        assertTrue(padAt(0)!!.isActive)
        assertEquals("chat Steve: You have disabled this Jump Pad.", run("/jumppad toggle").first())
        assertFalse(padAt(0)!!.isActive)
    }

    @Test
    fun `tab completion offers each level while its word is typed`() {
        start()
        fun tab(line: String) = server.tabComplete(steve, line)
        assertEquals(listOf("set", "toggle", "delete", "info", "reload"), tab("/jumppad "))
        assertEquals(listOf("x", "y", "z", "sound", "particle", "active", "type"), tab("/jumppad set "))
        assertEquals(listOf("passive", "activated"), tab("/jumppad set particle "))
        assertEquals(listOf("active", "type", "count"), tab("/jumppad set particle activated "))
        // Particle and sound types list every constant of their enum, in declaration order.
        assertEquals(Particle.entries.map { it.name }, tab("/jumppad set particle passive type "))
        assertEquals(listOf("type", "active", "pitch", "volume"), tab("/jumppad set sound "))
        assertEquals(Sound.entries.map { it.name }, tab("/jumppad set sound type "))
        assertEquals(listOf("relative", "fixed"), tab("/jumppad set type "))
        assertEquals(listOf("true", "false"), tab("/jumppad set active "))
    }
}
