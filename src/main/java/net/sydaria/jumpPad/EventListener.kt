/*
 * Reacts to jump pad events and runs the update check. A player interaction on a block whose type
 * is in jumppad-materials launches the player with the pad's velocity, particle and sound. A chunk
 * load drops stored pads whose block has changed material and starts passive particle timers for
 * the rest. As a Runnable, the class compares a remote release name with the plugin version and
 * tells the console and online operators when they differ.
 */
package net.sydaria.jumpPad

import java.net.HttpURLConnection
import java.net.URI

import net.kyori.adventure.text.Component
import net.kyori.adventure.text.event.ClickEvent
import net.kyori.adventure.text.format.TextColor
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import net.sydaria.jumpPad.tasks.SpawnPassiveParticles
import net.sydaria.jumpPad.type.JumpPadData

import org.bukkit.Bukkit
import org.bukkit.Location
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.block.Action
import org.bukkit.event.player.PlayerInteractEvent
import org.bukkit.event.world.ChunkLoadEvent
import org.bukkit.util.BlockVector

class EventListener: Listener, Runnable {
    /**
     * Green notice followed by a clickable link, sent both to the console in isUpdateAvailable and
     * to operators in run.
     */
    var updateMessage: Component = Component.text(
        "There is a new version of JumpPad available! Download it at: ",
        TextColor.color(0, 255, 0)
    ).append(
        Component.text("https://downloads.example/plugin")
            .clickEvent(ClickEvent.openUrl("https://downloads.example/plugin"))
    )

    @EventHandler
    fun onPlayerInteractEvent(e: PlayerInteractEvent) {
        if(JumpPad.instance.config.getStringList("jumppad-materials").contains(e.clickedBlock?.type?.name)) {
            // The lookup runs before the action and permission checks, so with implicit pads any
            // interaction with a listed material, not only a step, already stores a default pad in
            // the registry.
            val jumpPad = JumpPadRegistry.get(e.clickedBlock.location)
            if(jumpPad == null || e.action != Action.PHYSICAL || !e.player.hasPermission("jumppad.use") || !jumpPad.isActive) return
            // Relative pads push along the view direction scaled by zVelocity, with Y replaced by
            // yVelocity: facing (0.6, -0.8, 0) with zVelocity 2 and yVelocity 1 gives (1.2, 1.0,
            // 0). Other variants get zero velocity.
            e.player.velocity = when(jumpPad) {
                is JumpPadData.Fixed -> BlockVector(jumpPad.xVelocity, jumpPad.yVelocity, jumpPad.zVelocity)
                is JumpPadData.Relative -> e.player.location.direction
                    .multiply(jumpPad.zVelocity)
                    .setY(jumpPad.yVelocity)
                else -> BlockVector(0.0, 0.0, 0.0)
            }
            jumpPad.activeParticle?.let { Common.spawnParticles(e.clickedBlock.location, it) }
            jumpPad.sound?.let { Sounds.playSound(e.player, it) }
        }
    }

    @EventHandler
    fun onChunkLoad(e: ChunkLoadEvent) {
        val jumpPads = JumpPad.config.jumpPads[Common.chunkToChunkString(e.chunk)] ?: return
        // A copy is iterated, because dropping a pad removes it from the chunk's map.
        for((tag, data) in jumpPads.toMap()) {
            // Keys must be three underscore-separated integers, so "10_64_-3" addresses block (10,
            // 64, -3); any other form makes toInt throw.
            val xyz = tag.split("_")
            val block = e.world.getBlockAt(xyz[0].toInt(), xyz[1].toInt(), xyz[2].toInt())
            // The block is no longer a jump pad material, so its entry is dropped
            if(!JumpPad.instance.config.getStringList("jumppad-materials").contains(block.type.name)) {
                // The Location is rebuilt from the same coordinates so the registry derives the
                // same chunk and key, and it also removes the chunk's map once it is empty.
                JumpPadRegistry.remove(
                    Location(
                        e.world,
                        xyz[0].toDouble(),
                        xyz[1].toDouble(),
                        xyz[2].toDouble()
                    )
                )
                continue
            }
            data.passiveParticle?.let {
                // A repeating task is started on every load of the chunk, with the particle's
                // delay as both the start delay and the period.
                SpawnPassiveParticles(block.location, it).runTaskTimer(
                    JumpPad.instance,
                    it.delay,
                    it.delay
                )
            }
        }
    }

    /**
     * Any difference between the release name and the plugin version counts as an update,
     * including an older remote name. A release with no name is no update. Network and parse
     * failures are reported to the console and return false.
     */
    fun isUpdateAvailable(): Boolean {
        try {
            val versionJsonUrl = URI.create(JumpPad.instance.config.getString("update-check-url")).toURL()
            val connection = versionJsonUrl.openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.connect()
            assert(connection.responseCode == 200)

            // The name must be a JSON primitive; an object or array under "name" is treated like a
            // missing one and ends the check with false, without a console message.
            val newVersion =
                (JumpPad.json.parseToJsonElement(connection.inputStream.bufferedReader().use { it.readText() }).jsonObject["name"] as? JsonPrimitive)?.content ?: return false
            val currentVersion = JumpPad.instance.description.version
            if (newVersion != currentVersion) {
                JumpPad.audiences.console().sendMessage(updateMessage)
                return true
            }
        } catch (e: Exception) {
            JumpPad.audiences.console().sendMessage(Component.text("[JumpPad] JumpPad cannot establish a connection to GitHub. Is the server connected to the internet? " + e.message))
        }
        return false
    }

    override fun run() {
        // Only operators online at the moment of the check get the message; players who join later
        // do not.
        if(isUpdateAvailable())
            for (player in Bukkit.getOnlinePlayers())
                if (player.isOp)
                    JumpPad.audiences.player(player).sendMessage(updateMessage)
    }
}
