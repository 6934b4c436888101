/*
 * Checks the client while a player controls a mob. It covers what the rendered frame contains,
 * which camera angles it uses, which screens may open, and how the held item and the XP bar mirror
 * the mob.
 */
package org.drametia.drametia.client;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Skeleton;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

import org.drametia.drametia.TestWorld;
import org.drametia.drametia.mindcontrol.MindControlManager;
import org.junit.jupiter.api.Test;

class ClientMindControlHandlerTest {
    private final TestWorld world = new TestWorld();

    @Test
    void controllingHidesTheHudHandsAndPlayerAndBlocksContainers() {
        Cow cow = world.spawn(EntityType.COW, 4.5, 64, 4.5);
        MindControlManager.initiateControl(world.player, cow);
        // After one tick the cow's rotation is changed to -120 and 0, yet the frame still reports
        // 33 and 12. The camera follows the player's look, not the mob's rotation.
        world.mc.player.setYRot(33);
        world.mc.player.setXRot(12);
        world.tick(1);
        cow.setYRot(-120);
        cow.setXRot(0);
        GameRenderer.Frame frame = world.mc.gameRenderer.render();

        // The crosshair stays and the hotbar is hidden. The XP bar appears only for a mob with a
        // charge, as the creeper test shows.
        assertTrue(frame.guiLayers().contains(VanillaGuiLayers.CROSSHAIR));
        assertFalse(frame.guiLayers().contains(VanillaGuiLayers.HOTBAR));
        assertFalse(frame.guiLayers().contains(VanillaGuiLayers.EXPERIENCE_BAR), "a cow has no charge");
        assertTrue(frame.hands().isEmpty());
        // The cow is drawn, but the controlling player and its name tag are not.
        assertTrue(frame.entities().contains(cow.getId()));
        assertFalse(frame.entities().contains(world.player.getId()));
        assertFalse(frame.nameTags().contains(world.player.getId()));
        assertEquals(33, frame.yaw());
        assertEquals(12, frame.pitch());

        // Opening a container screen while controlling leaves `screen` null, while a plain screen
        // opens.
        world.mc.setScreen(new AbstractContainerScreen());
        assertNull(world.mc.screen);
        world.mc.setScreen(new Screen());
        assertNotNull(world.mc.screen);
    }

    @Test
    void releasingGivesBackTheEmptyHandAfterTheMirroredItem() {
        Skeleton skeleton = world.spawn(EntityType.SKELETON, 4.5, 64, 4.5);
        MindControlManager.initiateControl(world.player, skeleton);
        world.tick(1);
        // One tick is enough to mirror the skeleton's held item into the client player's main
        // hand.
        assertFalse(world.mc.player.getMainHandItem().isEmpty(), "the bow is mirrored");
        world.mc.options.keyShift.setDown(true);
        // One tick with sneak held ends control and empties the hand again.
        world.tick(1);
        assertTrue(world.mc.player.getMainHandItem().isEmpty());
    }

    @Test
    void xpBarShowsTheCreeperCharge() {
        Creeper creeper = world.spawn(EntityType.CREEPER, 4.5, 64, 4.5);
        MindControlManager.initiateControl(world.player, creeper);
        world.mc.options.keyAttack.setDown(true);
        // Six ticks of held attack swell the creeper. `experienceProgress` must track
        // `getSwelling(0)` to within 0.05.
        world.tick(6);

        assertTrue(world.mc.gameRenderer.render().guiLayers().contains(VanillaGuiLayers.EXPERIENCE_BAR));
        assertTrue(world.mc.player.experienceProgress > 0);
        assertEquals(creeper.getSwelling(0), world.mc.player.experienceProgress, 0.05);
    }
}
