/*
 * Stores jump pads in JumpPad.config.jumpPads, a map from a chunk string to a map from a location
 * string to pad data, so each lookup touches only one chunk's entries.
 */
package net.sydaria.jumpPad

import net.sydaria.jumpPad.type.JumpPadData

import org.bukkit.Location

class JumpPadRegistry {
    companion object {
        fun add(jumpPad: JumpPadData, location: Location) {
            val chunk = Common.chunkToChunkString(location.chunk)
            // From here on, location is the string key, and the Location parameter is shadowed.
            val location = Common.locationToString(location)
            JumpPad.config.jumpPads.getOrPut(chunk, { HashMap() })[location] = jumpPad
        }
        fun remove(location: Location) {
            val chunk = Common.chunkToChunkString(location.chunk)
            val location = Common.locationToString(location)
            JumpPad.config.jumpPads[chunk]?.remove(location)
            // Empty chunk maps are removed, so only chunks that still hold pads keep an entry.
            if(JumpPad.config.jumpPads[chunk]?.isEmpty() == true) {
                JumpPad.config.jumpPads.remove(chunk)
            }
        }
        fun get(location: Location, force: Boolean = false): JumpPadData? {
            val chunk = Common.chunkToChunkString(location.chunk)
            val location = Common.locationToString(location)
            // getOrPut creates the chunk map even when nothing is found, which is what lets the
            // assignment below use !! without failing.
            var jumpPad = JumpPad.config.jumpPads.getOrPut(chunk, { HashMap() })[location]
            // Unregistered locations get the default jump pad when implicit pads are enabled or forced
            if(jumpPad == null && (JumpPad.config.implicitJumpPads || force)) {
                // Each pad gets its own copy of the default, as saving and loading would make it.
                val defaultJson = JumpPad.json.encodeToString(JumpPadData.serializer(), JumpPad.config.defaultJumpPad)
                jumpPad = JumpPad.json.decodeFromString(JumpPadData.serializer(), defaultJson)
                JumpPad.config.jumpPads[chunk]!![location] = jumpPad
            }
            return jumpPad
        }
    }
}
