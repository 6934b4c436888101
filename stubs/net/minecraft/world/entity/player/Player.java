// Stand-in for Minecraft's Player (the host): inventory, experience, game mode, item use and touching entities.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    public float experienceProgress;
    public int experienceLevel, totalExperience;
    private GameType gameMode = GameType.SURVIVAL;

    protected Player(Level level) {
        super(EntityType.PLAYER, level);
        getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.1);
        getAttributes().add(Attributes.ATTACK_DAMAGE, 1.0);
    }

    public Inventory getInventory() { return inventory; }
    public void displayClientMessage(Component message, boolean actionBar) {}
    /**
     * A plain field here, whereas Minecraft's Player leaves isCreative and isSpectator to its
     * server and client subclasses.
     */
    public void setGameMode(GameType gameMode) { this.gameMode = gameMode; }
    public boolean isCreative() { return gameMode == GameType.CREATIVE; }
    public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }

    /** Host: a right click with the item in hand; NeoForge's RightClickItem may cancel it. */
    public boolean useItem(InteractionHand hand) {
        if (NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(this, hand)).isCanceled()) return false;
        // Gives a boolean here, where Minecraft gives an InteractionResult.
        return getItemInHand(hand).getItem().use(level(), this, hand);
    }

    @Override
    public void tick() {
        super.tick();
        if (isAlive() && !isSpectator()) {
            for (Entity entity : level().getEntities(this, getBoundingBox().inflate(1.0, 0.5, 1.0), Entity::isAlive)) {
                entity.playerTouch(this);
            }
        }
    }
}
