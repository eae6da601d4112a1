// Stand-in for Cobblemon's PlayerPartyStore (the stand-in host, see README): up to six Pokemon by slot.
package com.cobblemon.mod.common.api.storage.party;

import java.util.ArrayList;
import java.util.List;

import com.cobblemon.mod.common.pokemon.Pokemon;

public class PlayerPartyStore {
    private final List<Pokemon> slots = new ArrayList<>();

    /** An empty or unknown slot holds null. */
    public Pokemon get(int slot) { return slot >= 0 && slot < slots.size() ? slots.get(slot) : null; }

    public boolean add(Pokemon pokemon) {
        if (slots.size() >= 6) return false;
        pokemon.setStore(this);
        return slots.add(pokemon);
    }

    @Override
    public String toString() { return slots.toString(); }
}
