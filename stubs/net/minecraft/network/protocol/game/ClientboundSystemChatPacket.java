// Stand-in for Minecraft's ClientboundSystemChatPacket (the host): a chat or action-bar line.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

public record ClientboundSystemChatPacket(Component content, boolean overlay) implements Packet {
}
