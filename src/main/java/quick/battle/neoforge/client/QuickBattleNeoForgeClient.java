package quick.battle.neoforge.client;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.lwjgl.glfw.GLFW;

import quick.battle.client.BattleEffectsRenderer;
import quick.battle.client.TargetIndicatorRenderer;
import quick.battle.config.QuickBattleConfig;
import quick.battle.network.QuickBattleInitiatePacket;
import quick.battle.targeting.PokemonTargeting;

/**
 * Client-side handler for quick battle keybind.
 * Uses pure GLFW for reliable key detection.
 */
public class QuickBattleNeoForgeClient {

    /**
     * Counts down every client tick, even while a screen is open.
     */
    private static int cooldownTicks = 0;
    /**
     * Previous-tick states, so a held key or button fires only once.
     */
    private static boolean wasKeyDown = false;
    private static boolean wasControllerButtonDown = false;

    // Track last targeted Pokemon and when it was targeted
    private static int lastTargetedPokemonId = -1;
    private static long lastTargetedTime = 0;
    /**
     * Measured in wall-clock milliseconds rather than ticks, so the lock keeps running while the
     * game is paused.
     */
    private static final long POKEMON_LOCK_DURATION = 5000; // 5 seconds

    /**
     * Clear last targeted Pokemon (called after battle ends).
     */
    public static void clearLastTargetedPokemon() {
        // -1 is the "no target" value compared against target.getId().
        lastTargetedPokemonId = -1;
        lastTargetedTime = 0;
    }

    @EventBusSubscriber(modid = "cobblemon_quick_battle", value = Dist.CLIENT)
    public static class GameEvents {

        @SubscribeEvent
        public static void onClientTick(ClientTickEvent.Post event) {
            Minecraft client = Minecraft.getInstance();

            // Update target indicator
            PokemonTargeting.tick(client);

            // Update battle effects
            BattleEffectsRenderer.tick();

            // Update cooldown
            if (cooldownTicks > 0) {
                // Floors at zero, so a config value of 0 never leaves a pending cooldown.
                cooldownTicks--;
            }

            // Only check keybind when in game without GUI
            if (client.screen != null || client.player == null) {
                // Clearing the flags means a key still held when a screen closes counts as a new
                // press on the first tick back in game.
                wasKeyDown = false;
                wasControllerButtonDown = false;
                return;
            }

            // Check for key press directly via GLFW
            long window = client.getWindow().getWindow();
            int configuredKey = QuickBattleConfig.get().getQuickBattleKey();
            // Polls the physical key through GLFW using the configured GLFW key code, bypassing
            // Minecraft key bindings.
            boolean isKeyDown = GLFW.glfwGetKey(window, configuredKey) == GLFW.GLFW_PRESS;

            if (isKeyDown && !wasKeyDown) {
                onQuickBattlePressed(client);
            }
            wasKeyDown = isKeyDown;

            // Check for controller button press (if set)
            boolean isControllerButtonDown = isControllerButtonPressed(QuickBattleConfig.get().getControllerButton());
            // Key and controller trigger independently. If both fire on the same tick, the second
            // call returns silently because of the target lock.
            if (isControllerButtonDown && !wasControllerButtonDown) {
                onQuickBattlePressed(client);
            }
            wasControllerButtonDown = isControllerButtonDown;
        }

