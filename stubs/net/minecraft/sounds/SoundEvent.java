// Stand-in for Minecraft's SoundEvent (the stand-in host, see README).
package net.minecraft.sounds;

public record SoundEvent(String location) {
}
