// Stand-in for Minecraft's Component (the stand-in host, see README): literal text, or a key resolved from the mod's en_us.json.
package net.minecraft.network.chat;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class Component {
    private static final Map<String, String> LANG = loadLang();
    private final String text;

    private Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) { return new Component(text); }

    /** An unknown key stands for itself, as in the game. */
    public static Component translatable(String key, Object... args) {
        Object[] plain = Arrays.stream(args).map(arg -> arg instanceof Component component ? component.getString() : arg).toArray();
        return new Component(String.format(LANG.getOrDefault(key, key), plain));
    }

    public String getString() { return text; }

    private static Map<String, String> loadLang() {
        try (Reader reader = new InputStreamReader(
                Component.class.getResourceAsStream("/assets/cobblemon_quick_battle/lang/en_us.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {}.getType());
        } catch (Exception e) {
            throw new IllegalStateException("The mod's lang file could not be read", e);
        }
    }
}
