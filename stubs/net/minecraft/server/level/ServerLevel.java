// Stand-in for Minecraft's ServerLevel (the host): ticks entities and tells players what they start tracking.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }
    public ServerChunkCache getChunkSource() { return chunkSource; }

    public List<ServerPlayer> players() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : entities.values()) {
            if (entity instanceof ServerPlayer player) players.add(player);
        }
        return players;
    }

    /** Every player of the level tracks every entity of it. */
    @Override
    public boolean addFreshEntity(Entity entity) {
        super.addFreshEntity(entity);
        for (ServerPlayer player : players()) {
            if (player == entity) continue;
            NeoForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, entity));
            if (entity instanceof ServerPlayer joined) NeoForge.EVENT_BUS.post(new PlayerEvent.StartTracking(joined, player));
        }
        // Always true here; the game returns false when the entity could not be added.
        return true;
    }

    /**
     * Sends nothing and counts every player; the game counts only players in range that got the
     * packet.
     */
    public int sendParticles(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        return players().size();
    }

    public void tick() {
        for (Entity entity : getAllEntities()) {
            if (getEntity(entity.getId()) != entity) continue;
            entity.tick();
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
        }
    }
}
