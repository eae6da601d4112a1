// Stand-in for Minecraft's ClientLevel (the stand-in host, see README): the server level's entities, as the client sees them.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ServerLevel server) {
        super(server);
    }

    public Iterable<Entity> entitiesForRendering() {
        return entities.values().stream().filter(Entity::isAlive).toList();
    }
}
