package net.sydaria.jumpPad.tasks

import net.sydaria.jumpPad.type.ParticleData
import org.bukkit.Location
import org.bukkit.scheduler.BukkitRunnable

class SpawnPassiveParticles(
    val location: Location,
    val data: ParticleData.Passive
) : BukkitRunnable() {
    override fun run() {
        // Stops repeating once the chunk unloads or the pad turns inactive, so a scheduled timer
        // never outlives its pad. Getting the chunk itself would load it again.
        if (location.world.isChunkLoaded(location.blockX shr 4, location.blockZ shr 4) && data.isActive) {
            location.world.spawnParticle(
                data.type,
                location,
                data.count
            )
        } else {
            cancel()
        }
    }
}
