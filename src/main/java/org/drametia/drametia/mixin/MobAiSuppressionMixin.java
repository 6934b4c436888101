/*
 * Cancels Mob.serverAiStep at its head for mobs whose MOB_CONTROL attachment holds a controller
 * UUID, so the mob's server-side AI step is skipped while it is controlled.
 */
package org.drametia.drametia.mixin;

import net.minecraft.world.entity.Mob;

import org.drametia.drametia.data.ModAttachments;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Mob.class)
public abstract class MobAiSuppressionMixin {

    @Inject(method = "serverAiStep", at = @At("HEAD"), cancellable = true)
    private void drametia$suppressAiWhenControlled(CallbackInfo ci) {
        // The double cast lets the mixin treat this as the target Mob, since the mixin class is
        // not a Mob subtype at compile time.
        Mob self = (Mob) (Object) this;
        if (self.hasData(ModAttachments.MOB_CONTROL)) {
            var state = self.getData(ModAttachments.MOB_CONTROL);
            if (state.controllerUuid().isPresent()) {
                ci.cancel();
            }
        }
    }
}
