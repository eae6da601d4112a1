// Stand-in for Cobblemon's DamageCategory (the stand-in host, see README).
package com.cobblemon.mod.common.api.moves.categories;

public enum DamageCategory {
    PHYSICAL, SPECIAL, STATUS;

    public String getName() { return name().toLowerCase(); }
}
