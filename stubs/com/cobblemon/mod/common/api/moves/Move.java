// Stand-in for Cobblemon's Move (the stand-in host, see README).
package com.cobblemon.mod.common.api.moves;

import com.cobblemon.mod.common.api.moves.categories.DamageCategory;
import com.cobblemon.mod.common.api.types.ElementalType;

public record Move(String name, String type, DamageCategory category, int power) {
    public int getPower() { return power; }

    public ElementalType getType() { return new ElementalType(type); }

    public DamageCategory getDamageCategory() { return category; }
}
