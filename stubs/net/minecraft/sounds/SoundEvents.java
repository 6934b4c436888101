// Stand-in for Minecraft's SoundEvents (the host): the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent BEE_STING = register("bee_sting");
    public static final SoundEvent BLAZE_SHOOT = register("blaze_shoot");
    public static final SoundEvent BREEZE_DEFLECT = register("breeze_deflect");
    public static final SoundEvent BREEZE_INHALE = register("breeze_inhale");
    public static final SoundEvent BREEZE_JUMP = register("breeze_jump");
    public static final SoundEvent CAMEL_DASH = register("camel_dash");
    public static final SoundEvent CAMEL_SIT = register("camel_sit");
    public static final SoundEvent CAMEL_STAND = register("camel_stand");
    public static final SoundEvent CAT_AMBIENT = register("cat_ambient");
    public static final SoundEvent CHICKEN_EGG = register("chicken_egg");
    public static final SoundEvent COW_AMBIENT = register("cow_ambient");
    public static final Holder<SoundEvent> CROSSBOW_LOADING_END = Holder.direct(register("crossbow_loading_end"));
    public static final Holder<SoundEvent> CROSSBOW_LOADING_MIDDLE = Holder.direct(register("crossbow_loading_middle"));
    public static final Holder<SoundEvent> CROSSBOW_LOADING_START = Holder.direct(register("crossbow_loading_start"));
    public static final SoundEvent CROSSBOW_SHOOT = register("crossbow_shoot");
    public static final SoundEvent ELDER_GUARDIAN_CURSE = register("elder_guardian_curse");
    public static final SoundEvent ENDERMAN_SCREAM = register("enderman_scream");
    public static final SoundEvent ENDERMAN_TELEPORT = register("enderman_teleport");
    public static final SoundEvent ENDER_DRAGON_FLAP = register("ender_dragon_flap");
    public static final SoundEvent ENDER_DRAGON_SHOOT = register("ender_dragon_shoot");
    public static final SoundEvent EVOKER_FANGS_ATTACK = register("evoker_fangs_attack");
    public static final SoundEvent EVOKER_PREPARE_SUMMON = register("evoker_prepare_summon");
    public static final SoundEvent FOX_BITE = register("fox_bite");
    public static final SoundEvent FOX_SNIFF = register("fox_sniff");
    public static final SoundEvent FOX_SPIT = register("fox_spit");
    public static final SoundEvent GHAST_SHOOT = register("ghast_shoot");
    public static final SoundEvent GHAST_WARN = register("ghast_warn");
    public static final SoundEvent GLOW_SQUID_SQUIRT = register("glow_squid_squirt");
    public static final SoundEvent GOAT_RAM_IMPACT = register("goat_ram_impact");
    public static final SoundEvent GUARDIAN_ATTACK = register("guardian_attack");
    public static final SoundEvent HORSE_ANGRY = register("horse_angry");
    public static final SoundEvent HORSE_JUMP = register("horse_jump");
    public static final SoundEvent LLAMA_SPIT = register("llama_spit");
    public static final SoundEvent PANDA_SNEEZE = register("panda_sneeze");
    public static final SoundEvent PARROT_IMITATE_CREEPER = register("parrot_imitate_creeper");
    public static final SoundEvent PARROT_IMITATE_SKELETON = register("parrot_imitate_skeleton");
    public static final SoundEvent PARROT_IMITATE_SPIDER = register("parrot_imitate_spider");
    public static final SoundEvent PARROT_IMITATE_ZOMBIE = register("parrot_imitate_zombie");
    public static final SoundEvent POLAR_BEAR_WARNING = register("polar_bear_warning");
    public static final SoundEvent PUFFER_FISH_BLOW_OUT = register("puffer_fish_blow_out");
    public static final SoundEvent PUFFER_FISH_BLOW_UP = register("puffer_fish_blow_up");
    public static final SoundEvent RABBIT_JUMP = register("rabbit_jump");
    public static final SoundEvent RAVAGER_ATTACK = register("ravager_attack");
    public static final SoundEvent RAVAGER_ROAR = register("ravager_roar");
    public static final SoundEvent SHEEP_AMBIENT = register("sheep_ambient");
    public static final SoundEvent SHULKER_CLOSE = register("shulker_close");
    public static final SoundEvent SHULKER_OPEN = register("shulker_open");
    public static final SoundEvent SHULKER_SHOOT = register("shulker_shoot");
    public static final SoundEvent SKELETON_SHOOT = register("skeleton_shoot");
    public static final SoundEvent SNIFFER_DIGGING = register("sniffer_digging");
    public static final SoundEvent SNOW_GOLEM_SHOOT = register("snow_golem_shoot");
    public static final SoundEvent SQUID_SQUIRT = register("squid_squirt");
    public static final SoundEvent WANDERING_TRADER_DRINK_POTION = register("wandering_trader_drink_potion");
    public static final SoundEvent WARDEN_SNIFF = register("warden_sniff");
    public static final SoundEvent WARDEN_SONIC_BOOM = register("warden_sonic_boom");
    public static final SoundEvent WITCH_THROW = register("witch_throw");
    public static final SoundEvent WITHER_SHOOT = register("wither_shoot");
    public static final SoundEvent WOLF_AMBIENT = register("wolf_ambient");

    /**
     * Builds the event without entering it in any registry, unlike the game, where each one is
     * registered into the sound event registry.
     */
    private static SoundEvent register(String name) {
        return new SoundEvent(ResourceLocation.withDefaultNamespace(name));
    }
}
