// Stand-in for Cobblemon's client storage (the stand-in host, see README): the party as its client sees it.
package com.cobblemon.mod.common.client.storage;

import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;

public class ClientStorageManager {
    public int selectedSlot;
    public PlayerPartyStore myParty = new PlayerPartyStore();

    public PlayerPartyStore getMyParty() { return myParty; }
}
