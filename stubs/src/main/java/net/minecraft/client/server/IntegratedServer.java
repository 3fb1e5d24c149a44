// Stand-in for the game, not the game: the server of a singleplayer world, its name and seed.
package net.minecraft.client.server;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.WorldData;

public class IntegratedServer {
    private final String levelName;
    private final ServerLevel overworld;

    public IntegratedServer(String levelName, long seed) {
        this.levelName = levelName;
        this.overworld = new ServerLevel(seed);
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public WorldData getWorldData() {
        return () -> levelName;
    }
}
