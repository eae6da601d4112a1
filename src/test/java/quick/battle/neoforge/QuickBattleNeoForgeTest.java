/*
 * Checks what the mod's start-up leaves behind: each payload type registered for its direction,
 * the config file written to the config folder, and a server-tick listener on the NeoForge event
 * bus that drives attack animations.
 */
package quick.battle.neoforge;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;

import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

import quick.battle.HostTest;
import quick.battle.animation.QuickBattleAnimationController;
import quick.battle.network.QuickBattleInitiatePacket;
import quick.battle.network.QuickBattleResultPacket;

class QuickBattleNeoForgeTest extends HostTest {

    @Test
    void startRegistersPayloadsTickListenerAndConfig() {
        assertTrue(PayloadRegistrar.TO_SERVER.containsKey(QuickBattleInitiatePacket.TYPE));
        assertTrue(PayloadRegistrar.TO_CLIENT.containsKey(QuickBattleResultPacket.TYPE));
        assertTrue(Files.exists(configDir.resolve("cobblemon_quick_battle.json")));

        // Only the server-tick listener advances an animation to its strike.
        world(CHARMANDER, wild("Oddish", 6, 0));
        // A one-element array lets the lambda record the strike, since a lambda can only capture
        // effectively final locals.
        boolean[] struck = {false};
        QuickBattleAnimationController.startQuickBattle(PacketDistributor.connection, entity("Oddish"), 0,
            () -> struck[0] = true);
        // At most 100 ticks are posted and the loop stops at the first strike, so the assertion
        // fails only if no strike came within them.
        for (int i = 0; i < 100 && !struck[0]; i++) {
            NeoForge.EVENT_BUS.post(new ServerTickEvent.Post());
        }
        assertTrue(struck[0]);
    }
}
