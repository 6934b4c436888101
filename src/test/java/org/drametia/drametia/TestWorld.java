/*
 * Gives each test a ready world: the mod loaded, an 81 by 81 grass floor at y 63, and one player
 * placed on the server and joined by the client. It also offers spawning, paired client/server
 * ticking and a read of the player's controlled entity id.
 */
package org.drametia.drametia;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.ModLoader;

import org.drametia.drametia.data.ModAttachments;

/** A loaded mod, a flat grass world at y 63 and one player, joined by the client. */
public class TestWorld {
    /**
     * Field initializers run before the constructor body, so the server, level and player exist
     * before the mod is loaded.
     */
    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = server.overworld();
    public final ServerPlayer player = new ServerPlayer(level);
    public final Minecraft mc = Minecraft.getInstance();

    public TestWorld() {
        try {
            ModLoader.load("drametia");
        } catch (Exception e) {
            // Load errors are rethrown unchecked, so tests can write `new TestWorld()` in a field
            // initializer.
            throw new IllegalStateException(e);
        }
        // `Minecraft.getInstance()` is shared across instances, so a player left joined by an
        // earlier world is disconnected before the new one joins.
        if (mc.player != null) mc.disconnect();
        // The range -40..40 is inclusive, giving 81 blocks per side.
        for (int x = -40; x <= 40; x++) {
            for (int z = -40; z <= 40; z++) level.setBlock(new BlockPos(x, 63, z), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
        }
        player.setPos(0.5, 64, 0.5);
        server.getPlayerList().placeNewPlayer(player);
        mc.join(player);
    }

    /**
     * The entity is positioned before it is added to the level.
     */
    public <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        T entity = type.create(level);
        entity.setPos(x, y, z);
        level.addFreshEntity(entity);
        return entity;
    }

    /** Client tick, then server tick, as the game runs them. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            mc.tick();
            level.tick();
        }
    }

    public int controlledId() {
        // -1 means no mob is controlled.
        return player.getData(ModAttachments.PLAYER_CONTROL).controlledEntityId();
    }
}
