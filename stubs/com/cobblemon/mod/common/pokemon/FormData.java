// Stand-in for Cobblemon's FormData (the stand-in host, see README).
package com.cobblemon.mod.common.pokemon;

import java.util.Map;

import com.cobblemon.mod.common.api.pokemon.stats.Stats;

public record FormData(Map<Stats, Integer> evYield) {
    public Map<Stats, Integer> getEvYield() { return evYield; }
}
