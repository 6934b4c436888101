// Stand-in for Minecraft's PlayerList (the host): login, logout and respawn.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerPlayer getPlayer(UUID uuid) {
        for (ServerPlayer player : players) {
            if (player.getUUID().equals(uuid)) return player;
        }
        return null;
    }

    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        player.serverLevel().addFreshEntity(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public void remove(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.serverLevel().removeEntity(player);
        players.remove(player);
    }

    /** A new player object after death: same id, UUID and connection; copyOnDeath attachments carried over. */
    public ServerPlayer respawn(ServerPlayer dead) {
        // No respawn or clone event is posted here, unlike the game with NeoForge.
        ServerPlayer player = new ServerPlayer(dead.serverLevel());
        player.setId(dead.getId());
        player.setUUID(dead.getUUID());
        player.connection = dead.connection;
        player.copyAttachmentsOnDeath(dead);
        dead.serverLevel().removeEntity(dead);
        players.set(players.indexOf(dead), player);
        player.serverLevel().addFreshEntity(player);
        return player;
    }
}
