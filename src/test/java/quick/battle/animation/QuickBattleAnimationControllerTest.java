/*
 * Starts a quick battle animation against a wild Oddish and runs both server and client for 150
 * ticks, while the strike callback records the tick at which the outcome would be applied. A party
 * Pokemon still in its ball must be sent out, play its move's category animation, come back and be
 * recalled; one already out skips the send-out, so it strikes sooner and stays out.
 */
package quick.battle.animation;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

import quick.battle.HostTest;

class QuickBattleAnimationControllerTest extends HostTest {
    private int tick;
    /**
     * Stays -1 if the callback never fires, so a missing strike fails the tick checks.
     */
    private int strikeTick = -1;

    private void start() {
        QuickBattleAnimationController.startQuickBattle(PacketDistributor.connection, entity("Oddish"), 0,
            () -> strikeTick = tick);
    }

    private void runToEnd() {
        for (tick = 0; tick < 150; tick++) {
            ticks(1);
        }
    }

    @Test
    void sendsOutStrikesReturnsAndRecalls() {
        world(CHARMANDER, wild("Oddish", 8, 0));
        // Fetched before start so that the same object can show its entity after the send-out and
        // after the recall.
        Pokemon charmander = CobblemonClient.storage.getMyParty().get(0);
        start();
        PokemonEntity sentOut = charmander.getEntity();
        assertNotNull(sentOut);
        runToEnd();
        assertTrue(strikeTick >= 35, "after 20 send-out ticks, the approach and 15 attack ticks");
        // Ember is a special move, so exactly one special animation is expected.
        assertEquals(List.of("special"), sentOut.animations);
        assertTrue(sentOut.position().distanceTo(new Vec3(0, 64.5, 0)) <= 2.0, "back by the player");
        assertNull(charmander.getEntity(), "recalled");
        assertFalse(sentOut.isAlive());
    }

    @Test
    void pokemonAlreadyOutSkipsSendOutAndStaysOut() {
        world("{\"name\": \"Machop\", \"moves\": [{\"type\": \"fighting\", \"category\": \"PHYSICAL\", \"power\": 50}]}",
            wild("Oddish", 8, 0));
        Pokemon machop = CobblemonClient.storage.getMyParty().get(0);
        // Sent out beforehand so that the controller finds an entity already in the world.
        PokemonEntity out = machop.sendOut(PacketDistributor.connection.serverLevel(), new Vec3(2, 64, 0));
        start();
        runToEnd();
        assertTrue(strikeTick >= 0 && strikeTick < 35, "no send-out ticks");
        assertEquals(List.of("physical"), out.animations);
        assertSame(out, machop.getEntity());
        assertTrue(out.isAlive());
    }
}
