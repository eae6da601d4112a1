/*
 * Checks how the client handles a QuickBattleResultPacket: the sounds it plays and whether it
 * frees the target lock. soundsOf clears the sound log, delivers a result over the test
 * connection, runs a client tick, and only then reads what played. A victory plays a hit sound
 * chosen by the effectiveness band, then the challenge and XP sounds; a loss plays the hit sound
 * and a hurt sound.
 */
package quick.battle.neoforge;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

import quick.battle.HostTest;
import quick.battle.network.QuickBattleResultPacket;
import standin.Launcher;

class QuickBattleNeoForgeClientHandlerTest extends HostTest {

    private static List<String> soundsOf(boolean victory, double typeEffectiveness) {
        List<String> played = Minecraft.getInstance().getSoundManager().played;
        played.clear();
        PacketDistributor.sendToPlayer(PacketDistributor.connection,
            new QuickBattleResultPacket(victory, victory ? 50 : 0, typeEffectiveness, victory ? 0 : 10, "Charmander", new int[6]));
        Launcher.clientTick();
        // The copy is needed because the next call clears this same list, which would otherwise
        // empty a list that has already been returned.
        return List.copyOf(played);
    }

    @Test
    void soundsFollowEffectivenessBandAndOutcome() {
        world(CHARMANDER);
        Map<Double, String> bands = Map.of(4.0, "crit", 0.5, "weak", 0.0, "nodamage", 1.0, "strong");
        bands.forEach((effectiveness, sound) -> assertEquals(List.of("minecraft:entity.player.attack." + sound,
            "minecraft:ui.toast.challenge_complete", "minecraft:entity.experience_orb.pickup"), soundsOf(true, effectiveness)));
        assertEquals(List.of("minecraft:entity.player.attack.strong", "minecraft:entity.player.hurt"), soundsOf(false, 1.0));
    }

    @Test
    void resultClearsTargetLock() {
        world(CHARMANDER, wild("Oddish", 6, 0));
        pressKey();
        pressKey();
        assertEquals(1, PacketDistributor.sent.size(), "the second press is locked out");
        soundsOf(true, 1.0);
        pressKey();
        assertEquals(3, PacketDistributor.sent.size(), "the result lifts the lock");
    }
}
