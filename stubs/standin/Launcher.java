// The stand-in host's start (see README): does the mod loader's part, builds a world from a scenario file, then runs
// server tick, client tick and HUD render in turn, pressing the configured key through the X server when told.
package standin;

import java.awt.Robot;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.google.gson.Gson;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.lwjgl.glfw.GLFW;

import quick.battle.config.QuickBattleConfig;
import quick.battle.neoforge.QuickBattleNeoForge;
import quick.battle.neoforge.client.QuickBattleNeoForgeClient;
import quick.battle.network.QuickBattleResultPacket;

public class Launcher {
    /** Ticks a battle takes at most, from the press to the Pokemon's return. */
    private static final int TICKS_AFTER_LAST_PRESS = 200;
    /**
     * Always gives a partial tick of 1, whatever it is asked; in the game the partial tick changes
     * from frame to frame.
     */
    private static final DeltaTracker DELTA_TRACKER = runsNormally -> 1.0F;
    private static boolean booted;

    /** What the scenario file holds; whatever it leaves out keeps these values. */
    public static class Scenario {
        double[] player = {0, 64, 0};
        double[] lookAt = {6, 64.5, 0};
        int selectedSlot = 0;
        /** Overrides the config's target mode when given. */
        Boolean autoTargetMode;
        List<Integer> pressAt = List.of(20);
        List<Pokemon> party = List.of();
        List<Spawn> wild = List.of();
    }

    public static class Spawn {
        double[] pos = {6, 64, 0};
        Pokemon pokemon;
    }

    public static void main(String[] args) throws Exception {
        boot();
        Scenario scenario = world(Files.readString(Path.of(args.length > 0 ? args[0] : "stubs/scenario.json")));
        PlayerPartyStore party = CobblemonClient.storage.getMyParty();
        System.out.println("[party] " + party);

        int key = QuickBattleConfig.get().getQuickBattleKey();
        Robot robot = new Robot();
        int lastTick = Collections.max(scenario.pressAt) + TICKS_AFTER_LAST_PRESS;
        String shownHud = "";
        int seenPayloads = 0;
        // Server tick, client tick and HUD frame run one after another on this one thread, 50 ms
        // apart; in the game the integrated server ticks on its own thread.
        for (int tick = 0; tick <= lastTick; tick++) {
            boolean press = scenario.pressAt.contains(tick);
            if (press) {
                // GLFW's letter and digit key codes are the X server's (AWT's) own.
                System.out.println("-- tick " + tick + ": the player presses " + GLFW.glfwGetKeyName(key, 0));
                robot.keyPress(key);
                robot.delay(20);
            }
            serverTick();
            for (; seenPayloads < PacketDistributor.sent.size(); seenPayloads++) {
                if (PacketDistributor.sent.get(seenPayloads) instanceof QuickBattleResultPacket result) {
                    System.out.println("[result] " + result.pokemonName() + (result.victory() ? " won, +" + result.xpGained()
                        + " XP, EVs +" + Arrays.toString(result.evYields()) : " lost " + result.damagePercent() + "% HP")
                        + ", type effectiveness " + result.typeEffectiveness());
                    System.out.println("[party] " + party);
                }
            }
            clientTick();
            String hud = String.join(" | ", render());
            if (!hud.equals(shownHud)) {
                System.out.println("[hud] " + (hud.isEmpty() ? "(no target)" : hud));
                shownHud = hud;
            }
            if (press) {
                robot.keyRelease(key);
            }
            Thread.sleep(50);
        }
        System.exit(0);
    }

    /** The loader's part: the mod bus, the @Mod constructor, GameEvents on the game bus and the payload registration. */
    public static void boot() {
        if (booted) return;
        booted = true;
        Minecraft.getInstance();
        IEventBus modBus = BusBuilder.builder().build();
        ModLoadingContext.get().setActiveContainer(new ModContainer());
        new QuickBattleNeoForge(modBus);
        NeoForge.EVENT_BUS.register(QuickBattleNeoForgeClient.GameEvents.class);
        modBus.post(new RegisterPayloadHandlersEvent());
    }

    /** A new world from a scenario's JSON: the player, where it looks, its party and the wild Pokemon. */
    public static Scenario world(String json) {
        Scenario scenario = new Gson().fromJson(json, Scenario.class);
        ServerLevel level = new ServerLevel();
        ServerPlayer serverPlayer = new ServerPlayer(level);
        Minecraft client = Minecraft.getInstance();
        client.level = new ClientLevel(level);
        client.player = new LocalPlayer(client.level);
        for (Player player : List.of(serverPlayer, client.player)) {
            player.teleportTo(scenario.player[0], scenario.player[1], scenario.player[2]);
            player.lookAt(new Vec3(scenario.lookAt[0], scenario.lookAt[1], scenario.lookAt[2]));
        }
        PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(serverPlayer);
        scenario.party.forEach(party::add);
        CobblemonClient.storage.myParty = party;
        CobblemonClient.storage.selectedSlot = scenario.selectedSlot;
        for (Spawn spawn : scenario.wild) {
            PokemonEntity entity = new PokemonEntity(level, spawn.pokemon);
            entity.teleportTo(spawn.pos[0], spawn.pos[1], spawn.pos[2]);
            level.addFreshEntity(entity);
        }
        PacketDistributor.connection = serverPlayer;
        if (scenario.autoTargetMode != null) {
            QuickBattleConfig.get().setAutoTargetMode(scenario.autoTargetMode);
        }
        return scenario;
    }

    public static void serverTick() {
        runWork(PacketDistributor.serverWork);
        PacketDistributor.connection.serverLevel().tick();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post());
    }

    public static void clientTick() {
        GLFW.glfwPollEvents();
        runWork(PacketDistributor.clientWork);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** One HUD frame; gives the text drawn. */
    public static List<String> render() {
        GuiGraphics graphics = new GuiGraphics();
        // Posts only Post, with nothing drawn before it; the game posts Pre first and draws its
        // own HUD between the two.
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics, DELTA_TRACKER));
        return graphics.drawn;
    }

    private static void runWork(List<Runnable> work) {
        List<Runnable> due = List.copyOf(work);
        work.clear();
        due.forEach(Runnable::run);
    }
}
