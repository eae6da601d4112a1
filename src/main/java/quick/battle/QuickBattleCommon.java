/*
 * Holds the mod id and the shared logger used across the mod; init only writes a startup message
 * to that logger.
 */
package quick.battle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QuickBattleCommon {
    public static final String MOD_ID = "cobblemon_quick_battle";
    public static final Logger LOGGER = LoggerFactory.getLogger("Cobblemon Quick Battle");

    public static void init() {
        LOGGER.info("Initializing Cobblemon Quick Battle mod");
    }
}
