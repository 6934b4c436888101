/*
 * Checks the server-side event handling around mind control. A controlled mob's death ends control
 * and shocks only a survival-mode controller, and a fully swollen controlled creeper kills its
 * controller. Logging out ends control on both the player and the mob, and item use is blocked
 * while controlling. A controlled enderman's water teleport is limited by a cooldown, and four
 * vanilla chest loot tables gain a Mind Arrow pool.
 */
package org.drametia.drametia.event;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.neoforged.fml.ModLoader;

import org.drametia.drametia.TestWorld;
import org.drametia.drametia.data.ModAttachments;
import org.drametia.drametia.init.ModRegistries;
import org.drametia.drametia.mindcontrol.MindControlManager;
import org.drametia.drametia.network.ModPayloads;
import org.junit.jupiter.api.Test;

class CommonEventsTest {
    private final TestWorld world = new TestWorld();

    @Test
    void controlledMobDeathEndsControlAndShocksOnlyASurvivalController() {
        Cow cow = world.spawn(EntityType.COW, 4.5, 64, 4.5);
        MindControlManager.initiateControl(world.player, cow);
        // 100 damage kills the cow in one hit, which triggers the death handling.
        cow.hurt(cow.damageSources().mobAttack(cow), 100);
        assertEquals(-1, world.controlledId());
        assertTrue(world.player.hasEffect(ModRegistries.MENTAL_SHOCK));

        world.player.removeEffect(ModRegistries.MENTAL_SHOCK);
        // The same kind of death in creative mode ends control but gives no Mental Shock.
        world.player.setGameMode(GameType.CREATIVE);
        Cow second = world.spawn(EntityType.COW, 4.5, 64, 4.5);
        MindControlManager.initiateControl(world.player, second);
        second.hurt(second.damageSources().mobAttack(second), 100);
        assertEquals(-1, world.controlledId());
        assertFalse(world.player.hasEffect(ModRegistries.MENTAL_SHOCK));
    }

    @Test
    void fullySwollenControlledCreeperExplodesAndKillsItsController() {
        Creeper creeper = world.spawn(EntityType.CREEPER, 4.5, 64, 4.5);
        MindControlManager.initiateControl(world.player, creeper);
        world.mc.options.keyAttack.setDown(true);
        // Forty ticks of held attack let the creeper swell fully and explode. The controller dies
        // and is not given Mental Shock.
        world.tick(40);

        assertTrue(creeper.isRemoved());
        assertEquals(-1, world.controlledId());
        assertTrue(world.player.isDeadOrDying());
        assertFalse(world.player.hasEffect(ModRegistries.MENTAL_SHOCK));
    }

    @Test
    void logoutEndsControlAndItemUseIsBlockedWhileControlling() {
        world.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BOW));
        world.player.getInventory().add(new ItemStack(Items.ARROW));
        Cow cow = world.spawn(EntityType.COW, 4.5, 64, 4.5);
        MindControlManager.initiateControl(world.player, cow);
        // A bow and an arrow are available, so the false result comes from the control check
        // alone.
        assertFalse(world.player.useItem(InteractionHand.MAIN_HAND));

        ServerPlayer watcher = new ServerPlayer(world.level);
        world.server.getPlayerList().placeNewPlayer(watcher);
        // A player who joins after control has started receives the controller's visibility
        // payload with the flag true.
        assertTrue(watcher.connection.payloads.contains(new ModPayloads.PlayerVisibilitySyncPayload(world.player.getId(), true)));

        // Removing the player from the list acts as logout. Control must be cleared on the player
        // and the cow's controller UUID emptied.
        world.server.getPlayerList().remove(world.player);
        assertEquals(-1, world.controlledId());
        assertTrue(cow.getData(ModAttachments.MOB_CONTROL).controllerUuid().isEmpty());
    }

    @Test
    void controlledEndermanInWaterTeleportsAtMostEveryOneAndAHalfSeconds() {
        EnderMan enderman = world.spawn(EntityType.ENDERMAN, 4.5, 64, 4.5);
        MindControlManager.initiateControl(world.player, enderman);
        // Water is placed in the block the enderman stands in, since 4.5 falls in block 4. One
        // tick must teleport it away from 4.5.
        world.level.setBlock(new BlockPos(4, 64, 4), Blocks.WATER.defaultBlockState(), 3);
        world.level.tick();
        double x = enderman.getX(), z = enderman.getZ();
        assertTrue(x != 4.5 || z != 4.5, "teleported");
        // Water is placed at its new spot too, yet the very next tick leaves it in place, because
        // the cooldown has not run out.
        world.level.setBlock(enderman.blockPosition(), Blocks.WATER.defaultBlockState(), 3);
        world.level.tick();
        assertEquals(x, enderman.getX());
        assertEquals(z, enderman.getZ());
    }

    @Test
    void fourChestTablesGetTheMindArrowPool() {
        for (String chest : List.of("simple_dungeon", "abandoned_mineshaft", "stronghold_corridor", "ancient_city")) {
            List<LootPool> pools = ModLoader.loadLootTable(ResourceLocation.withDefaultNamespace("chests/" + chest)).getPools();
            // Each table's pools must equal exactly this one pool: one roll, a 15% random chance,
            // and a Mind Arrow entry.
            assertEquals(List.of(new LootPool(ConstantValue.exactly(1), List.of(LootItemRandomChanceCondition.randomChance(0.15F)),
                    List.of(LootItem.lootTableItem(ModRegistries.MIND_ARROW_ITEM.get())))), pools);
        }
        // A table outside the four, the weaponsmith chest, gets no pool.
        assertTrue(ModLoader.loadLootTable(ResourceLocation.withDefaultNamespace("chests/village/village_weaponsmith")).getPools().isEmpty());
    }
}
