// Stand-in for Minecraft's ItemEntity (the host).
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private final ItemStack item;
    private Entity thrower;

    /**
     * Minecraft also gives the item a random initial motion and rotation.
     */
    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(EntityType.ITEM, level);
        this.item = item;
        setPos(x, y, z);
    }

    public ItemStack getItem() { return item; }
    public void setThrower(Entity thrower) { this.thrower = thrower; }

    @Override
    protected double getDefaultGravity() {
        return 0.04;
    }
}
