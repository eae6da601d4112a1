// Stand-in for Minecraft's SoundManager (the stand-in host, see README): prints and keeps the sounds played.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public class SoundManager {
    public final List<String> played = new ArrayList<>();

    public void play(SimpleSoundInstance sound) {
        played.add(sound.sound().location());
        System.out.println("[sound] " + sound.sound().location());
    }
}
