// Stand-in for Minecraft's LookControl (the stand-in host, see README): turns the mob toward an entity at once.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    private final Mob mob;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    public void setLookAt(Entity entity, float maxYRotSpeed, float maxXRotSpeed) { mob.lookAt(entity.getEyePosition()); }
}
