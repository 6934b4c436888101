// Stand-in for Minecraft's FlyingAnimal (the host).
package net.minecraft.world.entity.animal;

public interface FlyingAnimal {
}
