package net.sydaria.jumpPad

import net.kyori.adventure.text.Component
import net.kyori.adventure.text.event.ClickEvent
import net.kyori.adventure.text.format.TextColor
import net.kyori.adventure.text.format.TextDecoration
import net.sydaria.jumpPad.tasks.SpawnPassiveParticles
import net.sydaria.jumpPad.type.JumpPadData
import net.sydaria.jumpPad.type.ParticleData
import org.bukkit.Particle
import org.bukkit.Sound
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.command.TabCompleter
import org.bukkit.entity.Player

class CommandHandler : CommandExecutor, TabCompleter {
    override fun onCommand(
        sender: CommandSender,
        command: Command,
        label: String,
        args: Array<out String?>
    ): Boolean {
        // Store the audiences instance to send messages to people
        val audience = JumpPad.audiences.sender(sender)
        // With no args, show the plugin version and its page
        if (args.isEmpty()) {
            // This only runs with no arguments at all, and it needs no player or target block.
            audience.sendMessage(
                Component.text(
                    "JumpPad v${JumpPad.instance.description.version} - exampledev/jumppad (Modrinth)",
                    TextColor.color(0, 255, 0), TextDecoration.UNDERLINED
                ).clickEvent(ClickEvent.openUrl("https://modrinth.com/plugin/jumppad"))
            )
            return true
            // If there are args, everything from the command should be processed here
        }
        // Command handling happens here
        // The target block is the block the player is looking at
        val block = (sender as? Player)?.getTargetBlock(null, 5)
        if (block == null) {
            // The console and command blocks look at no block. Returning false here shows the usage text.
            return false
        }
        // Get the JumpPad instance associated with this point (if there is one)
        val jumpPadData = JumpPadRegistry.get(block.location)
        // Handle the first arg here
        when (args[0]) {
            // Delete the jump pad associated with this block
            "delete" -> {
                // This runs whether or not data exists here, and always reports success.
                JumpPadRegistry.remove(block.location)
                audience.sendMessage(Component.text("You have deleted the data associated with this Jump Pad.", TextColor.color(0, 255, 0)))
                return true
            }
            // Get the jump pad data info for the currently looked at jump pad
            "info" -> {
                // Missing data counts as handled, so this returns true and shows no usage text.
                if (jumpPadData == null) {
                    audience.sendMessage(
                        Component.text(
                            "There is no Jump Pad data associated with this block.",
                            TextColor.color(255, 0, 0)
                        )
                    )
                    return true
                }
                // Convert the Particle instances in this plugin to something that can be displayed in chat
                val passiveParticle =
                    if (jumpPadData.passiveParticle != null) "\nType: ${jumpPadData.passiveParticle?.type?.name}\nCount: ${jumpPadData.passiveParticle?.count}\nDelay: ${jumpPadData.passiveParticle?.delay} ticks\n\n" else "null\n\n"
                val activeParticle =
                    if (jumpPadData.activeParticle != null) "\nType: ${jumpPadData.activeParticle?.type?.name}\nCount: ${jumpPadData.activeParticle?.count}\n\n" else "null\n\n"
                // Convert the Sound instance in this plugin to something that can be displayed in chat
                val sound =
                    if (jumpPadData.sound != null) {
                        val sound = jumpPadData.sound?.sound
                        val soundType = try {
                            // Look up the sound's name through reflection
                            val namePropertyMethod = sound!!.javaClass.getMethod("name")
                            val nameProperty = namePropertyMethod.invoke(sound)
                            (nameProperty as? String) ?: "Unknown"
                        } catch (_: Exception) {
                            // If the lookup fails, fall back to "Unknown"
                            "Unknown"
                        }
                        "\nType: ${soundType}\nVolume: ${jumpPadData.sound?.volume}\nPitch: ${jumpPadData.sound?.pitch}"
                    } else { "null"
                    }
                // Create the corresponding string for each type of Jump Pad Data
                val (typeCoordinateAxis, type) = when(jumpPadData) {
                    // If Fixed
                    is JumpPadData.Fixed -> Pair(
                        "X Velocity: ${jumpPadData.xVelocity}\nY Velocity:${jumpPadData.yVelocity}\nZ Velocity:${jumpPadData.zVelocity}", "Fixed"
                    )
                    // If Relative
                    is JumpPadData.Relative -> Pair(
                        "Y Velocity:${jumpPadData.yVelocity}\nZ Velocity:${jumpPadData.zVelocity}", "Relative"
                    )
                    // If Destination
                    is JumpPadData.Destination -> Pair(
                        "X: ${jumpPadData.x}\nY: ${jumpPadData.y}\nZ: ${jumpPadData.z}", "Destination"
                    )
                }
                // Each section string supplies its own line breaks, so the pieces are joined with
                // no separators.
                sender.sendMessage("Jump Pad Type: $type\n$typeCoordinateAxis\nPassive Particle:\n$passiveParticle" +
                        "Activated Particle:\n$activeParticle" +
                        "Sound:\n$sound")
                return true
            }
            // Changing jump pad config happens here
            "set" -> {
                // This shadows the outer val as a var so a type change can rebind it inside "set".
                // The rebinding only affects this block. Other branches see the change only
                // through the registry add calls.
                var jumpPadData = jumpPadData
                // When you set something, you MUST have the type and value.
                // Handle the second arg here
                when (args.getOrNull(1)) {
                    // /jumppad set type [value]
                    "type" -> {
                        // One restriction on changing the type is you CANNOT change the type from a Destination type
                        // to another type. This is due to the fact that all types differ as a result of their JumpPadData
                        // properties, and therefore must be created from scratch.
                        if (jumpPadData == null) { return true }
                        // A Destination pad matches neither inner branch, and so does any value
                        // other than "relative" or "fixed". Both fall through with no message and
                        // end at the final return false.
                        when (args.getOrNull(2)) {
                            "relative" -> {
                                // Current Fixed -> Relative
                                if (jumpPadData is JumpPadData.Fixed) {
                                    // This builds a new Relative object that keeps y, z, the
                                    // active flag, the particles and the sound, and drops the x
                                    // velocity. Because the object is new, it has to be stored
                                    // back under this block's location.
                                    jumpPadData = JumpPadData.Relative(
                                        jumpPadData.yVelocity,
                                        jumpPadData.zVelocity,
                                        jumpPadData.isActive,
                                        jumpPadData.activeParticle,
                                        jumpPadData.passiveParticle,
                                        jumpPadData.sound
                                    )
                                    // This stores the replacement object for this block. Without
                                    // this call, the type change would only exist in the local
                                    // var.
                                    JumpPadRegistry.add(jumpPadData, block.location)
                                    audience.sendMessage(
                                        Component.text(
                                            "This jump pad is now relative.",
                                            TextColor.color(0, 255, 0)
                                        )
                                    )
                                    return true
                                    // Nothing changes
                                } else if (jumpPadData is JumpPadData.Relative) {
                                    audience.sendMessage(
                                        Component.text(
                                            "This jump pad is already relative.",
                                            TextColor.color(0, 255, 0)
                                        )
                                    )
                                    return true
                                }
                            }
                            "fixed" -> {
                                // Relative -> Fixed
                                if (jumpPadData is JumpPadData.Relative) {
                                    // Relative holds no x velocity, so the new Fixed pad starts
                                    // with x at 0. The y and z velocities, active flag, particles
                                    // and sound carry over unchanged.
                                    jumpPadData = JumpPadData.Fixed(
                                        0F,
                                        jumpPadData.yVelocity,
                                        jumpPadData.zVelocity,
                                        jumpPadData.isActive,
                                        jumpPadData.activeParticle,
                                        jumpPadData.passiveParticle,
                                        jumpPadData.sound
                                    )
                                    // This stores the converted Fixed object under the same
                                    // location, as the Relative branch does.
                                    JumpPadRegistry.add(jumpPadData, block.location)
                                    audience.sendMessage(
                                        Component.text(
                                            "This jump pad is now fixed.",
                                            TextColor.color(0, 255, 0)
                                        )
                                    )
                                    return true
                                    // Nothing changes
                                } else if (jumpPadData is JumpPadData.Fixed) {
                                    audience.sendMessage(
                                        Component.text(
                                            "This jump pad is already fixed.",
                                            TextColor.color(0, 255, 0)
                                        )
                                    )
                                    return true
                                }
                            }
                            // Any other value that isn't 'relative' or 'fixed' is not a valid type.
                        }
                    }
                    // /jumppad set x [value] where value is a float
                    "x" -> {
                        // Missing data returns true silently, the same as the other set branches.
                        if (jumpPadData == null) { return true }
                        if (jumpPadData is JumpPadData.Relative) {
                            audience.sendMessage(
                                Component.text(
                                    "You can only set the x velocity for Fixed Jump Pads, but this is a Relative Jump Pad. Either change the type or refer to the tutorial with /jumppad help.",
                                    TextColor.color(255, 0, 0)
                                )
                            )
                            return true
                        } else if (jumpPadData is JumpPadData.Fixed) {
                            // Make the string into a float
                            val float = args.getOrNull(2)?.toFloatOrNull()
                            // If its null, something went wrong
                            if (float == null) return false
                            // Set the x velocity
                            jumpPadData.xVelocity = float
                            audience.sendMessage(Component.text("You have successfully set the x velocity.", TextColor.color(0, 255, 0)))
                        } else if (jumpPadData is JumpPadData.Destination) {
                            // Make the string into a float
                            val float = args.getOrNull(2)?.toFloatOrNull()
                            // If its null, something went wrong
                            if (float == null) return false
                            // Set the x co-ordinate
                            jumpPadData.x = float
                            audience.sendMessage(Component.text("You have successfully set the x co-ordinate of the destination.", TextColor.color(0, 255, 0)))
                        }
                        return true
                    }
                    // /jumppad set y [value] where value is a float
                    "y" -> {
                        if (jumpPadData == null) { return true }
                        if (jumpPadData is JumpPadData.Relative) {
                            // Make the string into a float
                            val float = args.getOrNull(2)?.toFloatOrNull()
                            // If its null, something went wrong
                            if (float == null) return false
                            // Set the y velocity
                            jumpPadData.yVelocity = float
                            audience.sendMessage(Component.text("You have successfully set the y velocity.", TextColor.color(0, 255, 0)))
                        }
                        else if (jumpPadData is JumpPadData.Fixed) {
                            // Make the string into a float
                            val float = args.getOrNull(2)?.toFloatOrNull()
                            // If its null, something went wrong
                            if (float == null) return false
                            // Set the y velocity
                            jumpPadData.yVelocity = float
                            audience.sendMessage(Component.text("You have successfully set the y velocity.", TextColor.color(0, 255, 0)))
                        } else if (jumpPadData is JumpPadData.Destination) {
                            // Make the string into a float
                            val float = args.getOrNull(2)?.toFloatOrNull()
                            // If its null, something went wrong
                            if (float == null) return false
                            // Set the y co-ordinate
                            jumpPadData.y = float
                            audience.sendMessage(Component.text("You have successfully set the y co-ordinate of the destination.", TextColor.color(0, 255, 0)))
                        }
                        return true
                    }
                    // /jumppad set z [value] where value is a float
                    "z" -> {
                        if (jumpPadData == null) { return true }
                        if (jumpPadData is JumpPadData.Relative) {
                            // Make the string into a float
                            val float = args.getOrNull(2)?.toFloatOrNull()
                            // If its null, something went wrong
                            if (float == null) return false
                            // Set the z velocity
                            jumpPadData.zVelocity = float
                            audience.sendMessage(Component.text("You have successfully set the z velocity.", TextColor.color(0, 255, 0)))
                        }
                        else if (jumpPadData is JumpPadData.Fixed) {
                            // Make the string into a float
                            val float = args.getOrNull(2)?.toFloatOrNull()
                            // If its null, something went wrong
                            if (float == null) return false
                            // Set the z velocity
                            jumpPadData.zVelocity = float
                            audience.sendMessage(Component.text("You have successfully set the z velocity.", TextColor.color(0, 255, 0)))
                        } else if (jumpPadData is JumpPadData.Destination) {
                            // Make the string into a float
                            val float = args.getOrNull(2)?.toFloatOrNull()
                            // If its null, something went wrong
                            if (float == null) return false
                            // Set the z co-ordinate
                            jumpPadData.z = float
                            audience.sendMessage(Component.text("You have successfully set the z co-ordinate of the destination.", TextColor.color(0, 255, 0)))
                        }
                        return true
                    }
                    // /jumppad set sound [value]
                    "sound" -> {
                        if (jumpPadData == null) { return true }
                        // If there isn't any sound data associated with this jump pad, create some
                        if (jumpPadData.sound == null) {
                            // The placeholder is assigned before the subcommand is parsed. So a
                            // pad gains sound data even when the following value turns out to be
                            // missing or invalid.
                            jumpPadData.sound = Common.getPlaceholderSound()
                        }
                        when (args.getOrNull(2)) {
                            // /jumppad set sound type [value]
                            "type" -> {
                                try {
                                    // A missing sound name returns false from inside the try. An
                                    // unknown name makes Sound.valueOf throw
                                    // IllegalArgumentException, which is rethrown with a readable
                                    // message and reaches Bukkit as a command error.
                                    jumpPadData.sound?.sound = Sound.valueOf(args.getOrNull(3) ?: return false)
                                } catch (_: IllegalArgumentException) {
                                    throw IllegalArgumentException("The sound '${args.getOrNull(3)}' cannot be found. Are you sure it exists in this version of Minecraft?")
                                }
                                audience.sendMessage(Component.text("You have changed the sound type.", TextColor.color(0, 255, 0)))
                                return true
                            }
                            // /jumppad set sound pitch [value] where value is a float
                            "pitch" -> {
                                // A missing or non-numeric value returns false before assignment,
                                // so the pitch keeps its old value.
                                jumpPadData.sound?.pitch = args.getOrNull(3)?.toFloatOrNull() ?: return false
                                audience.sendMessage(Component.text("You have changed the sound pitch.", TextColor.color(0, 255, 0)))
                                return true
                            }
                            // /jumppad set sound volume [value] where value is a float
                            "volume" -> {
                                // A missing or non-numeric value returns false and leaves the
                                // volume unchanged.
                                jumpPadData.sound?.volume = args.getOrNull(3)?.toFloatOrNull() ?: return false
                                audience.sendMessage(Component.text("You have changed the sound volume.", TextColor.color(0, 255, 0)))
                                return true
                            }
                        }
                    }
                    // /jumppad set particle [value] where value is activated or passive
                    "particle" -> {
                        if (jumpPadData == null) { return true}
                        when (args.getOrNull(2)) {
                            "passive" -> {
                                // If there is no passive particle corresponding to this jump pad, create one
                                if (jumpPadData.passiveParticle == null) {
                                    // This cast relies on getPlaceholderParticle(false) returning
                                    // a Passive instance. Any other subtype throws
                                    // ClassCastException.
                                    jumpPadData.passiveParticle = Common.getPlaceholderParticle(false) as ParticleData.Passive
                                }
                                when (args.getOrNull(3)) {
                                    // /jumppad set particle passive type [value]
                                    "type" -> {
                                        // Convert the arg into a particle
                                        val particle = Particle.entries.find { it.name == args.getOrNull(4) } ?: return false
                                        // Set the particle type
                                        jumpPadData.passiveParticle!!.type = particle
                                        audience.sendMessage(
                                            Component.text(
                                                "You have changed the particle type.",
                                                TextColor.color(0, 255, 0)
                                            )
                                        )
                                        return true
                                    }
                                    // /jumppad set particle passive count [value] where value is an int
                                    "count" -> {
                                        // Change the particle count
                                        jumpPadData.passiveParticle?.count = args.getOrNull(4)?.toIntOrNull() ?: return false
                                        audience.sendMessage(
                                            Component.text(
                                                "You changed the particle count.",
                                                TextColor.color(0, 255, 0)
                                            )
                                        )
                                        return true
                                    }
                                    // /jumppad set particle passive delay [value] where value is a long
                                    "delay" -> {
                                        // Change the particle delay
                                        jumpPadData.passiveParticle?.delay = args.getOrNull(4)?.toLongOrNull() ?: return false
                                        audience.sendMessage(
                                            Component.text(
                                                "You have changed the particle delay.",
                                                TextColor.color(0, 255, 0)
                                            )
                                        )
                                        return true
                                    }
                                    // /jumppad set particle passive active [value] where value is true or false
                                    "active" -> {
                                        // Get the arg as a string.
                                        val string = args.getOrNull(4)
                                        // Setting true starts a new repeating task. Its delay
                                        // serves as both the initial wait and the period, in
                                        // ticks. For example, a delay of 20 spawns particles about
                                        // once per second. Each "true" schedules another task, and
                                        // setting false only changes the flag.
                                        jumpPadData.passiveParticle?.isActive = when (string) {
                                            "true" -> {
                                                // Restart the jump pad to activate its new particle at runtime
                                                SpawnPassiveParticles(
                                                    block.location,
                                                    jumpPadData.passiveParticle!!
                                                ).runTaskTimer(
                                                    JumpPad.instance,
                                                    jumpPadData.passiveParticle!!.delay,
                                                    jumpPadData.passiveParticle!!.delay)
                                                true
                                            }
                                            "false" -> {
                                                false
                                            }
                                            else -> {
                                                // Invalid value
                                                return false
                                            }
                                        }
                                        audience.sendMessage(Component.text("You have changed the particle active state.", TextColor.color(0, 255, 0)))
                                        return true
                                    }
                                }
                            }
                            "activated" -> {
                                // If there is no activated particle corresponding to this jump pad, create one
                                if (jumpPadData.activeParticle == null) {
                                    // This cast relies on getPlaceholderParticle(true) returning
                                    // an Active instance.
                                    jumpPadData.activeParticle = Common.getPlaceholderParticle(true) as ParticleData.Active
                                }
                                when (args.getOrNull(3)) {
                                    // /jumppad set particle activated type [value]
                                    "type" -> {
                                        // Convert the arg into a particle
                                        val particle = Particle.entries.find { it.name == args.getOrNull(4) } ?: return false
                                        // Set the particle type
                                        jumpPadData.activeParticle!!.type = particle
                                        audience.sendMessage(
                                            Component.text(
                                                "You have changed the particle type.",
                                                TextColor.color(0, 255, 0)
                                            )
                                        )
                                        return true
                                    }
                                    // /jumppad set particle activated count [value] where value is an int
                                    "count" -> {
                                        // Change the particle count
                                        jumpPadData.activeParticle?.count = args.getOrNull(4)?.toIntOrNull() ?: return false
                                        audience.sendMessage(
                                            Component.text(
                                                "You changed the particle count.",
                                                TextColor.color(0, 255, 0)
                                            )
                                        )
                                        return true
                                    }
                                    // /jumppad set particle activated active [value] where value is true or false
                                    "active" -> {
                                        // Get the arg as a string.
                                        val string = args.getOrNull(4)
                                        // The activated particle is spawned on launch, so no task is
                                        // started here.
                                        jumpPadData.activeParticle?.isActive = when (string) {
                                            "true" -> {
                                                true
                                            }
                                            "false" -> {
                                                false
                                            }
                                            else -> {
                                                // Invalid value
                                                return false
                                            }
                                        }
                                        audience.sendMessage(Component.text("You have changed the particle active state.", TextColor.color(0, 255, 0)))
                                        return true
                                    }
                                }
                            }
                        }
                    }
                    // /jumppad set active [value] where value is true or false
                    "active" -> {
                        // The value is lowercased, so "TRUE" and "True" are accepted. A missing
                        // value returns false, and any other word matches no branch and reaches
                        // the final return false.
                        when (args.getOrNull(2)?.lowercase() ?: return false) {
                            // Turn the Jump Pad on, creating its data if needed
                            "true" -> {
                                // Only enabling may create data. Disabling a block with no data
                                // returns true without a message.
                                jumpPadData = JumpPadRegistry.get(block.location, true)
                                jumpPadData!!.isActive = true
                                audience.sendMessage(Component.text("You have enabled this Jump Pad.", TextColor.color(0, 255, 0)))
                                return true
                            }
                            // Turn the Jump Pad off
                            "false" -> {
                                if (jumpPadData == null) { return true}
                                jumpPadData.isActive = false
                                audience.sendMessage(Component.text("You have disabled this Jump Pad.", TextColor.color(0, 255, 0)))
                                return true
                            }
                        }
                    }
                }
            }
            // Turn the Jump Pad off and on
            "toggle" -> {
                // The test is true both when there is no data and when the pad is active. The
                // inner null check separates the two: no data returns false, and an active pad is
                // switched off.
                if (jumpPadData?.isActive != false) {
                    if (jumpPadData == null) return false
                    jumpPadData.isActive = false
                    audience.sendMessage(Component.text("You have disabled this Jump Pad.", TextColor.color(0, 255, 0)))
                } else {
                    // This branch only runs when data exists and is inactive. The second argument
                    // of get creates data if none is stored, the same as in "set active true".
                    JumpPadRegistry.get(block.location, true)!!.isActive = true
                    audience.sendMessage(Component.text("You have enabled this Jump Pad.", TextColor.color(0, 255, 0)))
                }
                return true
            }
            "reload" -> {
                JumpPad.instance.reloadConfig()
                // This keeps the version and jump pads held in memory and rebuilds the rest from
                // the freshly reloaded file config.
                JumpPad.config = Configuration(JumpPad.config.version, JumpPad.config.jumpPads, JumpPad.instance.config)
                sender.sendMessage("Config reloaded!")
                return true
            }
        }
        // Every path that does not return true earlier reaches this line: an unknown subcommand,
        // setting or value. Returning false makes Bukkit show the command's usage text.
        return false
    }

