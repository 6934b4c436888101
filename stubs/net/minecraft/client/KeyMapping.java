// Stand-in for Minecraft's KeyMapping (the host): held state and pending clicks.
package net.minecraft.client;

public class KeyMapping {
    private boolean down;
    private int clickCount;

    public boolean isDown() { return down; }
    public void setDown(boolean down) { this.down = down; }
    public void click() { clickCount++; }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
