/*
 * Drives the server side of a quick battle: an initiate packet sent to the server, ticks until a
 * result comes back, and the changes to the party and the world that follow. battle sends the
 * packet for a party slot, ticks up to 200 times while waiting for a result, then runs 40 more
 * ticks and returns the last result, or null if none came.
 */
package quick.battle.network;

import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

import quick.battle.HostTest;

class QuickBattleInitiatePacketTest extends HostTest {

    private static QuickBattleResultPacket battle(int slot) {
        PacketDistributor.sendToServer(new QuickBattleInitiatePacket(entity("Oddish").getId(), slot));
        for (int i = 0; i < 200 && lastResult() == null; i++) {
            ticks(1);
        }
        ticks(40);
        return lastResult();
    }

    @Test
    void victoryGivesXpAndEvsAndRemovesTheWildPokemon() {
        QuickBattleResultPacket result = null;
        // A victory is not certain, so the battle is replayed on a fresh world, up to 20 times,
        // until one is won.
        for (int attempt = 0; attempt < 20 && (result == null || !result.victory()); attempt++) {
            world(CHARMANDER, wild("Oddish", 6, 0));
            PacketDistributor.sent.clear();
            result = battle(0);
        }
        assertTrue(result.victory());
        assertEquals("Charmander", result.pokemonName());
        assertEquals(0, result.damagePercent());
        assertEquals(2.0, result.typeEffectiveness());
        assertArrayEquals(new int[] {2, 0, 0, 0, 0, 0}, result.evYields());
        Pokemon charmander = CobblemonClient.storage.getMyParty().get(0);
        // The total equals the award, so the Pokemon's experience starts at zero in this world.
        assertEquals(result.xpGained(), charmander.getExperience());
        assertTrue(result.xpGained() >= 40 && result.xpGained() <= 60, "level 5 gives 50 XP, give or take 20%");
        assertEquals(2, charmander.getEvs().get(Stats.HP));
        assertNull(entity("Oddish"), "the defeated Pokemon is gone");
    }

    @Test
    void statusFirstMoveLosesAndCostsHp() {
        // Slot -1 takes the first Pokemon that has not fainted.
        world("{\"name\": \"Down\", \"currentHealth\": 0}, {\"name\": \"Abra\", \"hp\": 40, \"moves\": "
            + "[{\"type\": \"psychic\", \"category\": \"STATUS\"}]}", wild("Oddish", 6, 0));
        QuickBattleResultPacket result = battle(-1);
        assertFalse(result.victory());
        assertEquals("Abra", result.pokemonName());
        assertEquals(30, result.damagePercent());
        // Abra lost 12 of its 40 HP, which is 30% of 40, and 40 - 12 leaves 28; index 1 is Abra
        // because the fainted first slot was skipped.
        assertEquals(28, CobblemonClient.storage.getMyParty().get(1).getCurrentHealth());
        assertNotNull(entity("Oddish"));
    }

    @Test
    void nothingStartsWithoutWildTargetOrUsablePokemon() {
        // Slot 1 holds a fainted Pokemon and slot 3 is empty, so neither starts a battle and no
        // result comes back.
        world(CHARMANDER + ", {\"name\": \"Down\", \"currentHealth\": 0}", wild("Oddish", 6, 0));
        assertNull(battle(1), "fainted");
        assertNull(battle(3), "empty slot");

        world(CHARMANDER, wild("Oddish", 6, 0));
        // Sends the player's own Charmander out at Oddish's spot; it belongs to a party and so is
        // not wild.
        PokemonEntity own = CobblemonClient.storage.getMyParty().get(0).sendOut(
            PacketDistributor.connection.serverLevel(), entity("Oddish").position());
        PacketDistributor.sendToServer(new QuickBattleInitiatePacket(own.getId(), 0));
        ticks(150);
        assertNull(lastResult(), "not wild");
        assertTrue(own.animations.isEmpty());
    }
}
