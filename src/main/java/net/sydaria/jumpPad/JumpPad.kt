/*
 * Plugin entry point: onEnable fills the companion's shared state, loads or creates data.json,
 * registers the listener and replays chunk loads, and onDisable writes the pad data back to the
 * same file.
 */
package net.sydaria.jumpPad

import java.io.File

import net.kyori.adventure.platform.bukkit.BukkitAudiences
import net.kyori.adventure.text.minimessage.MiniMessage
import kotlinx.serialization.json.Json
import org.bstats.bukkit.Metrics

import org.bukkit.Bukkit
import org.bukkit.event.world.ChunkLoadEvent
import org.bukkit.plugin.java.JavaPlugin

class JumpPad: JavaPlugin() {
    companion object {
        lateinit var instance: JumpPad
        lateinit var audiences: BukkitAudiences
        lateinit var config: Configuration
        lateinit var dataFile: File
        val json = Json { ignoreUnknownKeys = true }
        val miniMessage: MiniMessage = MiniMessage.miniMessage()
    }

    override fun onEnable() {
        // Set first, because the listener and the registry reach the plugin through this field.
        instance = this
        val command = getCommand("jumppad")
        command?.setExecutor(CommandHandler())
        command?.tabCompleter = this

        dataFolder.mkdirs()
        dataFile = File(dataFolder, "data.json")
        if(dataFile.exists()) ConfigHandler.parseJSON(dataFile)
        else {
            dataFile.createNewFile()
            // JumpPad.config is the plugin's pad store, while this.config is Bukkit's file
            // configuration passed into it.
            JumpPad.config = Configuration(2, hashMapOf(), this.config)
        }

        this.server.pluginManager.registerEvents(EventListener(), this)
        audiences = BukkitAudiences.create(this)
        // Jump pads in chunks that were loaded before the plugin was enabled
        for(world in this.server.worlds)
            for(chunk in world.loadedChunks)
                // Listeners run synchronously here, so pads in already loaded chunks are pruned
                // and get their particle timers before enabling ends.
                this.server.pluginManager.callEvent(ChunkLoadEvent(chunk, false))

        if(!JumpPad.config.disableBStats) Metrics(this, 0)
        // A second listener instance serves only as the Runnable; the period of 144000 ticks is
        // two hours at the nominal 20 ticks per second.
        if(!JumpPad.config.disableUpdateCheck) Bukkit.getScheduler().runTaskTimer(this, EventListener(), 0, 144000)
        logger.info("JumpPad v${this.description.version} Enabled!")
    }

    override fun onDisable() {
        dataFile.writeText(ConfigHandler.saveToJSON(JumpPad.config))
        logger.info("JumpPad v${this.description.version} Disabled!")
    }
}
