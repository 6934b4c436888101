// Stand-in for NeoForge's ViewportEvent (the host).
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ViewportEvent extends Event {
    /**
     * Lacks roll, camera and partial tick, unlike NeoForge.
     */
    public static class ComputeCameraAngles extends ViewportEvent {
        private float yaw, pitch;

        public ComputeCameraAngles(float yaw, float pitch) {
            this.yaw = yaw;
            this.pitch = pitch;
        }

        public float getYaw() { return yaw; }
        public float getPitch() { return pitch; }
        public void setYaw(float yaw) { this.yaw = yaw; }
        public void setPitch(float pitch) { this.pitch = pitch; }
    }
}
