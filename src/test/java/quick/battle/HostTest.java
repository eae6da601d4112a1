package quick.battle;

import java.awt.Robot;
import java.nio.file.Files;
import java.nio.file.Path;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

import quick.battle.config.QuickBattleConfig;
import quick.battle.network.QuickBattleResultPacket;
import standin.Launcher;

/**
 * Boots the stand-in host once, as its start does, with a config folder of its own.
 */
public abstract class HostTest {
    /**
     * A fire Pokemon whose fire move wins 95% of the time against the level 5 grass Pokemon of wild().
     */
    protected static final String CHARMANDER = """
        {"name": "Charmander", "level": 20, "types": ["fire"], "hp": 50, "specialAttack": 30,
         "moves": [{"name": "Ember", "type": "fire", "category": "SPECIAL", "power": 40}]}""";
    protected static Path configDir;
    private static Robot robot;

    @BeforeAll
    static void boot() throws Exception {
        if (configDir == null) {
            configDir = Files.createTempDirectory("quickbattle");
            System.setProperty("fml.configDir", configDir.toString());
            robot = new Robot();
        }
        Launcher.boot();
    }

    @BeforeEach
    void freshState() {
        QuickBattleConfig.load(configDir);
        QuickBattleConfig.get().setCooldownTicks(0);
        PacketDistributor.serverWork.clear();
        PacketDistributor.clientWork.clear();
        PacketDistributor.sent.clear();
        Minecraft.getInstance().getSoundManager().played.clear();
    }

    /**
     * A world whose player stands at the origin looking along +X, with this party and these wild Pokemon.
     */
    protected static void world(String party, String... wild) {
        Launcher.world("{\"party\": [" + party + "], \"wild\": [" + String.join(",", wild) + "]}");
    }

    protected static String wild(String name, double x, double z) {
        return "{\"pos\": [%s, 64, %s], \"pokemon\": {\"name\": \"%s\", \"types\": [\"grass\"], \"evYield\": {\"HP\": 2}}}"
            .formatted(x, z, name);
    }

    protected static PokemonEntity entity(String name) {
        for (Entity entity : Minecraft.getInstance().level.entitiesForRendering()) {
            if (entity instanceof PokemonEntity pokemon && pokemon.getPokemon().getDisplayName().getString().equals(name)) {
                return pokemon;
            }
        }
        return null;
    }

    protected static void ticks(int count) {
        for (int i = 0; i < count; i++) {
            Launcher.serverTick();
            Launcher.clientTick();
        }
    }

    /**
     * Holds the configured key down through the X server for one client tick.
     */
    protected static void pressKey() {
        int key = QuickBattleConfig.get().getQuickBattleKey();
        robot.keyPress(key);
        robot.delay(20);
        Launcher.clientTick();
        robot.keyRelease(key);
        robot.delay(20);
        Launcher.clientTick();
    }

    protected static QuickBattleResultPacket lastResult() {
        QuickBattleResultPacket last = null;
        for (Object payload : PacketDistributor.sent) {
            if (payload instanceof QuickBattleResultPacket result) {
                last = result;
            }
        }
        return last;
    }
}