        /**
         * Check if a controller button is currently pressed (any controller).
         */
        private static boolean isControllerButtonPressed(int button) {
            // Check all possible joystick slots (GLFW supports up to 16)
            for (int jid = GLFW.GLFW_JOYSTICK_1; jid <= GLFW.GLFW_JOYSTICK_LAST; jid++) {
                // Only joysticks GLFW recognises as gamepads are read.
                if (GLFW.glfwJoystickPresent(jid) && GLFW.glfwJoystickIsGamepad(jid)) {
                    ByteBuffer buttons = GLFW.glfwGetJoystickButtons(jid);
                    // A negative or out-of-range button index never reads as pressed.
                    if (buttons != null && button >= 0 && button < buttons.limit()) {
                        // The buttons array holds one byte per button, GLFW_PRESS when pressed
                        if (buttons.get(button) == GLFW.GLFW_PRESS) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        @SubscribeEvent
        public static void onRenderGui(RenderGuiEvent.Post event) {
            // Don't render HUD if any screen is open (e.g., chat, inventory, menu)
            Minecraft mc = Minecraft.getInstance();
            // Same guard as the tick handler, so effects are hidden whenever a screen is open.
            if (mc.screen != null || mc.player == null) return;

            TargetIndicatorRenderer.renderHUD(event.getGuiGraphics(), event.getPartialTick());
            // The false argument requests the partial tick without the game's pause freeze.
            BattleEffectsRenderer.render(event.getGuiGraphics(), event.getPartialTick().getGameTimeDeltaPartialTick(false));
        }

        private static void onQuickBattlePressed(Minecraft client) {
            LocalPlayer player = client.player;
            if (player == null) return;

            // Check if already in battle
            if (isPlayerInBattle()) {
                // true shows the message on the action bar rather than in chat.
                player.displayClientMessage(Component.translatable("quickbattle.error.in_battle"), true);
                return;
            }

            // Check cooldown
            int configCooldown = QuickBattleConfig.get().getCooldownTicks();
            // A configured cooldown of 0 disables the check even if the counter is still above
            // zero.
            if (configCooldown > 0 && cooldownTicks > 0) {
                player.displayClientMessage(Component.translatable("quickbattle.error.on_cooldown",
                    String.format("%.1f", cooldownTicks / 20.0)), true);
                return;
            }

            // Get target
            Entity target = PokemonTargeting.getNearestPokemon();

            if (target == null) {
                if (QuickBattleConfig.get().isAutoTargetMode()) {
                    player.displayClientMessage(Component.translatable("quickbattle.error.no_target_auto"), true);
                } else {
                    player.displayClientMessage(Component.translatable("quickbattle.error.no_target_raycast"), true);
                }
                return;
            }

            // Check if same Pokemon was recently targeted (within 5 seconds)
            if (target.getId() == lastTargetedPokemonId) {
                long currentTime = System.currentTimeMillis();
                // For example, a retry 3000 ms later is still blocked, while one after 5000 ms is
                // allowed again.
                if (currentTime - lastTargetedTime < POKEMON_LOCK_DURATION) {
                    return; // Silent block
                } else {
                    // 5 seconds passed, Pokemon can be targeted again
                    lastTargetedPokemonId = -1; // Reset lock
                }
            }

            // Check if Pokemon is being captured
            if (isPokemonBeingCaptured(target)) {
                player.displayClientMessage(Component.translatable("quickbattle.error.being_captured"), true);
                return;
            }

            // Check if first move is a status move (not allowed for battle initiation)
            if (TargetIndicatorRenderer.isFirstMoveStatus()) {
                player.displayClientMessage(Component.translatable("quickbattle.error.status_move"), true);
                return;
            }

            // Get selected slot
            int selectedSlot = getSelectedSlot();

            // Remember target for the lock
            lastTargetedPokemonId = target.getId();
            lastTargetedTime = System.currentTimeMillis();

            // Send packet to server
            PacketDistributor.sendToServer(new QuickBattleInitiatePacket(target.getId(), selectedSlot));

            // Set cooldown
            cooldownTicks = configCooldown;

            // Show feedback
            player.displayClientMessage(Component.translatable("quickbattle.initiated"), true);
        }

        /**
         * Check if player is currently in a battle.
         */
        private static boolean isPlayerInBattle() {
            try {
                // Reads Cobblemon's client state by reflection. Any failure counts as not in
                // battle, so the press goes ahead.
                Class<?> clientClass = Class.forName("com.cobblemon.mod.common.client.CobblemonClient");
                Field battleField = clientClass.getDeclaredField("battle");
                battleField.setAccessible(true);
                Object battle = battleField.get(null);
                return battle != null;
            } catch (Exception e) {
                return false;
            }
        }

        /**
         * Check if a Pokemon is busy (e.g. being captured).
         */
        private static boolean isPokemonBeingCaptured(Entity pokemon) {
            try {
                // Check Cobblemon's internal "isBusy" property
                Method isBusy = pokemon.getClass().getMethod("isBusy");
                Object result = isBusy.invoke(pokemon);
                // A non-Boolean result is treated as not busy.
                if (result instanceof Boolean busy && busy) {
                    return true;
                }
            } catch (Exception e) {
                // Method doesn't exist or can't be accessed
            }

            // If we can't detect it, assume it's NOT being captured
            return false;
        }

        private static int getSelectedSlot() {
            try {
                Class<?> clientClass = Class.forName("com.cobblemon.mod.common.client.CobblemonClient");
                Field storageField = clientClass.getDeclaredField("storage");
                storageField.setAccessible(true);
                Object storage = storageField.get(null);
                // -1 is sent unchanged to the server when no selected slot can be read.
                if (storage == null) return -1;
                Field selectedSlotField = storage.getClass().getDeclaredField("selectedSlot");
                selectedSlotField.setAccessible(true);
                return selectedSlotField.getInt(storage);
            } catch (Exception e) {
                return -1;
            }
        }
    }
}
