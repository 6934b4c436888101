// Stand-in for Minecraft's Blocks (the host): the few blocks the stand-in world is made of.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block AIR = new Block(false, 0.0F);
    public static final Block STONE = new Block(true, 1.5F);
    public static final Block DIRT = new Block(true, 0.5F);
    public static final Block GRASS_BLOCK = new Block(true, 0.6F);
    public static final Block WATER = new Block(false, 100.0F);
    public static final Block BEDROCK = new Block(true, -1.0F);
}
