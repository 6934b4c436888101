package org.drametia.drametia.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;
import org.drametia.drametia.entity.DrameTiaEntity;

/**
 * The Mind Arrow ammunition. A bow that fires it shoots a DrameTiaEntity instead of a plain arrow.
 */
public class DrameTiaItem extends ArrowItem {
    public DrameTiaItem(Properties properties) {
        super(properties);
    }

    @Override
    public AbstractArrow createArrow(Level level, ItemStack ammo, LivingEntity shooter, @Nullable ItemStack weapon) {
        return new DrameTiaEntity(level, shooter, ammo.copyWithCount(1), weapon);
    }
}
