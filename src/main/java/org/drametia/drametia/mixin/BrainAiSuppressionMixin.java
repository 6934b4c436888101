/*
 * Skips the whole Brain tick, including its sensors, behaviors and memory updates, for any living
 * entity whose MOB_CONTROL attachment holds a controller UUID.
 */
package org.drametia.drametia.mixin;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.Brain;

import org.drametia.drametia.data.ModAttachments;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Brain.class)
public abstract class BrainAiSuppressionMixin {

    @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
    private void drametia$suppressBrain(ServerLevel level, LivingEntity entity, CallbackInfo ci) {
        // Entities without the attachment are left untouched, and an attachment whose controller
        // UUID is empty lets the tick run normally.
        if (entity.hasData(ModAttachments.MOB_CONTROL)) {
            var state = entity.getData(ModAttachments.MOB_CONTROL);
            if (state.controllerUuid().isPresent()) {
                ci.cancel();
            }
        }
    }
}
