/*
 * A pad's serializable sound with volume and pitch; the companion builds it from a configuration
 * section and plays it to a player where that player stands.
 */
package net.sydaria.jumpPad

import kotlinx.serialization.Serializable

import org.bukkit.Sound
import org.bukkit.configuration.ConfigurationSection
import org.bukkit.entity.Player

@Serializable
class Sounds(var sound: Sound, var volume: Float, var pitch: Float) {
	companion object {
		/**
		 * Reads "type", "volume" and "pitch" from the section; no section means no sound.
		 */
		fun getSound(section: ConfigurationSection?): Sounds? {
			if(section == null) return null
			// No "type" key throws at the !!, and an unknown name throws in valueOf.
			return Sounds(
				Sound.valueOf(section.getString("type")!!),
				section.getDouble("volume").toFloat(),
				section.getDouble("pitch").toFloat()
			)
		}

		fun playSound(player: Player, sounds: Sounds) {
			player.playSound(player.location, sounds.sound, sounds.volume, sounds.pitch)
		}
	}
}
