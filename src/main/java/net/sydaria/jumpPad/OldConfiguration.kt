package net.sydaria.jumpPad

import kotlinx.serialization.Serializable

/**
 * The old data.json format, keyed by "world-x-y-z" location strings.
 */
@Serializable
class OldConfiguration(
	val isBlackListEnabled: Boolean,
	val blackListedLocations: List<String>,
	val whiteListedLocations: List<String>,
	val jumppadVectors: Map<String, Pair<Float, Float>>
)
