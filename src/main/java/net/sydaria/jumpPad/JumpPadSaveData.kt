package net.sydaria.jumpPad

import kotlinx.serialization.Serializable
import net.sydaria.jumpPad.type.JumpPadData

/**
 * The data.json format: pads keyed by chunk string, then by location string.
 */
@Serializable
class JumpPadSaveData(
	val version: Int,
	val jumpPads: HashMap<String, HashMap<String, JumpPadData>>
)
