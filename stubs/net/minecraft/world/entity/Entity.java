// Stand-in for Minecraft's Entity (the host), with NeoForge's attachments and persistent data.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final EntityType<?> type;
    private final Level level;
    private int id = NEXT_ID.getAndIncrement();
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot, xRot;
    public float yRotO, xRotO;
    public boolean noPhysics, hasImpulse, horizontalCollision, verticalCollision;
    private boolean onGround, noGravity, invulnerable, sprinting, swimming, removed;
    private Pose pose = Pose.STANDING;
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData = new SynchedEntityData();
    private final CompoundTag persistentData = new CompoundTag();
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public RandomSource getRandom() { return random; }
    public SynchedEntityData getEntityData() { return entityData; }
    public CompoundTag getPersistentData() { return persistentData; }
    public DamageSources damageSources() { return level.damageSources(); }

    public MinecraftServer getServer() {
        return level instanceof ServerLevel serverLevel ? serverLevel.getServer() : null;
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public double getY(double scale) { return y + getBbHeight() * scale; }
    /**
     * Eye height is always 0.85 of the box height here, while Minecraft takes it from each type's
     * dimensions, so the player's eyes sit at 1.62 rather than 1.53.
     */
    public double getEyeY() { return y + getBbHeight() * 0.85; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public Vec3 getEyePosition() { return new Vec3(x, getEyeY(), z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public float getBbWidth() { return type.getWidth(); }
    public float getBbHeight() { return type.getHeight(); }

    public AABB getBoundingBox() {
        double half = getBbWidth() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + getBbHeight(), z + half);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void teleportTo(double x, double y, double z) {
        setPos(x, y, z);
    }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }
    public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }

    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    public Vec3 getLookAngle() { return Vec3.directionFromRotation(xRot, yRot); }
    /**
     * partialTick is ignored here, while Minecraft blends the previous and current rotations by
     * it.
     */
    public Vec3 getViewVector(float partialTick) { return getLookAngle(); }

    public boolean onGround() { return onGround; }
    public boolean isNoGravity() { return noGravity; }
    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }
    public boolean isInvulnerable() { return invulnerable; }
    public void setInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }
    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }
    public void setSwimming(boolean swimming) { this.swimming = swimming; }
    public Pose getPose() { return pose; }
    public void setPose(Pose pose) { this.pose = pose; }

    public boolean isInWater() {
        return level.getBlockState(blockPosition()).is(Blocks.WATER);
    }

    public boolean isInWaterOrRain() {
        return isInWater() || level.isRainingAt(blockPosition()) || level.isRainingAt(BlockPos.containing(x, getBoundingBox().maxY, z));
    }

    public boolean isAlive() { return !removed; }
    public boolean isRemoved() { return removed; }

    public void discard() {
        removed = true;
        level.removeEntity(this);
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        // The sound source is always NEUTRAL here and silent entities still play, while Minecraft
        // uses the entity's own source and plays nothing when it is silent.
        level.playSound(null, x, y, z, sound, SoundSource.NEUTRAL, volume, pitch);
    }

    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    public ItemEntity spawnAtLocation(ItemStack stack) {
        if (stack.isEmpty()) return null;
        // No pickup delay is set here and the client side spawns items too, while Minecraft gives
        // the dropped item its default pickup delay and returns null on the client.
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        level.addFreshEntity(item);
        return item;
    }

    public ItemEntity spawnAtLocation(ItemLike item) {
        return spawnAtLocation(new ItemStack(item));
    }

    public void playerTouch(Player player) {
    }

    /** The first block with a shape along the look, up to the given distance. */
    public HitResult pick(double distance, float partialTick, boolean fluids) {
        Vec3 from = getEyePosition(), look = getViewVector(partialTick);
        BlockPos previous = BlockPos.containing(from.x, from.y, from.z);
        // The fluids flag is ignored here and blocks are found by 0.05 steps that test whole cells
        // for a non-empty shape, while Minecraft clips the ray exactly against shapes and, when
        // asked, fluids.
        for (double d = 0; d <= distance; d += 0.05) {
            Vec3 p = from.add(look.scale(d));
            BlockPos pos = BlockPos.containing(p.x, p.y, p.z);
            if (!pos.equals(previous)) {
                if (!level.getBlockState(pos).getCollisionShape(level, pos).isEmpty()) {
                    return new BlockHitResult(pos, Direction.fromDelta(previous.getX() - pos.getX(), previous.getY() - pos.getY(), previous.getZ() - pos.getZ()), false);
                }
                previous = pos;
            }
        }
        return new BlockHitResult(previous, Direction.UP, true);
    }

    // --- NeoForge data attachments ---

    public <T> boolean hasData(Supplier<AttachmentType<T>> type) {
        return attachments.containsKey(type.get());
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(Supplier<AttachmentType<T>> type) {
        return (T) attachments.computeIfAbsent(type.get(), t -> t.defaultValue());
    }

    public <T> void setData(Supplier<AttachmentType<T>> type, T value) {
        attachments.put(type.get(), value);
    }

    /** Host: the attachments that have a codec, encoded under their registry ids. */
    @SuppressWarnings("unchecked")
    public Map<ResourceLocation, Object> serializeAttachments() {
        Map<ResourceLocation, Object> saved = new HashMap<>();
        attachments.forEach((type, value) -> {
            if (type.codec() != null) {
                saved.put(NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type), ((AttachmentType<Object>) type).codec().encode(value));
            }
        });
        return saved;
    }

    /** Host: reads back what serializeAttachments wrote; malformed data throws. */
    public void deserializeAttachments(Map<ResourceLocation, Object> saved) {
        saved.forEach((id, data) -> {
            AttachmentType<?> type = NeoForgeRegistries.ATTACHMENT_TYPES.get(id);
            attachments.put(type, type.codec().decode(data));
        });
    }

    /** Host: on respawn the new player takes the attachments marked copyOnDeath. */
    public void copyAttachmentsOnDeath(Entity from) {
        from.attachments.forEach((type, value) -> {
            if (type.copyOnDeath()) attachments.put(type, value);
        });
    }

    // --- Host physics: gravity, landing on and walking into motion-blocking blocks ---

    protected double getDefaultGravity() {
        return 0.0;
    }

    protected double maxUpStep() {
        return 0.0;
    }

    /**
     * Gravity, movement and drag run in the base tick here, while Minecraft's Entity.tick does
     * none of these and leaves movement to each subclass.
     */
    public void tick() {
        Vec3 motion = deltaMovement;
        if (!noGravity) motion = motion.add(0, -getDefaultGravity() * (isInWater() ? 0.25 : 1), 0);
        move(motion);
        double friction = onGround ? 0.546 : 0.91, drag = isInWater() ? 0.8 : 0.98;
        deltaMovement = deltaMovement.multiply(friction, drag, friction);
    }

    public void move(Vec3 motion) {
        if (noPhysics) {
            setPos(x + motion.x, y + motion.y, z + motion.z);
            return;
        }
        // Only points on the entity's vertical centre line are tested against whole
        // motion-blocking cells here, while Minecraft collides the full bounding box with the
        // blocks' shapes.
        double mx = motion.x, my = motion.y, mz = motion.z, ny = y + my;
        verticalCollision = horizontalCollision = false;
        if (my <= 0 && blocked(x, ny - 1.0E-4, z)) {
            ny = Math.floor(ny - 1.0E-4) + 1;
            my = 0;
            verticalCollision = true;
        } else if (my > 0 && blocked(x, ny + getBbHeight(), z)) {
            ny = y;
            my = 0;
            verticalCollision = true;
        }
        onGround = verticalCollision && motion.y <= 0;
        double nx = x + mx, nz = z + mz;
        if ((mx != 0 || mz != 0) && collidesAt(nx, ny, nz)) {
            double stepY = Math.floor(ny) + 1;
            if (onGround && maxUpStep() >= stepY - ny && !collidesAt(nx, stepY, nz)) {
                ny = stepY;
            } else {
                nx = x;
                nz = z;
                mx = mz = 0;
                horizontalCollision = true;
            }
        }
        setPos(nx, ny, nz);
        deltaMovement = new Vec3(mx, my, mz);
    }

    protected boolean collidesAt(double px, double py, double pz) {
        for (double dy = 0; dy < getBbHeight(); dy += 1) {
            if (blocked(px, py + dy, pz)) return true;
        }
        return blocked(px, py + getBbHeight() - 1.0E-3, pz);
    }

    private boolean blocked(double px, double py, double pz) {
        return level.getBlockState(BlockPos.containing(px, py, pz)).blocksMotion();
    }
}
