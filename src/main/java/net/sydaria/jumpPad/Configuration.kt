/*
 * Holds the settings read from the plugin config together with the saved jump pads, which are kept
 * in a map of maps keyed by strings. The default jump pad is built when the object is constructed,
 * so the config sections it reads must already exist at that point.
 */
package net.sydaria.jumpPad

import java.util.HashMap

import net.sydaria.jumpPad.type.JumpPadData
import net.sydaria.jumpPad.type.ParticleData

import org.bukkit.configuration.file.FileConfiguration

class Configuration(
	val version: Int,
	val jumpPads: HashMap<String, HashMap<String, JumpPadData>>,
	config: FileConfiguration) {
	val implicitJumpPads = config.getBoolean("implicit-jumppads")

	val disableBStats = config.getBoolean("disable-bstats")
	val disableUpdateCheck = config.getBoolean("disable-update-check")

	/**
	 * Only the exact type "fixed" builds a Fixed pad from x, y and z; any other value, or a
	 * missing one, builds a Relative pad from y and z only.
	 */
	val defaultJumpPad: JumpPadData = if(config.getString("default-jumppad.type") == "fixed") {
		val x = config.getDouble("default-jumppad.vectors.x").toFloat()
		val y = config.getDouble("default-jumppad.vectors.y").toFloat()
		val z = config.getDouble("default-jumppad.vectors.z").toFloat()

		val active = config.getBoolean("default-jumppad.active")

		JumpPadData.Fixed(
			x, y, z, active,
			ConfigHandler.getParticle("default-jumppad.particles.activated") as ParticleData.Active,
			ConfigHandler.getParticle("default-jumppad.particles.passive") as ParticleData.Passive,
			Sounds.getSound(config.getConfigurationSection("default-jumppad.sound"))
		)
	}
	else {
		val y = config.getDouble("default-jumppad.vectors.y").toFloat()
		val z = config.getDouble("default-jumppad.vectors.z").toFloat()

		val active = config.getBoolean("default-jumppad.active")

		JumpPadData.Relative(
			y, z, active,
			ConfigHandler.getParticle("default-jumppad.particles.activated") as ParticleData.Active,
			ConfigHandler.getParticle("default-jumppad.particles.passive") as ParticleData.Passive,
			Sounds.getSound(config.getConfigurationSection("default-jumppad.sound"))
		)
	}
}
