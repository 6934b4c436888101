/*
 * Checks what loading the mod registers and how its mixins are configured. The first test loads
 * the mod and compares registry entries, payload versions, creative tab contents and the renderer
 * factory for the Mind Arrow entity. The second test reads the mixin config from the classpath and
 * uses reflection to confirm that the vanilla methods the mixins target still exist.
 */
package org.drametia.drametia;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.drametia.drametia.client.DrameTiaRenderer;
import org.drametia.drametia.init.ModRegistries;
import org.junit.jupiter.api.Test;

class DrametiaTest {
    /**
     * For example, `id("mind_arrow")` builds `drametia:mind_arrow`.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("drametia", path);
    }

    @Test
    void loadingRegistersContentPayloadsTabAndRenderer() throws Exception {
        // This must run before the checks below, because every one of them reads what the load
        // registered.
        ModLoader.load("drametia");

        // `assertSame` requires the registry to hold the very object the holder returns, not an
        // equal copy.
        assertSame(ModRegistries.MIND_ARROW_ITEM.get(), BuiltInRegistries.ITEM.get(id("mind_arrow")));
        assertSame(ModRegistries.MIND_ARROW_ENTITY.get(), BuiltInRegistries.ENTITY_TYPE.get(id("mind_arrow")));
        assertSame(ModRegistries.MENTAL_SHOCK.get(), BuiltInRegistries.MOB_EFFECT.get(id("mental_shock")));
        // The attachment types are only checked for presence.
        assertNotNull(NeoForgeRegistries.ATTACHMENT_TYPES.get(id("player_control")));
        assertNotNull(NeoForgeRegistries.ATTACHMENT_TYPES.get(id("mob_control")));
        // The server-to-client payloads each need version "1.0.0". The client-to-server payloads
        // below are held to the same version.
        for (String payload : List.of("control_sync", "player_visibility_sync")) {
            assertEquals("1.0.0", PayloadRegistrar.TO_CLIENT.get(id(payload)).version());
        }
        for (String payload : List.of("mob_input", "mob_action")) {
            assertEquals("1.0.0", PayloadRegistrar.TO_SERVER.get(id(payload)).version());
        }
        // The combat tab must list exactly one entry, the Mind Arrow, and the tools tab must
        // receive nothing.
        assertEquals(List.of(ModRegistries.MIND_ARROW_ITEM.get()), ModLoader.CREATIVE_TABS.get(CreativeModeTabs.COMBAT));
        assertTrue(ModLoader.CREATIVE_TABS.get(CreativeModeTabs.TOOLS_AND_UTILITIES).isEmpty());
        // The provider registered for the entity type is called with a fresh context to prove that
        // it builds a DrameTiaRenderer.
        var renderer = ((EntityRendererProvider<?>) EntityRenderers.PROVIDERS.get(ModRegistries.MIND_ARROW_ENTITY.get())).create(new EntityRendererProvider.Context());
        assertInstanceOf(DrameTiaRenderer.class, renderer);
    }

    @Test
    void mixinConfigListsBothAiSuppressionMixinsOnExistingTargets() throws Exception {
        // If the resource is missing, `in` is null and `readAllBytes` throws
        // `NullPointerException`, so the test fails.
        try (InputStream in = getClass().getResourceAsStream("/drametia.mixins.json")) {
            String config = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // This is a plain substring match, so the JSON must contain this exact spacing after
            // the colon.
            assertTrue(config.contains("\"package\": \"org.drametia.drametia.mixin\""));
            assertTrue(config.contains("\"BrainAiSuppressionMixin\"") && config.contains("\"MobAiSuppressionMixin\""));
        }
        // `getDeclaredMethod` throws `NoSuchMethodException` when the signature is gone. The test
        // therefore fails on a missing target before `assertNotNull` is ever reached.
        assertNotNull(Brain.class.getDeclaredMethod("tick", ServerLevel.class, LivingEntity.class));
        assertNotNull(Mob.class.getDeclaredMethod("serverAiStep"));
    }
}
