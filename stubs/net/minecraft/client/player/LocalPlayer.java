// Stand-in for Minecraft's LocalPlayer (the host), with the view-bob fields.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public float xBob, yBob, xBobO, yBobO;

    public LocalPlayer(ClientLevel level) {
        super(level);
    }
}
