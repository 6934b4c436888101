/*
 * Runs a full Mind Arrow session as a console program and prints the result of each step. It loads
 * the drametia mod, lays a grass floor and gives a player a bow and four Mind Arrows. It spawns a
 * wolf eight blocks east and draws and releases the bow at it, then waits for control to start.
 * While the player controls the wolf, it walks forward, bites a cow and sneaks out. The server
 * player and the client share one session after `mc.join`, so steps that depend on key input tick
 * both the client and the level.
 */
package example;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.ModLoader;

import org.drametia.drametia.data.ModAttachments;
import org.drametia.drametia.init.ModRegistries;

/** The start: loads the mod in the stand-in host, shoots a wolf with a Mind Arrow and plays as it. */
public class MindArrowExample {
    public static void main(String[] args) throws Exception {
        ModLoader.load("drametia");
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.overworld();
        // The floor covers x -8..40 and z -8..8 at y 63, so entities placed at y 64 stand on it
        // and the wolf has room to walk east.
        for (int x = -8; x <= 40; x++) {
            for (int z = -8; z <= 8; z++) level.setBlock(new BlockPos(x, 63, z), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
        }

        ServerPlayer player = new ServerPlayer(level);
        player.setPos(0.5, 64, 0.5);
        player.setYRot(-90); // looking east, along +x, a little down at the wolf
        player.setXRot(7);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BOW));
        // The bow draws its ammunition from the inventory, and these four Mind Arrows are the only
        // arrows there.
        player.getInventory().add(new ItemStack(ModRegistries.MIND_ARROW_ITEM.get(), 4));
        server.getPlayerList().placeNewPlayer(player);
        Minecraft mc = Minecraft.getInstance();
        mc.join(player);
        // The client-side player is given the same eastward yaw as the server player.
        mc.player.setYRot(-90);

        Wolf wolf = EntityType.WOLF.create(level);
        wolf.setPos(8.5, 64, 0.5);
        level.addFreshEntity(wolf);

        // Use is held for 20 level ticks, which is a full bow draw, before release fires the
        // arrow.
        player.useItem(InteractionHand.MAIN_HAND);
        for (int i = 0; i < 20; i++) level.tick();
        player.releaseUsingItem();
        // The wolf is at x 8.5 and the player at x 0.5, so this prints 8.0.
        System.out.println("Shot a Mind Arrow at the wolf " + (wolf.getX() - player.getX()) + " blocks away");
        // This waits up to 40 ticks for the arrow to fly and hit. The loop stops as soon as the
        // controlled id leaves -1, the value for no control.
        for (int i = 0; i < 40 && player.getData(ModAttachments.PLAYER_CONTROL).controlledEntityId() == -1; i++) level.tick();
        System.out.println("Player controls the wolf: " + (player.getData(ModAttachments.PLAYER_CONTROL).controlledEntityId() == wolf.getId())
                + " (camera on the wolf: " + (mc.getCameraEntity() == wolf) + ")");

        double startX = wolf.getX();
        mc.options.keyUp.setDown(true);
        // Each tick the client reads the held forward key and the level then applies the movement,
        // so both ticks are needed on every pass.
        for (int i = 0; i < 20; i++) {
            mc.tick();
            level.tick();
        }
        mc.options.keyUp.setDown(false);
        System.out.printf("Held W for 20 ticks: the wolf moved %.2f blocks east, the player hovers %.1f blocks above it%n",
                wolf.getX() - startX, player.getY() - wolf.getY());

        Cow cow = EntityType.COW.create(level);
        // The cow is placed 1.5 blocks east of the wolf, in the direction the wolf faces, so it is
        // in front of it.
        cow.setPos(wolf.getX() + 1.5, wolf.getY(), wolf.getZ());
        level.addFreshEntity(cow);
        // This is one press followed by one client tick, so the printed health reflects a single
        // bite.
        mc.pressKey(mc.options.keyAttack);
        mc.tick();
        System.out.println("The wolf bit the cow in front of it: health " + cow.getHealth() + " of 20");

        // Sneak is read on the next client tick. The print then checks that the controlled id is
        // back at -1 and the camera is back on the client player.
        mc.options.keyShift.setDown(true);
        mc.tick();
        System.out.println("Pressed sneak: control ended " + (player.getData(ModAttachments.PLAYER_CONTROL).controlledEntityId() == -1)
                + ", player back at the wolf " + wolf.position() + ", camera on the player again " + (mc.getCameraEntity() == mc.player));
    }
}
