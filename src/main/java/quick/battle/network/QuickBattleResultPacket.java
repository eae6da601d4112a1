package quick.battle.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import quick.battle.QuickBattleCommon;

/**
 * Server -> Client: how a quick battle ended. damagePercent is a whole percent of the player's
 * Pokemon's max HP (0 on victory); evYields holds the EVs gained as HP, Atk, Def, SpA, SpD, Spe.
 */
public record QuickBattleResultPacket(boolean victory, int xpGained, double typeEffectiveness, int damagePercent,
                                      String pokemonName, int[] evYields) implements CustomPacketPayload {
    public static final Type<QuickBattleResultPacket> TYPE =
        new Type<>(ResourceLocation.fromNamespaceAndPath(QuickBattleCommon.MOD_ID, "result"));

    public static final StreamCodec<FriendlyByteBuf, QuickBattleResultPacket> CODEC = StreamCodec.of(
        (buf, packet) -> {
            buf.writeBoolean(packet.victory());
            buf.writeVarInt(packet.xpGained());
            buf.writeDouble(packet.typeEffectiveness());
            buf.writeVarInt(packet.damagePercent());
            buf.writeUtf(packet.pokemonName());
            buf.writeVarIntArray(packet.evYields());
        },
        buf -> new QuickBattleResultPacket(buf.readBoolean(), buf.readVarInt(), buf.readDouble(), buf.readVarInt(),
            buf.readUtf(), buf.readVarIntArray()));

    @Override
    public Type<QuickBattleResultPacket> type() {
        return TYPE;
    }
}
