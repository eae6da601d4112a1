package quick.battle.config;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import org.lwjgl.glfw.GLFW;

import quick.battle.QuickBattleCommon;

/**
 * Settings kept as JSON in the config folder. Fields left out of the file keep their defaults.
 */
public class QuickBattleConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = QuickBattleCommon.MOD_ID + ".json";

    private static QuickBattleConfig instance = new QuickBattleConfig();
    private static Path configFile;

    // GLFW key code
    private int quickBattleKey = GLFW.GLFW_KEY_R;
    // GLFW gamepad button, negative = none
    private int controllerButton = -1;
    private int cooldownTicks = 60;
    // true: nearest wild Pokemon around the player; false: the one under the crosshair
    private boolean autoTargetMode = true;

    /**
     * Reads the file, or writes the defaults when there is none. A file that cannot be read
     * leaves the defaults in force and is not overwritten.
     */
    public static void load(Path configDir) {
        configFile = configDir.resolve(FILE_NAME);
        instance = new QuickBattleConfig();
        if (!Files.exists(configFile)) {
            instance.save();
            return;
        }
        try (Reader reader = Files.newBufferedReader(configFile)) {
            QuickBattleConfig loaded = GSON.fromJson(reader, QuickBattleConfig.class);
            if (loaded != null) {
                instance = loaded;
            }
        } catch (IOException | JsonParseException e) {
            QuickBattleCommon.LOGGER.warn("Could not read {}, using the defaults: {}", configFile, e.getMessage());
        }
    }

    public static QuickBattleConfig get() {
        return instance;
    }

    public void save() {
        try {
            Files.createDirectories(configFile.getParent());
            Files.writeString(configFile, GSON.toJson(this));
        } catch (IOException e) {
            QuickBattleCommon.LOGGER.warn("Could not write {}: {}", configFile, e.getMessage());
        }
    }

    public int getQuickBattleKey() {
        return quickBattleKey;
    }

    public void setQuickBattleKey(int quickBattleKey) {
        this.quickBattleKey = quickBattleKey;
    }

    public int getControllerButton() {
        return controllerButton;
    }

    public void setControllerButton(int controllerButton) {
        this.controllerButton = controllerButton;
    }

    public int getCooldownTicks() {
        return cooldownTicks;
    }

    public void setCooldownTicks(int cooldownTicks) {
        this.cooldownTicks = cooldownTicks;
    }

    public boolean isAutoTargetMode() {
        return autoTargetMode;
    }

    public void setAutoTargetMode(boolean autoTargetMode) {
        this.autoTargetMode = autoTargetMode;
    }
}
