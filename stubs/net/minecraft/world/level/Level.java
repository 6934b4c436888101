// Stand-in for Minecraft's Level (the host): entities by id, blocks (air by default), rain and build limits.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Level implements BlockGetter {
    public final boolean isClientSide;
    protected final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final DamageSources damageSources = new DamageSources();
    /** Host: the sounds played, in order, as a listening client would hear them. */
    public final List<SoundEvent> playedSounds = new ArrayList<>();
    private boolean raining;

    protected Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public boolean isClientSide() { return isClientSide; }
    public DamageSources damageSources() { return damageSources; }
    /**
     * These limits are fixed, where Minecraft reads them from the dimension type.
     */
    public int getMinBuildHeight() { return -64; }
    public int getMaxBuildHeight() { return 320; }
    public void setRaining(boolean raining) { this.raining = raining; }

    public Entity getEntity(int id) {
        return entities.get(id);
    }

    public List<Entity> getAllEntities() {
        return new ArrayList<>(entities.values());
    }

    public Player getPlayerByUUID(UUID uuid) {
        for (Entity entity : entities.values()) {
            if (entity instanceof Player player && player.getUUID().equals(uuid)) return player;
        }
        return null;
    }

    public boolean addFreshEntity(Entity entity) {
        entities.put(entity.getId(), entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity.getId(), entity);
    }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        return getEntitiesOfClass(Entity.class, box, e -> e != except && filter.test(e));
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : getAllEntities()) {
            if (type.isInstance(entity) && entity.getBoundingBox().intersects(box) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /**
     * Ignores the flags and always returns true; Minecraft returns false outside the build height
     * or when the state is unchanged.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos.immutable(), state);
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    /** The y just above the highest motion-blocking block of the column. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        for (int y = getMaxBuildHeight() - 1; y >= getMinBuildHeight(); y--) {
            if (getBlockState(new BlockPos(x, y, z)).blocksMotion()) return y + 1;
        }
        return getMinBuildHeight();
    }

    public boolean isRainingAt(BlockPos pos) {
        return raining && pos.getY() >= getHeight(Heightmap.Types.MOTION_BLOCKING, pos.getX(), pos.getZ());
    }

    /**
     * Records every sound, ignoring the position, volume, pitch and the excluded player; Minecraft
     * does not send the sound to that player.
     */
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(sound);
    }

    /** Hurts the living entities within twice the radius, less with distance, as the game's formula. */
    public void explode(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        Vec3 centre = new Vec3(x, y, z);
        double reach = radius * 2.0;
        for (LivingEntity entity : getEntitiesOfClass(LivingEntity.class, new AABB(x, y, z, x, y, z).inflate(reach), e -> e != source)) {
            double impact = 1.0 - entity.position().distanceTo(centre) / reach;
            if (impact > 0) {
                entity.hurt(damageSources.explosion(source, source), (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0));
            }
        }
    }

    /**
     * These bodies are empty, so no break progress, level event or entity event is sent, unlike
     * Minecraft.
     */
    public void destroyBlockProgress(int breakerId, BlockPos pos, int progress) {}
    public void levelEvent(int type, BlockPos pos, int data) {}
    public void broadcastEntityEvent(Entity entity, byte event) {}

    public enum ExplosionInteraction { MOB }
}
