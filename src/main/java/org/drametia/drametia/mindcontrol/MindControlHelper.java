package org.drametia.drametia.mindcontrol;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.FlyingMob;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Dolphin;
import net.minecraft.world.entity.animal.FlyingAnimal;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.animal.Ocelot;
import net.minecraft.world.entity.animal.Pufferfish;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.animal.Turtle;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.animal.allay.Allay;
import net.minecraft.world.entity.animal.axolotl.Axolotl;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.Shulker;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.entity.monster.piglin.AbstractPiglin;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.npc.Villager;

import org.drametia.drametia.api.MindAbilityRegistry;
import org.drametia.drametia.api.DrameTiaAbility;

/**
 * Stateless heuristics that classify mobs and turn their attributes into control speeds.
 */
public class MindControlHelper {

    /**
     * Checks run in order and the first match wins. A registered ability can only grant flight. If
     * canFly returns false, the later checks still run.
     */
    public static boolean isFlyingMob(LivingEntity entity) {
        if (entity == null) return false;

        // 0. API-Registrierte Fähigkeiten haben höchste Priorität
        if (entity instanceof Mob mob) {
            DrameTiaAbility ability = MindAbilityRegistry.getAbility(mob);
            if (ability != null && ability.canFly(mob)) {
                return true;
            }

            // 1. Navigation Check: Fliegende Navigation ist ein starkes Indiz!
            // Wenn ein Mob so navigiert, sollte er auch fliegen können.
            if (mob.getNavigation() instanceof FlyingPathNavigation) {
                return true;
            }

            // 2. Heuristic Check: Navigation Class Name
            String navClassName = mob.getNavigation().getClass().getSimpleName().toLowerCase();
            // Matches on substrings of the simple class name, so modded navigators are caught
            // without depending on their classes.
            if (navClassName.contains("fly") || navClassName.contains("flight") || navClassName.contains("air")) {
                return true;
            }

            // 3. Move Control Check
            String moveClassName = mob.getMoveControl().getClass().getSimpleName().toLowerCase();
            if (moveClassName.contains("fly") || moveClassName.contains("flight")) {
                return true;
            }
        }

        // 4. Attribute Check: Vanilla Flying Speed
        if (entity.getAttributes().hasAttribute(Attributes.FLYING_SPEED)) {
            return true;
        }

        // 5. Direct Class Check
        return entity instanceof FlyingMob || entity instanceof FlyingAnimal || entity instanceof Bat
                || entity instanceof Vex || entity instanceof Allay || entity instanceof Blaze
                || entity instanceof WitherBoss || entity instanceof EnderDragon;
    }

