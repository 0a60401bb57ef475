/*
 * One pad's settings as one of three serializable kinds, which kotlinx.serialization tells apart
 * when saving and loading: Fixed has x, y and z velocities, Relative only y and z, and Destination
 * a point x, y, z. All three share an on/off flag, optional activated and passive particles and an
 * optional sound. Every property is a var, so a stored pad can be changed in place.
 */
package net.sydaria.jumpPad.type

import kotlinx.serialization.Serializable
import net.sydaria.jumpPad.Sounds

@Serializable
sealed class JumpPadData {
    abstract var isActive: Boolean
    abstract var activeParticle: ParticleData.Active?
    abstract var passiveParticle: ParticleData.Passive?
    abstract var sound: Sounds?

    @Serializable
    class Fixed(
        var xVelocity: Float,
        var yVelocity: Float,
        var zVelocity: Float,
        override var isActive: Boolean,
        override var activeParticle: ParticleData.Active?,
        override var passiveParticle: ParticleData.Passive?,
        override var sound: Sounds?
    ) : JumpPadData()

    @Serializable
    class Relative(
        var yVelocity: Float,
        var zVelocity: Float,
        override var isActive: Boolean,
        override var activeParticle: ParticleData.Active?,
        override var passiveParticle: ParticleData.Passive?,
        override var sound: Sounds?
    ) : JumpPadData()

    @Serializable
    class Destination(
        var x: Float,
        var y: Float,
        var z: Float,
        override var isActive: Boolean,
        override var activeParticle: ParticleData.Active?,
        override var passiveParticle: ParticleData.Passive?,
        override var sound: Sounds?
    ) : JumpPadData()
}
