// Stand-in for Minecraft's Entity (the stand-in host, see README): an id, a place in a level and a look direction.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static int nextId = 1;
    private final int id = nextId++;
    private final UUID uuid = UUID.randomUUID();
    protected final Level level;
    protected double eyeHeight = 0.5;
    private Vec3 position = new Vec3(0, 0, 0);
    private Vec3 lookAngle = new Vec3(1, 0, 0);
    private boolean removed;

    public Entity(Level level) {
        this.level = level;
    }

    public int getId() { return id; }

    public UUID getUUID() { return uuid; }

    public Vec3 position() { return position; }

    public Vec3 getEyePosition() { return position.add(0, eyeHeight, 0); }

    public Vec3 getLookAngle() { return lookAngle; }

    public float distanceTo(Entity other) { return (float) position.distanceTo(other.position); }

    public boolean isAlive() { return !removed; }

    public void discard() { removed = true; }

    public void teleportTo(double x, double y, double z) { position = new Vec3(x, y, z); }

    /** Turns the eyes toward a point. */
    public void lookAt(Vec3 point) { lookAngle = point.subtract(getEyePosition()).normalize(); }
}