    /**
     * True for AbstractFish, for the WATER_AMBIENT category, or for a type id whose path contains
     * a fish-like word other than silverfish. Only the path is checked, so ids from any namespace
     * qualify.
     */
    public static boolean isFish(LivingEntity entity) {
        if (entity == null) return false;
        if (entity instanceof AbstractFish) return true;

        MobCategory category = entity.getType().getCategory();
        // Only treat as fish if it's explicitly water-ambient, not just any water creature.
        // This prevents Dolphins/Squids (which are WATER_CREATURE category) from being treated as fish.
        if (category == MobCategory.WATER_AMBIENT) return true;

        var id = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());
        String path = id.getPath().toLowerCase();
        return (path.contains("fish") && !path.contains("silverfish")) || path.contains("salmon")
                || path.contains("cod") || path.contains("trout") || path.contains("bass") || path.contains("tuna")
                || path.contains("piranha");
    }

    /**
     * A registered ability's canSwim comes first, then class checks, then navigation and move
     * control, then category. The last check depends on the mob's current state, so the result
     * can change while the mob leaves water. Monsters are excluded from that last check.
     */
    public static boolean isWaterMob(LivingEntity entity) {
        if (entity == null) return false;

        // A registered ability can grant swimming, as isFlyingMob does for flight.
        if (entity instanceof Mob mob) {
            DrameTiaAbility ability = MindAbilityRegistry.getAbility(mob);
            if (ability != null && ability.canSwim(mob)) return true;
        }

        // Direct swimming mobs
        if (entity instanceof WaterAnimal) return true;
        if (entity instanceof AbstractFish) return true;
        if (entity instanceof Squid) return true;
        if (entity instanceof Guardian) return true;
        if (entity instanceof Axolotl) return true;
        if (entity instanceof Drowned) return true;

        // Heuristic check: If a mob uses a water-specific navigation class, it's likely an aquatic mob
        if (entity instanceof Mob mob) {
            if (mob.getNavigation() instanceof WaterBoundPathNavigation) {
                return true;
            }
            String navClass = mob.getNavigation().getClass().getSimpleName().toLowerCase();
            if (navClass.contains("water") || navClass.contains("aquatic") || navClass.contains("swim")
                    || navClass.contains("amphib")) {
                return true;
            }

            // Check move control too
            String moveClass = mob.getMoveControl().getClass().getSimpleName().toLowerCase();
            if (moveClass.contains("water") || moveClass.contains("aquatic")
                    || moveClass.contains("swim") || moveClass.contains("dolphin")) {
                return true;
            }
        }

        // Check entity category as last resort
        MobCategory category = entity.getType().getCategory();
        if (category == MobCategory.WATER_CREATURE || category == MobCategory.WATER_AMBIENT
                || category == MobCategory.UNDERGROUND_WATER_CREATURE
                || category == MobCategory.AXOLOTLS) {
            return true;
        }

        // Check if mob can breathe underwater and is currently in water (likely aquatic)
        if (entity.canBreatheUnderwater() && entity.isInWater() && !(entity instanceof Monster)) {
            return true;
        }

        return false;
    }

    /**
     * The API can only grant sprinting. The slow-mover exclusions come before the Monster
     * catch-all, so they win for any of those types that are also Monsters.
     */
    public static boolean canMobSprint(LivingEntity entity) {
        if (entity == null) return false;

        // 0. API Check
        if (entity instanceof Mob mob) {
            DrameTiaAbility ability = MindAbilityRegistry.getAbility(mob);
            if (ability != null && ability.canSprint(mob)) {
                return true;
            }
        }

        // Turtle: moves slowly
        if (entity instanceof Turtle) return false;
        // Frog: Hops very slowly
        if (entity instanceof Frog) return false;
        // Slime: Hops, movement doesn't respond to sprint
        if (entity instanceof Slime) return false;
        // Shulker: Moves very slowly
        if (entity instanceof Shulker) return false;

        // These benefit significantly from sprinting
        if (entity instanceof AbstractHorse) return true;
        if (entity instanceof Wolf) return true;
        if (entity instanceof Ocelot) return true;
        if (entity instanceof Cat) return true;
        if (entity instanceof Fox) return true;
        if (entity instanceof AbstractPiglin) return true;
        if (entity instanceof Hoglin) return true;
        if (entity instanceof Ravager) return true;
        if (entity instanceof Vindicator) return true;
        if (entity instanceof Drowned) return true;
        if (entity instanceof EnderMan) return true;

        // Monsters generally are fast
        if (entity instanceof Monster) return true;

        // Unknown modded mobs: assume walking mobs that aren't aquatic can sprint.
        ResourceLocation typeKey = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());
        // A non-vanilla land PathfinderMob defaults to sprinting. Vanilla passive mobs fall
        // through to false.
        boolean isVanilla = typeKey.getNamespace().equals("minecraft");
        if (!isVanilla && entity instanceof PathfinderMob && !MindControlHelper.isWaterMob(entity)) {
            return true;
        }

        // Passive mobs that don't benefit much from sprinting (Sheep, Cow, Pig, Chicken, etc.)
        return false;
    }

    /**
     * The attribute is divided by 3.5, e.g. 0.7 gives 0.2. Sprint multiplies by 1.35, e.g. 0.2
     * gives 0.27. A Villager sprint is 1.35 × 1.5 = 2.025 times the walking speed. Water then
     * quarters the result for land mobs.
     */
    public static float getMoveSpeed(LivingEntity entity, boolean wantsSprint) {
        DrameTiaAbility ability = entity instanceof Mob mob ? MindAbilityRegistry.getAbility(mob) : null;
        if (ability != null) return ability.getMoveSpeed((Mob) entity, wantsSprint);

        float baseSpeed;
        // Frogs ignore their attribute. 0.2 / 3.5 ≈ 0.057, which the floor below raises to 0.075.
        if (entity instanceof Frog) {
            baseSpeed = 0.2F;
        } else if (entity.getAttribute(Attributes.MOVEMENT_SPEED) != null) {
            baseSpeed = (float) entity.getAttributeValue(Attributes.MOVEMENT_SPEED);
        } else {
            baseSpeed = 0.2F;
        }

        // Normalization: 
        // 1. Vanilla: 0.7 -> 0.2F
        // 2. Player: 0.35 -> 0.1F
        // Standard Base is ~0.2F, so we divide by ~3.5
        float speed = baseSpeed / 3.5F;

        // Specific adjustments: Some mobs move slower than their movement speed attribute suggests.
        if (entity instanceof Turtle) speed *= 0.35F;
        if (entity instanceof Villager) speed *= 0.45F;
        if (entity instanceof Warden) speed *= 0.3F;

        // Ensure a minimum usable speed for mobs that don't have a slow Turtle-style multiplier
        if (!(entity instanceof Turtle) && !(entity instanceof Slime)) {
            // The floor is applied after the per-type multipliers. A Villager with attribute 0.5
            // gets 0.143 × 0.45 ≈ 0.064, which is lifted to 0.075. Turtles and Slimes keep values
            // below the floor.
            speed = Math.max(speed, 0.075F);
        }

        // Apply sprint if mob can sprint
        if (wantsSprint && canMobSprint(entity)) {
            speed *= 1.35F;
            if (entity instanceof Villager) speed *= 1.5F;
        }

        // Additional factors
        if (entity instanceof Vindicator vin && vin.isAggressive()) speed *= 1.8F;

        // Swimming penalty for land mobs
        if (entity.isInWater() && !MindControlHelper.isWaterMob(entity)) {
            // This is a simplification since we don't know the destination here, 
            // but it's a good safety measure.
            speed *= 0.25F;
        }

        return speed;
    }

    /**
     * FLYING_SPEED is preferred, then MOVEMENT_SPEED, then 0.2. The value is divided by 1.5 with a
     * floor of 0.15 and no upper bound. For example, 0.6 gives 0.4, and both 0.1 and the 0.2
     * fallback give 0.15.
     */
    public static float getFlySpeed(LivingEntity entity) {
        DrameTiaAbility ability = entity instanceof Mob mob ? MindAbilityRegistry.getAbility(mob) : null;
        if (ability != null && ability.canFly((Mob) entity)) return ability.getFlySpeed((Mob) entity);

        // Get base attribute speed
        float genericSpeed;
        if (entity.getAttribute(Attributes.FLYING_SPEED) != null) {
            genericSpeed = (float) entity.getAttributeValue(Attributes.FLYING_SPEED);
        } else if (entity.getAttribute(Attributes.MOVEMENT_SPEED) != null) {
            genericSpeed = (float) entity.getAttributeValue(Attributes.MOVEMENT_SPEED);
        } else {
            genericSpeed = 0.2F;
        }

        // Flight attributes in Minecraft are usually higher than their Flight-Engine speeds.
        // We divide by 1.5 as a baseline normalization, but ensure a minimum of 0.15.
        return Math.max(genericSpeed / 1.5F, 0.15F);
    }

    /**
     * Fish get 0.05, or 0.07 when sprinting. Pufferfish get 0.035, or 0.049 when sprinting. All of
     * these already sit inside the clamp range.
     */
    public static float getSwimSpeed(LivingEntity entity, boolean wantsSprint) {
        DrameTiaAbility ability = entity instanceof Mob mob ? MindAbilityRegistry.getAbility(mob) : null;
        if (ability != null && ability.canSwim((Mob) entity)) return ability.getSwimSpeed((Mob) entity, wantsSprint);

        if (isFish(entity)) {
            // Fish/Pufferfish: Very slow, realistic movement
            float fishSpeed = 0.05F;
            if (entity instanceof Pufferfish) fishSpeed = 0.035F;
            if (wantsSprint) fishSpeed *= 1.4F; // Slightly faster sprint
            return Mth.clamp(fishSpeed, 0.03F, 0.085F);
        }

        // Other aquatic mobs
        float baseSpeed = 0.22F;
        // The Drowned branch repeats the 0.22 default, but it stops the attribute fallback from
        // applying.
        if (entity instanceof Dolphin) {
            baseSpeed = 0.32F; // Dolphins are fast!
        } else if (entity instanceof Drowned) {
            baseSpeed = 0.22F;
        } else if (entity instanceof Guardian) {
            baseSpeed = 0.24F;
        } else if (entity instanceof Axolotl) {
            baseSpeed = 0.12F; // Axolotls are quite slow in water
        } else if (entity.getAttribute(Attributes.MOVEMENT_SPEED) != null) {
            // For other mobs, take actual speed but reduce it for swimming
            baseSpeed = (float) entity.getAttributeValue(Attributes.MOVEMENT_SPEED) * 0.75F;
        }

        // Scale for size (large creatures are usually a bit faster in water)
        if (entity.getBbWidth() > 1.2F || entity.getBbHeight() > 1.2F) {
            baseSpeed *= 1.2F;
        }

        // Sprinting logic: every swimming mob gets the same boost.
        if (wantsSprint) {
            // General swimming sprint boost
            baseSpeed *= 1.35F;
        }

        // The floor lifts slow attribute-based mobs. An attribute of 0.1 gives 0.075, which
        // becomes 0.1.
        return Mth.clamp(baseSpeed, 0.1F, 0.55F);
    }

    /**
     * Shorthand for the non-sprinting swim speed.
     */
    public static float getSwimSpeed(LivingEntity entity) {
        return getSwimSpeed(entity, false);
    }
}
