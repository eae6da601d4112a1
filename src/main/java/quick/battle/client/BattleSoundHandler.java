/*
 * Each public method maps one battle outcome or event to a fixed vanilla sound event and passes it
 * to the shared play helper, so callers need no sound setup of their own.
 */
package quick.battle.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

/**
 * Plays the quick battle result sounds: vanilla sound events, heard as UI sounds.
 */
public class BattleSoundHandler {

    public static void playSuperEffectiveSound() {
        play(SoundEvents.PLAYER_ATTACK_CRIT);
    }

    public static void playNotEffectiveSound() {
        play(SoundEvents.PLAYER_ATTACK_WEAK);
    }

    public static void playNoEffectSound() {
        play(SoundEvents.PLAYER_ATTACK_NODAMAGE);
    }

    public static void playAttackSound() {
        play(SoundEvents.PLAYER_ATTACK_STRONG);
    }

    public static void playVictorySound() {
        play(SoundEvents.UI_TOAST_CHALLENGE_COMPLETE);
    }

    public static void playXPSound() {
        play(SoundEvents.EXPERIENCE_ORB_PICKUP);
    }

    public static void playDefeatSound() {
        play(SoundEvents.PLAYER_HURT);
    }

    /**
     * forUI gives a non-positional sound, so it is heard the same wherever the player stands; 1.0F
     * is the pitch, so every sound plays unaltered.
     */
    private static void play(SoundEvent sound) {
        Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(sound, 1.0F));
    }
}
