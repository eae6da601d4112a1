/*
 * Hooks the mod into NeoForge when it is constructed. It runs common init, loads config from the
 * config directory, and registers the config screen only on a client. It also defers packet
 * registration to the mod bus, ticks the animation controller after each server tick, and installs
 * the sender that initiate handling uses to return results. Initiate packets flow client to server
 * and result packets server to client.
 */
package quick.battle.neoforge;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import quick.battle.QuickBattleCommon;
import quick.battle.animation.QuickBattleAnimationController;
import quick.battle.config.QuickBattleConfig;
import quick.battle.network.QuickBattleInitiatePacket;
import quick.battle.network.QuickBattleResultPacket;

@Mod("cobblemon_quick_battle")
public class QuickBattleNeoForge {

    public QuickBattleNeoForge(IEventBus modEventBus) {
        QuickBattleCommon.init();

        // Initialize config
        QuickBattleConfig.load(FMLPaths.CONFIGDIR.get());

        // Register config screen for client
        if (FMLEnvironment.dist.isClient()) {
            // Behind the dist check so client-only setup is never reached on a dedicated server.
            QuickBattleNeoForgeClientSetup.registerConfigScreen();
        }

        // Runs later, when the mod bus fires RegisterPayloadHandlersEvent, not during
        // construction.
        modEventBus.addListener(this::registerPackets);

        // Register server-side animation tick
        NeoForge.EVENT_BUS.addListener((ServerTickEvent.Post event) -> {
            QuickBattleAnimationController.tick();
        });

        // Set up packet sender for server
        QuickBattleInitiatePacket.resultSender = (player, packet) -> {
            PacketDistributor.sendToPlayer(player, packet);
        };
    }

    private void registerPackets(RegisterPayloadHandlersEvent event) {
        // "1" is the protocol version passed to the registrar.
        var registrar = event.registrar("1");

        // Client -> Server: Initiate quick battle
        registrar.playToServer(
            QuickBattleInitiatePacket.TYPE,
            QuickBattleInitiatePacket.CODEC,
            (packet, context) -> {
                // Payload handlers can run off the main thread, so enqueueWork moves game-state
                // access onto it.
                context.enqueueWork(() -> {
                    // The cast holds because playToServer payloads are only handled on the server.
                    QuickBattleInitiatePacket.handle(packet, (ServerPlayer) context.player());
                });
            }
        );

        // Server -> Client: Battle result (victory/defeat)
        registrar.playToClient(
            QuickBattleResultPacket.TYPE,
            QuickBattleResultPacket.CODEC,
            (packet, context) -> {
                context.enqueueWork(() -> {
                    QuickBattleNeoForgeClientHandler.handleBattleResult(packet);
                });
            }
        );
    }
}
