package quick.battle.targeting;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import quick.battle.config.QuickBattleConfig;
import quick.battle.integration.CobblemonIntegration;

/**
 * Picks the quick battle target once per client tick. Only wild Pokemon are ever targets.
 */
public class PokemonTargeting {
    /**
     * Auto mode looks this far around the player, raycast mode this far along the crosshair.
     */
    private static final double TARGET_RANGE = 16.0;
    /**
     * How far from the crosshair line a Pokemon's eyes may be and still count as under it.
     */
    private static final double CROSSHAIR_TOLERANCE = 1.0;

    private static Entity nearestPokemon = null;

    /**
     * Auto mode: the nearest wild Pokemon in range. Raycast mode: the nearest wild Pokemon along
     * the crosshair. Null when there is none.
     */
    public static void tick(Minecraft client) {
        nearestPokemon = null;
        LocalPlayer player = client.player;
        if (player == null || client.level == null) {
            return;
        }

        boolean autoTarget = QuickBattleConfig.get().isAutoTargetMode();
        Vec3 eyes = player.getEyePosition();
        Vec3 look = player.getLookAngle();
        double bestDistance = TARGET_RANGE;

        for (Entity entity : client.level.entitiesForRendering()) {
            if (!CobblemonIntegration.isWildPokemon(entity)) {
                continue;
            }
            double distance;
            if (autoTarget) {
                distance = player.distanceTo(entity);
            } else {
                // Distance along the crosshair, then how far the entity's eyes lie off that line.
                Vec3 toEntity = entity.getEyePosition().subtract(eyes);
                distance = toEntity.dot(look);
                if (distance < 0 || toEntity.subtract(look.scale(distance)).length() > CROSSHAIR_TOLERANCE) {
                    continue;
                }
            }
            if (distance <= bestDistance) {
                bestDistance = distance;
                nearestPokemon = entity;
            }
        }
    }

    public static Entity getNearestPokemon() {
        return nearestPokemon;
    }
}
