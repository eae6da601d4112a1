// Stand-in for Cobblemon's Cobblemon object (the stand-in host, see README): its storage and config.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.api.storage.PokemonStoreManager;
import com.cobblemon.mod.common.config.CobblemonConfig;

public class Cobblemon {
    public static final Cobblemon INSTANCE = new Cobblemon();
    private final PokemonStoreManager storage = new PokemonStoreManager();
    private final CobblemonConfig config = new CobblemonConfig();

    public PokemonStoreManager getStorage() { return storage; }

    public CobblemonConfig getConfig() { return config; }
}
