// Stand-in for Cobblemon's EVs (the stand-in host, see README).
package com.cobblemon.mod.common.pokemon;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

import com.cobblemon.mod.common.api.pokemon.stats.Stats;

public class EVs {
    private final Map<Stats, Integer> values = new EnumMap<>(Stats.class);

    public int get(Stats stat) { return values.getOrDefault(stat, 0); }

    /**
     * This stub has no cap; Cobblemon caps each stat at 252 and the total at 510.
     */
    public void add(Stats stat, int amount) { values.merge(stat, amount, Integer::sum); }

    @Override
    public String toString() { return Arrays.toString(Arrays.stream(Stats.values()).mapToInt(this::get).toArray()); }
}
