// Stand-in for Minecraft's Potions (the host).
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;

/**
 * These are direct holders, not registry references as in Minecraft.
 */
public class Potions {
    public static final Holder<Potion> SLOWNESS = Holder.direct(new Potion("slowness"));
    public static final Holder<Potion> POISON = Holder.direct(new Potion("poison"));
    public static final Holder<Potion> HARMING = Holder.direct(new Potion("harming"));
    public static final Holder<Potion> INVISIBILITY = Holder.direct(new Potion("invisibility"));
}
