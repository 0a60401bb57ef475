/*
 * A pad's particle setting. Each kind has a type, a count and its own on/off flag. Active is the
 * burst at launch. Passive adds a delay and repeats while its chunk is loaded.
 */
package net.sydaria.jumpPad.type

import kotlinx.serialization.Serializable
import org.bukkit.Particle

@Serializable
sealed class ParticleData {
    abstract var count: Int
    abstract var type: Particle
    abstract var isActive: Boolean

    @Serializable
    class Active(
        override var count: Int,
        override var type: Particle,
        override var isActive: Boolean
    ) : ParticleData()

    @Serializable
    class Passive(
        override var count: Int,
        override var type: Particle,
        override var isActive: Boolean,
        var delay: Long
    ) : ParticleData()
}