    //
    // TAB COMPLETION CONFIGURATION
    //
    override fun onTabComplete(
        sender: CommandSender,
        command: Command,
        alias: String,
        args: Array<out String?>?
    ): MutableList<String> {
        // This if statement ensures that tab autofill only works between the specified command range. For example
        // if you create a command called /placeholder, this won't do anything
        if (command.name == "jumppad") {
            // args[0] is "" only while the first word is still empty. A partly typed first word
            // matches no branch and gets an empty list.
            when (args?.getOrNull(0)) {
                // If there are no args, show the set, toggle, delete, info and reload options
                "" -> {
                    // These are offered only when nothing has been typed after the command name.
                    return arrayListOf("set", "toggle", "delete", "info", "reload")
                }

                // First argument (/jumppad set [value])
                "set" -> {
                    // Options here are chosen by the argument at index 1, the word after "set". While
                    // the word being typed is still empty, its level's list is returned.
                    return when (args.getOrNull(1)) {
                        // If there is no argument, reveal the different configuration options
                        "" -> {arrayListOf("x", "y", "z", "sound", "particle", "active", "type")}
                        "particle" -> {
                            when (args.getOrNull(2)) {
                                // If there is no argument, reveal the different configuration options
                                "" -> {arrayListOf("passive", "activated")}
                                "passive" -> {
                                    when (args.getOrNull(3)) {
                                        // If there is no argument, reveal the different configuration options
                                        "" -> {arrayListOf("active", "type", "count")}
                                        "active" -> {arrayListOf("true", "false")}
                                        "type" -> {Particle.entries.mapTo(ArrayList<String>()) {it.name}}
                                        "count" -> {arrayListOf("1")}
                                        "delay" -> {arrayListOf("20")}
                                        else -> {
                                            arrayListOf()
                                        }
                                    }
                                }
                                "activated" -> {
                                    when (args.getOrNull(3)) {
                                        // If there is no argument, reveal the different configuration options
                                        "" -> {arrayListOf("active", "type", "count")}
                                        "active" -> {arrayListOf("true", "false")}
                                        "type" -> {Particle.entries.mapTo(ArrayList<String>()) {it.name}}
                                        "count" -> {arrayListOf("1")}
                                        else -> {
                                            arrayListOf()
                                        }
                                    }
                                }
                                else -> {
                                    arrayListOf()
                                }
                            }
                        }
                        "sound" -> {
                            when (args.getOrNull(2)) {
                                "" -> {arrayListOf("type", "active", "pitch", "volume")}
                                "pitch" -> {arrayListOf("1.0")}
                                "volume" -> {arrayListOf("1.0")}
                                "active" -> {arrayListOf("true", "false")}
                                // Fetch all sound types at runtime
                                "type" -> {Sound.entries.mapTo(ArrayList<String>()) { sound -> sound.name }}
                                else -> {arrayListOf()}
                            }
                        }
                        "x" -> {
                            // This is a sample value to show the expected number format.
                            arrayListOf("1")
                        }
                        "y" -> {
                            arrayListOf("1")
                        }
                        "z" -> {
                            arrayListOf("1")
                        }
                        "type" -> {
                            // Only these two types can be switched between with "set type".
                            arrayListOf("relative", "fixed")
                        }
                        "active" -> {
                            arrayListOf("true", "false")
                        }
                        else -> {return arrayListOf()}
                    }
                }
            }
        }
        // Any other command name, or a first word with no completions, gets an empty list rather
        // than null.
        return arrayListOf()
    }
}
