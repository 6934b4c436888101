// Stand-in for Minecraft's Block (the host): a block with one state.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private static final List<BlockState> IDS = new ArrayList<>();
    private final BlockState defaultState;

    public Block(boolean solid, float destroySpeed) {
        defaultState = new BlockState(this, solid, destroySpeed);
        IDS.add(defaultState);
    }

    /**
     * Gives the index in order of construction, not Minecraft's registry id.
     */
    public static int getId(BlockState state) {
        return IDS.indexOf(state);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }
}
