/*
 * Builds a centred column of buttons, each of which edits the shared QuickBattleConfig instance
 * directly and then relabels itself from the value now in the config. Nothing reaches the file
 * until Done calls save, so leaving by any other way keeps the edits in memory only. The key
 * button puts the screen into a waiting state, and keyPressed takes the next key as the new
 * binding instead of handling it normally.
 */
package quick.battle.client;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

import quick.battle.config.QuickBattleConfig;

/**
 * Changes the config in place; Done saves it and goes back to the parent screen.
 */
public class QuickBattleConfigScreen extends Screen {
    /**
     * One click adds one second (20 ticks), and past MAX_COOLDOWN (10 seconds) the value wraps to
     * 0, e.g. 180 -> 200 -> 0 -> 20.
     */
    private static final int COOLDOWN_STEP = 20;
    private static final int MAX_COOLDOWN = 200;

    private final Screen parent;
    private Button keyButton;
    /**
     * Set by a click on the key button and cleared by the very next keyPressed.
     */
    private boolean waitingForKey = false;

    public QuickBattleConfigScreen(Screen parent) {
        super(Component.translatable("quickbattle.config.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // The lambdas below capture this object; load replaces the instance, so a load while the
        // screen is open would leave these buttons editing an object that get no longer returns.
        QuickBattleConfig config = QuickBattleConfig.get();
        // Left edge of a 200-pixel-wide column centred on the screen.
        int x = width / 2 - 100;

        keyButton = addRenderableWidget(Button.builder(keyLabel(), button -> {
            waitingForKey = true;
            button.setMessage(Component.translatable("quickbattle.config.key.waiting"));
        }).bounds(x, 40, 200, 20).build());

        addRenderableWidget(Button.builder(controllerLabel(), button -> {
            // Cycles none, then every GLFW gamepad button, then none again.
            int next = config.getControllerButton() + 1;
            config.setControllerButton(next > GLFW.GLFW_GAMEPAD_BUTTON_LAST ? -1 : next);
            button.setMessage(controllerLabel());
        }).bounds(x, 65, 200, 20).build());

        addRenderableWidget(Button.builder(cooldownLabel(), button -> {
            int next = config.getCooldownTicks() + COOLDOWN_STEP;
            // The value wraps only when the sum passes 200, so 200 itself is reachable; a value
            // from the file that is not a multiple of 20 keeps its offset, e.g. 70 -> 90.
            config.setCooldownTicks(next > MAX_COOLDOWN ? 0 : next);
            button.setMessage(cooldownLabel());
        }).bounds(x, 90, 200, 20).build());

        addRenderableWidget(Button.builder(targetModeLabel(), button -> {
            config.setAutoTargetMode(!config.isAutoTargetMode());
            button.setMessage(targetModeLabel());
        }).bounds(x, 115, 200, 20).build());

        addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> {
            // Only this button writes the edits, to the file path set by the last load.
            config.save();
            minecraft.setScreen(parent);
        }).bounds(x, height - 30, 200, 20).build());
    }

    /**
     * While waiting, the next key pressed becomes the quick battle key.
     */
    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!waitingForKey) {
            // When not waiting, the press gets the normal screen handling.
            return super.keyPressed(keyCode, scanCode, modifiers);
        }
        // Only the raw GLFW key code is stored; scanCode and modifiers are dropped, so a
        // combination binds just its main key.
        QuickBattleConfig.get().setQuickBattleKey(keyCode);
        waitingForKey = false;
        keyButton.setMessage(keyLabel());
        // Returning true marks the press as handled, so it goes no further.
        return true;
    }

    private static Component keyLabel() {
        int key = QuickBattleConfig.get().getQuickBattleKey();
        // glfwGetKeyName returns null for keys without a printable name, such as arrow or function
        // keys; the numeric code is shown instead.
        String name = GLFW.glfwGetKeyName(key, 0);
        return Component.translatable("quickbattle.config.key", name != null ? name.toUpperCase() : String.valueOf(key));
    }

    private static Component controllerLabel() {
        // A negative value means no button and shows the none text; any other value shows the
        // gamepad button index.
        int button = QuickBattleConfig.get().getControllerButton();
        return Component.translatable("quickbattle.config.controller",
            button < 0 ? Component.translatable("quickbattle.config.none") : String.valueOf(button));
    }

    private static Component cooldownLabel() {
        // Ticks are shown as seconds with one decimal, e.g. 60 -> 3.0.
        return Component.translatable("quickbattle.config.cooldown",
            String.format("%.1f", QuickBattleConfig.get().getCooldownTicks() / 20.0));
    }

    private static Component targetModeLabel() {
        return Component.translatable("quickbattle.config.target_mode", Component.translatable(
            QuickBattleConfig.get().isAutoTargetMode() ? "quickbattle.config.auto" : "quickbattle.config.raycast"));
    }
}
