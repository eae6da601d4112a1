// Stand-in for Cobblemon's ElementalType (the stand-in host, see README): types with the same name are equal.
package com.cobblemon.mod.common.api.types;

public record ElementalType(String name) {
    public String getName() { return name; }
}
