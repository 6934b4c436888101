// Stand-in for Minecraft's LivingEntity (the host): health, effects, attributes, hands, item use, walking.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public abstract class LivingEntity extends Entity {
    public float xxa, zza;
    public float yBodyRot, yBodyRotO, yHeadRot, yHeadRotO;
    private final AttributeMap attributes = new AttributeMap();
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health = 20.0F;
    private float speed;
    protected boolean jumping;
    public boolean swinging;
    /** The game keeps each entity twice, on the server and on the client: their item use runs apart. */
    private final ItemUse serverUse = new ItemUse(), clientUse = new ItemUse();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes.add(Attributes.MOVEMENT_SPEED, 0.7);
        attributes.add(Attributes.STEP_HEIGHT, 0.6);
    }

    public float getHealth() { return health; }
    public boolean isDeadOrDying() { return health <= 0; }

    @Override
    public boolean isAlive() {
        return !isRemoved() && health > 0;
    }

    public AttributeMap getAttributes() { return attributes; }
    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.getInstance(attribute); }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return attributes.getInstance(attribute).getValue();
    }

    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect); }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect); }

    public boolean addEffect(MobEffectInstance instance) {
        // Any effect already held is replaced outright here, while Minecraft merges the new
        // instance into the old one, keeping the higher amplifier or longer duration, and can
        // refuse an effect the entity cannot take.
        removeEffect(instance.getEffect());
        activeEffects.put(instance.getEffect(), instance);
        instance.getEffect().value().addAttributeModifiers(attributes, instance.getAmplifier());
        return true;
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed != null) effect.value().removeAttributeModifiers(attributes);
        return removed != null;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    private ItemUse use() {
        return Minecraft.getInstance().isSameThread() ? clientUse : serverUse;
    }

    public boolean isUsingItem() { return !use().item.isEmpty(); }

    /** What the server starts or stops is synced to the client; the client's own calls stay there. */
    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        ItemUse use = use();
        if (!stack.isEmpty() && !isUsingItem()) {
            use.item = stack;
            use.remaining = stack.getUseDuration(this);
            if (use == serverUse) clientUse.copy(serverUse);
        }
    }

    public void stopUsingItem() {
        ItemUse use = use();
        use.item = ItemStack.EMPTY;
        if (use == serverUse) clientUse.copy(serverUse);
    }

    /** Host: letting go of the use key, as a bow's release. */
    public void releaseUsingItem() {
        if (isUsingItem()) use().item.getItem().releaseUsing(use().item, level(), this, use().remaining);
        stopUsingItem();
    }

    public int getTicksUsingItem() {
        return isUsingItem() ? use().item.getUseDuration(this) - use().remaining : 0;
    }

    private static final class ItemUse {
        ItemStack item = ItemStack.EMPTY;
        int remaining;

        void copy(ItemUse other) {
            item = other.item;
            remaining = other.remaining;
        }

        void tick() {
            if (!item.isEmpty() && --remaining <= 0) item = ItemStack.EMPTY;
        }
    }

    public void swing(InteractionHand hand) { swinging = true; }
    public void setSpeed(float speed) { this.speed = speed; }
    public void setJumping(boolean jumping) { this.jumping = jumping; }
    public void setYHeadRot(float rot) { yHeadRot = rot; }
    public void setYBodyRot(float rot) { yBodyRot = rot; }
    public boolean canBreatheUnderwater() { return false; }
    public void take(Entity entity, int amount) {}

    public void knockback(double strength, double x, double z) {
        if (strength <= 0) return;
        hasImpulse = true;
        Vec3 motion = getDeltaMovement(), push = new Vec3(x, 0, z).normalize().scale(strength);
        setDeltaMovement(motion.x / 2 - push.x, onGround() ? Math.min(0.4, motion.y / 2 + strength) : motion.y, motion.z / 2 - push.z);
    }

    /** Lands on the first motion-blocking block under the point, if feet and head are free there. */
    public boolean randomTeleport(double x, double y, double z, boolean broadcast) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(x, y, z);
        while (pos.getY() > level().getMinBuildHeight() && !level().getBlockState(pos.below()).blocksMotion()) {
            pos.move(Direction.DOWN);
        }
        if (!level().getBlockState(pos.below()).blocksMotion() || collidesAt(x, pos.getY(), z)) return false;
        setPos(x, pos.getY(), z);
        return true;
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerable() || !isAlive()) return false;
        // Damage comes straight off health here, with none of Minecraft's armour, resistance or
        // invulnerability ticks after a hit.
        health -= amount;
        if (health <= 0) die(source);
        return true;
    }

    protected void die(DamageSource source) {
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) {
            health = Math.max(health, 1.0F);
            return;
        }
        // Non-player entities are discarded at once here, while in Minecraft a dying mob stays for
        // its death animation before it is removed.
        if (!(this instanceof Player)) discard();
    }

    @Override
    protected double getDefaultGravity() {
        return 0.08;
    }

    @Override
    protected double maxUpStep() {
        return getAttributeValue(Attributes.STEP_HEIGHT);
    }

    @Override
    public void tick() {
        for (MobEffectInstance effect : new ArrayList<>(activeEffects.values())) {
            if (!effect.tick(this) && activeEffects.get(effect.getEffect()) == effect) removeEffect(effect.getEffect());
        }
        serverUse.tick();
        clientUse.tick();
        Vec3 motion = getDeltaMovement();
        // Jump speed is a fixed 0.42 here, while Minecraft scales it by the jump strength
        // attribute and adds jump boost.
        if (jumping && onGround()) motion = new Vec3(motion.x, Math.max(0.42, motion.y), motion.z);
        if (xxa != 0 || zza != 0) {
            double yaw = Math.toRadians(yBodyRot), sin = Math.sin(yaw), cos = Math.cos(yaw);
            float accel = onGround() || isInWater() ? speed : speed * 0.2F;
            motion = motion.add((xxa * cos - zza * sin) * accel, 0, (zza * cos + xxa * sin) * accel);
        }
        setDeltaMovement(motion);
        super.tick();
    }
}
