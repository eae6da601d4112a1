/*
 * Checks how PokemonTargeting chooses a target on each tick and what it draws. In auto mode it
 * takes the nearest wild Pokemon in range, skipping the player's own, and renders its name and
 * level; with nothing in range it holds null and draws nothing. In crosshair mode it takes only a
 * Pokemon along the player's view.
 */
package quick.battle.targeting;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

import com.cobblemon.mod.common.client.CobblemonClient;

import quick.battle.HostTest;
import quick.battle.config.QuickBattleConfig;
import standin.Launcher;

class PokemonTargetingTest extends HostTest {

    @Test
    void autoModePicksNearestWildPokemonInRange() {
        // By these offsets Pidgey is 5 away and Oddish 9, so Pidgey wins; Far, left alone at 30
        // below, gives no target.
        world(CHARMANDER, wild("Oddish", 9, 0), wild("Pidgey", 0, -5), wild("Far", 30, 0));
        // The player's own Pokemon stands nearest, but is never a target.
        CobblemonClient.storage.getMyParty().get(0).sendOut(PacketDistributor.connection.serverLevel(), new Vec3(1, 64, 1));
        PokemonTargeting.tick(Minecraft.getInstance());
        assertSame(entity("Pidgey"), PokemonTargeting.getNearestPokemon());
        assertEquals(List.of("Pidgey Lv. 5"), Launcher.render());

        world(CHARMANDER, wild("Far", 30, 0));
        PokemonTargeting.tick(Minecraft.getInstance());
        assertNull(PokemonTargeting.getNearestPokemon());
        assertEquals(List.of(), Launcher.render());
    }

    @Test
    void raycastModePicksPokemonUnderCrosshair() {
        QuickBattleConfig.get().setAutoTargetMode(false);
        // Beside, at 3 and 4, is 5 away, closer than Ahead at 10, yet only Ahead is picked:
        // crosshair mode does not go by distance.
        world(CHARMANDER, wild("Beside", 3, 4), wild("Ahead", 10, 0));
        PokemonTargeting.tick(Minecraft.getInstance());
        assertSame(entity("Ahead"), PokemonTargeting.getNearestPokemon());

        world(CHARMANDER, wild("Beside", 3, 4));
        PokemonTargeting.tick(Minecraft.getInstance());
        assertNull(PokemonTargeting.getNearestPokemon());
    }
}
