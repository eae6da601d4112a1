// Stand-in for Minecraft's DeltaTracker (the stand-in host, see README).
package net.minecraft.client;

public interface DeltaTracker {
    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
