// Stand-in for NeoForge's PacketDistributor (the stand-in host, see README): encodes each payload through its
// registered codec, decodes it on the other side and hands it to that side's handler; work waits for that side's next tick.
package net.neoforged.neoforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    /** The player whose client is connected. */
    public static ServerPlayer connection;
    public static final List<CustomPacketPayload> sent = new ArrayList<>();
    public static final List<Runnable> serverWork = new ArrayList<>();
    public static final List<Runnable> clientWork = new ArrayList<>();

    public static void sendToServer(CustomPacketPayload payload) {
        deliver(PayloadRegistrar.TO_SERVER, payload, connection, serverWork);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        deliver(PayloadRegistrar.TO_CLIENT, payload, Minecraft.getInstance().player, clientWork);
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(Map<CustomPacketPayload.Type<?>, PayloadRegistrar.Registration<?>> registry,
            CustomPacketPayload payload, Player receiver, List<Runnable> work) {
        sent.add(payload);
        PayloadRegistrar.Registration<T> registration = (PayloadRegistrar.Registration<T>) registry.get(payload.type());
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        registration.codec().encode(buffer, (T) payload);
        registration.handler().handle(registration.codec().decode(buffer), new IPayloadContext() {
            public Player player() { return receiver; }

            public void enqueueWork(Runnable runnable) { work.add(runnable); }
        });
    }
}
