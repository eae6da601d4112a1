/*
 * Checks the client side of the quick-battle key: the initiate packet sent on a valid press, and
 * the chat text for each case in which nothing is sent. pressAndRead presses the key and returns
 * the newest player message, or null when the press added none. STATUS_FIRST is a one-Pokemon
 * party whose only move is a status move.
 */
package quick.battle.neoforge.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.cobblemon.mod.common.client.CobblemonClient;

import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

import quick.battle.HostTest;
import quick.battle.config.QuickBattleConfig;
import quick.battle.network.QuickBattleInitiatePacket;

class QuickBattleNeoForgeClientTest extends HostTest {
    private static final String STATUS_FIRST = """
        {"name": "Abra", "moves": [{"name": "Teleport", "type": "psychic", "category": "STATUS", "power": 0}]}""";

    private static String pressAndRead() {
        List<String> messages = Minecraft.getInstance().player.messages;
        int before = messages.size();
        pressKey();
        return messages.size() > before ? messages.get(messages.size() - 1) : null;
    }

    @Test
    void keyPressSendsInitiatePayloadThenCooldownAndLock() {
        world(CHARMANDER, wild("Oddish", 6, 0));
        // A 60-tick cooldown makes sure the second press falls inside it.
        QuickBattleConfig.get().setCooldownTicks(60);
        assertEquals("Quick battle!", pressAndRead());
        assertEquals(List.of(new QuickBattleInitiatePacket(entity("Oddish").getId(), 0)), PacketDistributor.sent);
        assertTrue(pressAndRead().startsWith("Quick battle is on cooldown ("));

        // Without a cooldown, the same target stays locked until its result comes back.
        QuickBattleConfig.get().setCooldownTicks(0);
        assertNull(pressAndRead());
        // The count stays at one, so the locked press sent nothing.
        assertEquals(1, PacketDistributor.sent.size());
    }

    @Test
    void refusalsShowTheirText() {
        world(CHARMANDER);
        assertEquals("No wild Pokémon nearby", pressAndRead());
        // In auto mode an empty area yields the range text; crosshair mode asks the player to look
        // at a Pokemon instead.
        QuickBattleConfig.get().setAutoTargetMode(false);
        assertEquals("Look at a wild Pokémon first", pressAndRead());

        world(STATUS_FIRST, wild("Oddish", 6, 0));
        assertEquals("Your Pokémon's first move is a status move", pressAndRead());
        // Any entry in busyLocks makes the entity busy, which the key handler reports as a
        // capture.
        entity("Oddish").busyLocks.add("Poke Ball");
        assertEquals("That Pokémon is being captured", pressAndRead());
        // Any non-null battle object counts as being in a battle.
        CobblemonClient.battle = new Object();
        try {
            assertEquals("You are already in a battle", pressAndRead());
        } finally {
            CobblemonClient.battle = null;
        }
        // None of the refusals above sent a packet.
        assertEquals(List.of(), PacketDistributor.sent);
    }
}
