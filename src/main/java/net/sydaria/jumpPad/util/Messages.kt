/*
 * Builds chat components from configured text by substituting placeholder keys and deserializing
 * the result with JumpPad.miniMessage, and sends components to a player through the plugin's
 * audience wrapper.
 */
package net.sydaria.jumpPad.util

import net.kyori.adventure.text.Component
import net.sydaria.jumpPad.JumpPad
import org.bukkit.entity.Player

@Suppress("UNUSED")
class Messages {
    companion object {

        fun get(path: String, replace: Map<String, String> = emptyMap()): Component {
            // A missing path gives null, which toString turns into the literal text "null" instead
            // of throwing.
            var string = JumpPad.instance.config.getString(path).toString()

            // Keys are plain text, replaced one after another, so a later key can also match text
            // inserted by an earlier value.
            replace.forEach { (key, value) -> string = string.replace(key, value) }

            return JumpPad.miniMessage.deserialize(string)
        }

        fun Player.sendMessage(message: Component) {
            JumpPad.audiences.player(this).sendMessage(message)
        }
    }
}
