package quick.battle.neoforge;

import net.neoforged.fml.ModLoadingContext;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import quick.battle.client.QuickBattleConfigScreen;

/**
 * Client-only setup, kept apart so a dedicated server never loads screen classes.
 */
public class QuickBattleNeoForgeClientSetup {

    /**
     * Lets NeoForge's mod list open the config screen; must run while this mod is being constructed.
     */
    public static void registerConfigScreen() {
        ModLoadingContext.get().getActiveContainer().registerExtensionPoint(IConfigScreenFactory.class,
            (container, parent) -> new QuickBattleConfigScreen(parent));
    }
}
