// Stand-in for Minecraft's PathNavigation (the stand-in host, see README): walks straight to its goal, a step each server tick.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    /** Blocks walked in a tick at speed modifier 1. */
    private static final double BLOCKS_PER_TICK = 0.15;
    private final Mob mob;
    private Vec3 goal;
    private double speed;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean moveTo(double x, double y, double z, double speed) {
        goal = new Vec3(x, y, z);
        this.speed = speed;
        return true;
    }

    public void stop() { goal = null; }

    /** Called by the stand-in ServerLevel once a tick. */
    public void tick() {
        if (goal == null) return;
        Vec3 toGoal = goal.subtract(mob.position());
        double step = BLOCKS_PER_TICK * speed;
        Vec3 next = toGoal.length() <= step ? goal : mob.position().add(toGoal.normalize().scale(step));
        mob.teleportTo(next.x, next.y, next.z);
    }
}
