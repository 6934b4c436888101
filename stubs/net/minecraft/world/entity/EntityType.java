// Stand-in for Minecraft's EntityType (the host), with the vanilla types the mod and its jobs meet.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.*;
import net.minecraft.world.entity.animal.allay.Allay;
import net.minecraft.world.entity.animal.armadillo.Armadillo;
import net.minecraft.world.entity.animal.axolotl.Axolotl;
import net.minecraft.world.entity.animal.camel.Camel;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.animal.sniffer.Sniffer;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.entity.monster.breeze.Breeze;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.entity.projectile.*;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<ServerPlayer> PLAYER = register("player", Builder.<ServerPlayer>of(null, MobCategory.MISC).sized(0.6F, 1.8F));
    public static final EntityType<ItemEntity> ITEM = register("item", Builder.<ItemEntity>of(null, MobCategory.MISC).sized(0.25F, 0.25F));
    public static final EntityType<Arrow> ARROW = projectile("arrow", 0.5F);
    public static final EntityType<DragonFireball> DRAGON_FIREBALL = projectile("dragon_fireball", 1.0F);
    /**
     * Evoker fangs are 0.5 by 0.5 here, because projectile() makes every box square, while
     * Minecraft sizes them 0.5 wide and 0.8 high.
     */
    public static final EntityType<EvokerFangs> EVOKER_FANGS = projectile("evoker_fangs", 0.5F);
    public static final EntityType<LargeFireball> FIREBALL = projectile("fireball", 1.0F);
    public static final EntityType<LlamaSpit> LLAMA_SPIT = projectile("llama_spit", 0.25F);
    public static final EntityType<ShulkerBullet> SHULKER_BULLET = projectile("shulker_bullet", 0.3125F);
    public static final EntityType<SmallFireball> SMALL_FIREBALL = projectile("small_fireball", 0.3125F);
    public static final EntityType<Snowball> SNOWBALL = projectile("snowball", 0.25F);
    public static final EntityType<ThrownPotion> POTION = projectile("potion", 0.25F);
    public static final EntityType<WitherSkull> WITHER_SKULL = projectile("wither_skull", 0.3125F);

    public static final EntityType<Bat> BAT = mob("bat", Bat::new, MobCategory.AMBIENT, 0.5F, 0.9F);
    public static final EntityType<Bee> BEE = mob("bee", Bee::new, MobCategory.CREATURE, 0.7F, 0.6F);
    public static final EntityType<Cat> CAT = mob("cat", Cat::new, MobCategory.CREATURE, 0.6F, 0.7F);
    public static final EntityType<Chicken> CHICKEN = mob("chicken", Chicken::new, MobCategory.CREATURE, 0.4F, 0.7F);
    public static final EntityType<Cow> COW = mob("cow", Cow::new, MobCategory.CREATURE, 0.9F, 1.4F);
    public static final EntityType<Dolphin> DOLPHIN = mob("dolphin", Dolphin::new, MobCategory.WATER_CREATURE, 0.9F, 0.6F);
    public static final EntityType<Fox> FOX = mob("fox", Fox::new, MobCategory.CREATURE, 0.6F, 0.7F);
    public static final EntityType<IronGolem> IRON_GOLEM = mob("iron_golem", IronGolem::new, MobCategory.MISC, 1.4F, 2.7F);
    public static final EntityType<Ocelot> OCELOT = mob("ocelot", Ocelot::new, MobCategory.CREATURE, 0.6F, 0.7F);
    public static final EntityType<Panda> PANDA = mob("panda", Panda::new, MobCategory.CREATURE, 1.3F, 1.25F);
    public static final EntityType<Parrot> PARROT = mob("parrot", Parrot::new, MobCategory.CREATURE, 0.5F, 0.9F);
    public static final EntityType<PolarBear> POLAR_BEAR = mob("polar_bear", PolarBear::new, MobCategory.CREATURE, 1.4F, 1.4F);
    public static final EntityType<Pufferfish> PUFFERFISH = mob("pufferfish", Pufferfish::new, MobCategory.WATER_AMBIENT, 0.7F, 0.7F);
    public static final EntityType<Rabbit> RABBIT = mob("rabbit", Rabbit::new, MobCategory.CREATURE, 0.4F, 0.5F);
    public static final EntityType<Sheep> SHEEP = mob("sheep", Sheep::new, MobCategory.CREATURE, 0.9F, 1.3F);
    public static final EntityType<SnowGolem> SNOW_GOLEM = mob("snow_golem", SnowGolem::new, MobCategory.MISC, 0.7F, 1.9F);
    public static final EntityType<Squid> SQUID = mob("squid", Squid::new, MobCategory.WATER_CREATURE, 0.8F, 0.8F);
    /**
     * Glow squid is a plain Squid here, while Minecraft gives it its own GlowSquid class.
     */
    public static final EntityType<Squid> GLOW_SQUID = mob("glow_squid", Squid::new, MobCategory.UNDERGROUND_WATER_CREATURE, 0.8F, 0.8F);
    public static final EntityType<Turtle> TURTLE = mob("turtle", Turtle::new, MobCategory.CREATURE, 1.2F, 0.4F);
    public static final EntityType<Wolf> WOLF = mob("wolf", Wolf::new, MobCategory.CREATURE, 0.6F, 0.85F);
    public static final EntityType<Allay> ALLAY = mob("allay", Allay::new, MobCategory.CREATURE, 0.35F, 0.6F);
    public static final EntityType<Armadillo> ARMADILLO = mob("armadillo", Armadillo::new, MobCategory.CREATURE, 0.7F, 0.65F);
    public static final EntityType<Axolotl> AXOLOTL = mob("axolotl", Axolotl::new, MobCategory.AXOLOTLS, 0.75F, 0.42F);
    public static final EntityType<Camel> CAMEL = mob("camel", Camel::new, MobCategory.CREATURE, 1.7F, 2.375F);
    public static final EntityType<Frog> FROG = mob("frog", Frog::new, MobCategory.CREATURE, 0.5F, 0.5F);
    public static final EntityType<Goat> GOAT = mob("goat", Goat::new, MobCategory.CREATURE, 0.9F, 1.3F);
    public static final EntityType<Horse> HORSE = mob("horse", Horse::new, MobCategory.CREATURE, 1.3964844F, 1.6F);
    public static final EntityType<Llama> LLAMA = mob("llama", Llama::new, MobCategory.CREATURE, 0.9F, 1.87F);
    public static final EntityType<Sniffer> SNIFFER = mob("sniffer", Sniffer::new, MobCategory.CREATURE, 1.9F, 1.75F);
    public static final EntityType<EnderDragon> ENDER_DRAGON = mob("ender_dragon", EnderDragon::new, MobCategory.MONSTER, 16.0F, 8.0F);
    public static final EntityType<WitherBoss> WITHER = mob("wither", WitherBoss::new, MobCategory.MONSTER, 0.9F, 3.5F);
    public static final EntityType<Blaze> BLAZE = mob("blaze", Blaze::new, MobCategory.MONSTER, 0.6F, 1.8F);
    public static final EntityType<Bogged> BOGGED = mob("bogged", Bogged::new, MobCategory.MONSTER, 0.6F, 1.99F);
    public static final EntityType<Creeper> CREEPER = mob("creeper", Creeper::new, MobCategory.MONSTER, 0.6F, 1.7F);
    public static final EntityType<Drowned> DROWNED = mob("drowned", Drowned::new, MobCategory.MONSTER, 0.6F, 1.95F);
    public static final EntityType<EnderMan> ENDERMAN = mob("enderman", EnderMan::new, MobCategory.MONSTER, 0.6F, 2.9F);
    public static final EntityType<Evoker> EVOKER = mob("evoker", Evoker::new, MobCategory.MONSTER, 0.6F, 1.95F);
    public static final EntityType<Ghast> GHAST = mob("ghast", Ghast::new, MobCategory.MONSTER, 4.0F, 4.0F);
    public static final EntityType<Guardian> GUARDIAN = mob("guardian", Guardian::new, MobCategory.MONSTER, 0.85F, 0.85F);
    public static final EntityType<Phantom> PHANTOM = mob("phantom", Phantom::new, MobCategory.MONSTER, 0.9F, 0.5F);
    public static final EntityType<Pillager> PILLAGER = mob("pillager", Pillager::new, MobCategory.MONSTER, 0.6F, 1.95F);
    public static final EntityType<Ravager> RAVAGER = mob("ravager", Ravager::new, MobCategory.MONSTER, 1.95F, 2.2F);
    public static final EntityType<Shulker> SHULKER = mob("shulker", Shulker::new, MobCategory.MONSTER, 1.0F, 1.0F);
    public static final EntityType<Skeleton> SKELETON = mob("skeleton", Skeleton::new, MobCategory.MONSTER, 0.6F, 1.99F);
    public static final EntityType<Slime> SLIME = mob("slime", Slime::new, MobCategory.MONSTER, 0.52F, 0.52F);
    public static final EntityType<Spider> SPIDER = mob("spider", Spider::new, MobCategory.MONSTER, 1.4F, 0.9F);
    public static final EntityType<Stray> STRAY = mob("stray", Stray::new, MobCategory.MONSTER, 0.6F, 1.99F);
    public static final EntityType<Vex> VEX = mob("vex", Vex::new, MobCategory.MONSTER, 0.4F, 0.8F);
    public static final EntityType<Vindicator> VINDICATOR = mob("vindicator", Vindicator::new, MobCategory.MONSTER, 0.6F, 1.95F);
    public static final EntityType<Witch> WITCH = mob("witch", Witch::new, MobCategory.MONSTER, 0.6F, 1.95F);
    public static final EntityType<Breeze> BREEZE = mob("breeze", Breeze::new, MobCategory.MONSTER, 0.6F, 1.77F);
    /**
     * Hoglin is 1.4 wide here, while Minecraft makes it 1.3964844 wide.
     */
    public static final EntityType<Hoglin> HOGLIN = mob("hoglin", Hoglin::new, MobCategory.MONSTER, 1.4F, 1.4F);
    public static final EntityType<Piglin> PIGLIN = mob("piglin", Piglin::new, MobCategory.MONSTER, 0.6F, 1.95F);
    public static final EntityType<PiglinBrute> PIGLIN_BRUTE = mob("piglin_brute", PiglinBrute::new, MobCategory.MONSTER, 0.6F, 1.95F);
    public static final EntityType<Warden> WARDEN = mob("warden", Warden::new, MobCategory.MONSTER, 0.9F, 2.9F);
    public static final EntityType<Villager> VILLAGER = mob("villager", Villager::new, MobCategory.MISC, 0.6F, 1.95F);
    public static final EntityType<WanderingTrader> WANDERING_TRADER = mob("wandering_trader", WanderingTrader::new, MobCategory.CREATURE, 0.6F, 1.95F);

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width, height;

    private EntityType(EntityFactory<T> factory, MobCategory category, float width, float height) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
    }

    private static <T extends Entity> EntityType<T> register(String name, Builder<T> builder) {
        return BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace(name), builder.build(name));
    }

    private static <T extends Entity> EntityType<T> mob(String name, EntityFactory<T> factory, MobCategory category, float width, float height) {
        return register(name, Builder.of(factory, category).sized(width, height));
    }

    private static <T extends Entity> EntityType<T> projectile(String name, float size) {
        return register(name, Builder.<T>of(null, MobCategory.MISC).sized(size, size));
    }

    public T create(Level level) {
        // Types built with no factory, here the player, the item and every projectile, give null,
        // while in Minecraft only the player type creates nothing and the others build an
        // instance.
        return factory == null ? null : factory.create(this, level);
    }

    public MobCategory getCategory() { return category; }
    public float getWidth() { return width; }
    public float getHeight() { return height; }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F, height = 1.8F;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * The range is ignored here, while Minecraft keeps it to decide how far away clients are
         * sent the entity.
         */
        public Builder<T> clientTrackingRange(int chunks) {
            return this;
        }

        /**
         * The interval is ignored here, while Minecraft keeps it to decide how often the entity's
         * movement is sent to clients.
         */
        public Builder<T> updateInterval(int ticks) {
            return this;
        }

        public EntityType<T> build(String name) {
            return new EntityType<>(factory, category, width, height);
        }
    }
}
