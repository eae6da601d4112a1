package quick.battle.network;

import java.util.function.BiConsumer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import quick.battle.QuickBattleCommon;
import quick.battle.animation.QuickBattleAnimationController;
import quick.battle.battle.QuickBattleCalculator;
import quick.battle.battle.QuickBattleResult;
import quick.battle.integration.CobblemonIntegration;

/**
 * Client -> Server: the player asks for a quick battle against a wild Pokemon entity.
 */
public record QuickBattleInitiatePacket(int targetId, int selectedSlot) implements CustomPacketPayload {
    public static final Type<QuickBattleInitiatePacket> TYPE =
        new Type<>(ResourceLocation.fromNamespaceAndPath(QuickBattleCommon.MOD_ID, "initiate"));

    public static final StreamCodec<FriendlyByteBuf, QuickBattleInitiatePacket> CODEC = StreamCodec.of(
        (buf, packet) -> {
            buf.writeVarInt(packet.targetId());
            buf.writeVarInt(packet.selectedSlot());
        },
        buf -> new QuickBattleInitiatePacket(buf.readVarInt(), buf.readVarInt()));

    /**
     * Set by the loader's entry point; sends a result to one player.
     */
    public static BiConsumer<ServerPlayer, QuickBattleResultPacket> resultSender;

    @Override
    public Type<QuickBattleInitiatePacket> type() {
        return TYPE;
    }

    /**
     * Runs on the server thread. Nothing starts unless the target is a wild Pokemon and the player
     * has a usable Pokemon at the slot. The outcome is applied at the strike of the animation.
     */
    public static void handle(QuickBattleInitiatePacket packet, ServerPlayer player) {
        Entity target = player.serverLevel().getEntity(packet.targetId());
        if (!CobblemonIntegration.isWildPokemon(target)) {
            return;
        }
        Object attacker = CobblemonIntegration.getSelectedPokemon(player, packet.selectedSlot());
        if (attacker == null) {
            return;
        }
        Object defender = CobblemonIntegration.getPokemon(target);

        QuickBattleAnimationController.startQuickBattle(player, target, packet.selectedSlot(), () -> {
            QuickBattleResult result = QuickBattleCalculator.calculateBattle(attacker, defender);
            int[] evYields = new int[6];

            if (result.isVictory()) {
                CobblemonIntegration.addExperience(attacker, result.getXpGained());
                evYields = CobblemonIntegration.addEvYield(attacker, defender);
                // The wild Pokemon is defeated and leaves the world.
                target.discard();
            } else {
                CobblemonIntegration.applyDamage(attacker, result.getDamagePercent());
            }

            resultSender.accept(player, new QuickBattleResultPacket(
                result.isVictory(),
                result.getXpGained(),
                result.getTypeEffectiveness(),
                (int) Math.round(result.getDamagePercent() * 100),
                CobblemonIntegration.getDisplayName(attacker),
                evYields));
        });
    }
}
