package net.sydaria.jumpPad

import net.sydaria.jumpPad.type.ParticleData

import org.bukkit.Chunk
import org.bukkit.Location
import org.bukkit.Particle
import org.bukkit.Sound

class Common {
	companion object {
		/**
		 * Converts a location to the string "X_Y_Z", for example "2_100_0".
		 * Bukkit locations are not whole numbers, so this function takes the
		 * <b>bl</b>ock <b>X</b>, <b>Y</b>, and <b>Z</b> and uses them to make a
		 * string ID specific for them.
		 * @param location a Location
		 * @return a location as a string
		 */
		fun locationToString(location: Location): String {
			// Starting with "" makes every + a string append, so the block coordinates and '_' are
			// joined as text.
			return ("" + location.blockX + '_' + location.blockY + '_'
					+ location.blockZ)
		}

		fun spawnParticles(location: Location, particles: ParticleData) {
			location.world.spawnParticle(particles.type, location, particles.count)
		}

		/**
		 * The world UID keeps equal chunk coordinates in different worlds apart; a null world
		 * gives the text "null".
		 */
		fun chunkToChunkString(chunk: Chunk): String {
			return ("" + chunk.world?.uid + '_' + chunk.x + '_'
					+ chunk.z)
		}

		/**
		 * The passive placeholder has delay 0, which getParticle would itself read as Active.
		 */
		fun getPlaceholderParticle(activated: Boolean): ParticleData {
			return if(activated) ParticleData.Active(1, Particle.FLAME, false)
			else ParticleData.Passive(1, Particle.FLAME, false, 0)
		}

		fun getPlaceholderSound(): Sounds {
			return Sounds(Sound.BLOCK_NOTE_BLOCK_PLING, 1f, 1f)
		}
	}

}
