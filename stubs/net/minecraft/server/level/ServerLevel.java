// Stand-in for Minecraft's ServerLevel (the stand-in host, see README): moves every mob along its path each tick.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel() {
        super(null);
    }

    public void tick() {
        for (Entity entity : List.copyOf(entities.values())) {
            if (entity instanceof Mob mob && mob.isAlive()) mob.getNavigation().tick();
        }
    }
}
