// Stand-in for Minecraft's BlockState (the host).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block block;
    private final boolean solid;
    private final float destroySpeed;

    public BlockState(Block block, boolean solid, float destroySpeed) {
        this.block = block;
        this.solid = solid;
        this.destroySpeed = destroySpeed;
    }

    public boolean is(Block other) { return block == other; }
    public boolean isAir() { return block == Blocks.AIR; }
    public boolean blocksMotion() { return solid; }
    /**
     * Any non-solid state counts as replaceable, where Minecraft asks the block.
     */
    public boolean canBeReplaced() { return !solid; }
    public float getDestroySpeed(BlockGetter level, BlockPos pos) { return destroySpeed; }
    /**
     * Water is always a source here.
     */
    public FluidState getFluidState() { return is(Blocks.WATER) ? FluidState.WATER_SOURCE : FluidState.EMPTY; }

    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
        return solid ? VoxelShape.BLOCK : VoxelShape.EMPTY;
    }

    /** The stand-in's blocks have no use action, as plain stone or dirt. */
    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
        return InteractionResult.PASS;
    }
}
