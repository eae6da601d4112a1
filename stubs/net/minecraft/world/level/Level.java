// Stand-in for Minecraft's Level (the stand-in host, see README): the entities by id.
package net.minecraft.world.level;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;

public class Level {
    protected final Map<Integer, Entity> entities;

    /** A level made with another one sees the same entities, as a client sees the server's. */
    protected Level(Level sameEntitiesAs) {
        entities = sameEntitiesAs == null ? new LinkedHashMap<>() : sameEntitiesAs.entities;
    }

    public Entity getEntity(int id) {
        Entity entity = entities.get(id);
        return entity != null && entity.isAlive() ? entity : null;
    }

    public boolean addFreshEntity(Entity entity) {
        entities.put(entity.getId(), entity);
        return true;
    }
}
