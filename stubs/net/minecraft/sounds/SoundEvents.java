// Stand-in for Minecraft's SoundEvents (the stand-in host, see README): the vanilla sounds this mod plays.
package net.minecraft.sounds;

/**
 * Holds only these sounds; Minecraft's SoundEvents defines many more.
 */
public class SoundEvents {
    public static final SoundEvent PLAYER_ATTACK_CRIT = new SoundEvent("minecraft:entity.player.attack.crit");
    public static final SoundEvent PLAYER_ATTACK_WEAK = new SoundEvent("minecraft:entity.player.attack.weak");
    public static final SoundEvent PLAYER_ATTACK_NODAMAGE = new SoundEvent("minecraft:entity.player.attack.nodamage");
    public static final SoundEvent PLAYER_ATTACK_STRONG = new SoundEvent("minecraft:entity.player.attack.strong");
    public static final SoundEvent UI_TOAST_CHALLENGE_COMPLETE = new SoundEvent("minecraft:ui.toast.challenge_complete");
    public static final SoundEvent EXPERIENCE_ORB_PICKUP = new SoundEvent("minecraft:entity.experience_orb.pickup");
    public static final SoundEvent PLAYER_HURT = new SoundEvent("minecraft:entity.player.hurt");
}
