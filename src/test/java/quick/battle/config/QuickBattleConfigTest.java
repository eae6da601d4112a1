/*
 * Checks the quick-battle config against its JSON file and its settings screen. One test loads an
 * empty folder so the defaults get written, reads back values written by hand, then feeds text
 * that is not JSON and expects the defaults back with the file left as it was. The other opens the
 * screen through the mod's registered IConfigScreenFactory, presses its buttons in order, and
 * reads the saved file once Done has returned to the parent screen. closeScreen clears the
 * client's open screen after each test, so the next test starts with none.
 */
package quick.battle.config;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

import quick.battle.HostTest;

class QuickBattleConfigTest extends HostTest {
    /**
     * JUnit gives each test a fresh empty folder, so the first load always finds no config file.
     */
    @TempDir
    Path dir;

    @AfterEach
    void closeScreen() {
        Minecraft.getInstance().setScreen(null);
    }

    @Test
    void fileRoundTripAndUnparsableFile() throws Exception {
        Path file = dir.resolve("cobblemon_quick_battle.json");
        QuickBattleConfig.load(dir);
        assertTrue(Files.exists(file), "defaults are written");
        // Key 71 and cooldown 15 differ from the defaults checked further down (key R, cooldown
        // 60), so reading them back shows the file was parsed.
        Files.writeString(file, "{\"quickBattleKey\": 71, \"controllerButton\": 3, \"cooldownTicks\": 15, \"autoTargetMode\": false}");
        QuickBattleConfig.load(dir);
        QuickBattleConfig config = QuickBattleConfig.get();
        assertEquals(71, config.getQuickBattleKey());
        assertEquals(3, config.getControllerButton());
        assertEquals(15, config.getCooldownTicks());
        assertFalse(config.isAutoTargetMode());

        Files.writeString(file, "{ not json");
        QuickBattleConfig.load(dir);
        // A parse failure falls back to the defaults rather than keeping the values loaded just
        // before.
        assertEquals(GLFW.GLFW_KEY_R, QuickBattleConfig.get().getQuickBattleKey());
        assertEquals(60, QuickBattleConfig.get().getCooldownTicks());
        assertEquals("{ not json", Files.readString(file), "an unreadable file is left alone");
    }

    @Test
    void screenFromRegisteredFactorySavesOnDone() throws Exception {
        QuickBattleConfig.load(dir);
        Minecraft minecraft = Minecraft.getInstance();
        Screen parent = new Screen(Component.literal("Mods")) { };
        ModContainer container = ModLoadingContext.get().getActiveContainer();
        Screen screen = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, parent);
        minecraft.setScreen(screen);

        // Children are looked up by the order in which the screen adds them, so reordering its
        // buttons breaks these indexes; index 4 saves and returns to the parent.
        Button key = screen.children().get(0);
        // Pressing the key button makes the screen wait for a key, which shows as the prompt text,
        // and keyPressed then stores G.
        key.onPress();
        assertEquals("Quick battle key: > press a key <", key.getMessage().getString());
        screen.keyPressed(GLFW.GLFW_KEY_G, 0, 0);
        assertEquals("Quick battle key: G", key.getMessage().getString());
        // Each of the next three buttons is pressed once; starting from the defaults, the saved
        // file then shows cooldown 60 raised to 80 and targeting moved to the crosshair.
        screen.children().get(1).onPress();
        screen.children().get(2).onPress();
        screen.children().get(3).onPress();
        assertEquals("Targeting: Under the crosshair", screen.children().get(3).getMessage().getString());
        screen.children().get(4).onPress();

        assertSame(parent, minecraft.screen);
        JsonObject saved = JsonParser.parseString(Files.readString(dir.resolve("cobblemon_quick_battle.json"))).getAsJsonObject();
        assertEquals(GLFW.GLFW_KEY_G, saved.get("quickBattleKey").getAsInt());
        assertEquals(0, saved.get("controllerButton").getAsInt());
        assertEquals(80, saved.get("cooldownTicks").getAsInt());
        assertFalse(saved.get("autoTargetMode").getAsBoolean());
    }
}
