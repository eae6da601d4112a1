// Stand-in for Cobblemon's client object (the stand-in host, see README): the battle the player is in, and its storage.
package com.cobblemon.mod.common.client;

import com.cobblemon.mod.common.client.storage.ClientStorageManager;

public class CobblemonClient {
    public static Object battle;
    public static final ClientStorageManager storage = new ClientStorageManager();
}
