/*
 * Reads plugin settings and saved jump pad data into the shared JumpPad.config and
 * JumpPadRegistry, and writes the data back as JSON. getParticle turns a named config section into
 * particle data. convertLocationString, helped by extractNumber, turns the dash-joined location
 * keys of the older save layout into Bukkit locations. parseJSON first tries the current save
 * layout; if that fails it backs the file up and rebuilds JumpPad.config, then the registry, from
 * the older layout. JumpPad.instance, its config and JumpPad.json must therefore be ready before
 * parseJSON runs.
 */
package net.sydaria.jumpPad

import java.io.File

import kotlinx.serialization.json.Json
import net.sydaria.jumpPad.type.JumpPadData
import net.sydaria.jumpPad.type.ParticleData

import org.bukkit.Bukkit
import org.bukkit.Location
import org.bukkit.Particle

class ConfigHandler {
	companion object {
		fun getParticle(configurationSectionName: String): ParticleData {
			val configurationSection =
				JumpPad.instance.config.getConfigurationSection(configurationSectionName)!!

			val count = configurationSection.getInt("count")
			val particleName = configurationSection.getString("type")!!
			val delay = configurationSection.getLong("delay")
			val active = configurationSection.getBoolean("active")

			try {
				// A delay of zero, which is also what a missing delay key reads as, gives an
				// Active particle; any other delay gives a Passive one carrying that delay.
				if(delay == 0L) return ParticleData.Active(
					count, Particle.valueOf(particleName), active
				)
				else return ParticleData.Passive(
					count, Particle.valueOf(particleName), active, delay
				)
			}
			catch(e: Exception) {
				// Particle.valueOf throws for a name it does not know, and that is rethrown with
				// the name so the user can see which entry failed.
				throw IllegalArgumentException("Cannot find the particle $particleName! Are you sure it exists in this Minecraft version?")
			}
		}

		/**
		 * Extracts a positive or negative number from the start of a dash-separated string
		 * Example: "-3.5-2" outputs "-3.5"
		 * @param locString the string with numbers
		 * @return the number by itself
		 */
		fun extractNumber(locString: String): String {
			// A leading minus is kept and skipped before the search, so the next dash ends the
			// number: "10--50" gives "10".
			return if(locString.startsWith("-"))
				"-" + locString.substring(1).substringBefore("-")
			else
				locString.substringBefore("-")
		}

		/**
		 * Converts a serialized string, "world-10-50-10", to a Bukkit Location
		 * @param locationString location as a string
		 * @return as a Bukkit Location, or null if the world does not exist
		 */
		fun convertLocationString(locationString: String): Location? {
			val worldName = locationString.substringBefore("-")
			val world = Bukkit.getWorld(worldName) ?: return null

			// Worked example: for "world-10--50-10" this leaves "10--50-10", x is "10"; then
			// "-50-10" gives y "-50"; then "10" gives z "10".
			var locString = locationString.substringAfter("-")
			val xString = extractNumber(locString)

			// substringAfter uses the first match, so dropping the x text plus its dash leaves y
			// at the front.
			locString = locString.substringAfter(xString + '-')
			val yString = extractNumber(locString)

			locString = locString.substringAfter(yString + '-')
			val zString = extractNumber(locString)

			return Location(
				world, xString.toDouble(), yString.toDouble(), zString.toDouble()
			)
		}

		fun parseJSON(file: File) {
			try {
				val json = JumpPad.json.decodeFromString(
					JumpPadSaveData.serializer(), file.readText()
				)
				JumpPad.config = Configuration(
					json.version, json.jumpPads, JumpPad.instance.config
				)
				return
			}
			catch(oe: Exception) {
				//try to parse old JSON if the new JSON cannot be parsed
				val backup = File(JumpPad.instance.dataFolder, "data.old.json")
				// The backup is written before the old layout is tried, so the original data is
				// kept even if migration fails.
				backup.createNewFile()
				backup.writeText(file.readText())

				try {
					val oldConfig: OldConfiguration =
						JumpPad.json.decodeFromString(file.readText())

					// Blacklist mode turns implicit jump pads on and registers each listed spot as
					// inactive; whitelist mode turns them off and registers active pads.
					if(oldConfig.isBlackListEnabled) { //blacklist vs whitelist
						JumpPad.instance.config.set("implicit-jumppads", true)
						JumpPad.instance.saveConfig()
						JumpPad.config =
							Configuration(1, HashMap(), JumpPad.instance.config)

						oldConfig.blackListedLocations.forEach {
							// A location with no stored vector gets (1, 1); the pair's second
							// value fills Relative's first slot and its first value fills the
							// second.
							val vec = oldConfig.jumppadVectors[it] ?: Pair(1f, 1f)
							// Entries whose world is not loaded are skipped instead of stopping
							// the migration.
							val location = convertLocationString(it) ?: return@forEach

							JumpPadRegistry.add(
								JumpPadData.Relative(
									vec.second,
									vec.first,
									false, null, null, null
								), location
							)
						}
					}
					else {
						JumpPad.instance.config.set("implicit-jumppads", false)
						JumpPad.instance.saveConfig()
						JumpPad.config =
							Configuration(1, HashMap(), JumpPad.instance.config)

						oldConfig.whiteListedLocations.forEach {
							val vec = oldConfig.jumppadVectors[it] ?: Pair(1f, 1f)
							val location = convertLocationString(it) ?: return@forEach

							JumpPadRegistry.add(
								JumpPadData.Relative(
									vec.second,
									vec.first,
									true, null, null, null
								), location
							)
						}
					}
				}
				catch(e: Exception) {
					throw IllegalArgumentException("Cannot parse the configuration file! ${e.message}")
				}
			}
		}

		fun saveToJSON(config: Configuration): String {
			return Json.encodeToString(
				JumpPadSaveData.serializer(),
				JumpPadSaveData(config.version, config.jumpPads)
			)
		}
	}
}
