// Stand-in for Minecraft's Projectile (the host): owner, shooting, flight and entity hits.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    /** Host: starts at the shooter's eyes, as the vanilla projectiles made by a mob do. */
    protected Projectile(EntityType<? extends Projectile> type, Level level, Entity owner) {
        this(type, level);
        setOwner(owner);
        setPos(owner.getX(), owner.getEyeY() - 0.1, owner.getZ());
    }

    public Entity getOwner() { return owner; }
    public void setOwner(Entity owner) { this.owner = owner; }

    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        // Minecraft spreads each axis by a triangular random within ±0.0172275×inaccuracy, twice
        // the width of this uniform ±0.5×that.
        Vec3 spread = new Vec3(random.nextDouble() - 0.5, random.nextDouble() - 0.5, random.nextDouble() - 0.5).scale(0.0172275 * inaccuracy);
        Vec3 motion = new Vec3(x, y, z).normalize().add(spread).scale(velocity);
        setDeltaMovement(motion);
        setYRot((float) Math.toDegrees(Math.atan2(motion.x, motion.z)));
        setXRot((float) Math.toDegrees(Math.atan2(motion.y, motion.horizontalDistance())));
    }

    public void shootFromRotation(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        Vec3 direction = Vec3.directionFromRotation(xRot + roll, yRot);
        shoot(direction.x, direction.y, direction.z, velocity, inaccuracy);
        Vec3 own = shooter.getDeltaMovement();
        setDeltaMovement(getDeltaMovement().add(own.x, shooter.onGround() ? 0 : own.y, own.z));
    }

    protected boolean canHitEntity(Entity entity) {
        // Minecraft also lets projectiles hit non-living pickable entities and excludes
        // spectators.
        return entity != owner && entity instanceof LivingEntity && entity.isAlive();
    }

    protected void onHitEntity(EntityHitResult result) {
    }

    protected void onHitBlock() {
        discard();
    }

    @Override
    protected double getDefaultGravity() {
        return 0.03;
    }

    @Override
    public void tick() {
        Vec3 from = position(), motion = getDeltaMovement();
        EntityHitResult hit = ProjectileUtil.getEntityHitResult(level(), this, from, from.add(motion),
                getBoundingBox().expandTowards(motion).inflate(1.0), this::canHitEntity);
        if (hit != null) {
            onHitEntity(hit);
            return;
        }
        move(motion);
        if (horizontalCollision || verticalCollision) {
            onHitBlock();
        } else {
            // Minecraft's drag drops to 0.8 in water, but here it is always 0.99.
            setDeltaMovement(getDeltaMovement().scale(0.99).add(0, isNoGravity() ? 0 : -getDefaultGravity(), 0));
        }
    }
}
