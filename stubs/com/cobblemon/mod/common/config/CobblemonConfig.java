// Stand-in for Cobblemon's config (the stand-in host, see README).
package com.cobblemon.mod.common.config;

public class CobblemonConfig {
    private float experienceMultiplier = 1.0F;

    public float getExperienceMultiplier() { return experienceMultiplier; }
}
