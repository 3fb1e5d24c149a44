// Stand-in for NeoForge, not NeoForge: collects the client commands and runs those typed in chat.
package net.neoforged.neoforge.client;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class ClientCommandHandler {
    private static final CommandDispatcher<CommandSourceStack> DISPATCHER = new CommandDispatcher<>();

    private ClientCommandHandler() {}

    public static void init() {
        NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(DISPATCHER));
    }

    /** Runs "stickeralbum reset" and the like; the answers and errors go to the chat. */
    public static void runCommand(String command) {
        Minecraft mc = Minecraft.getInstance();
        try {
            DISPATCHER.execute(command, new CommandSourceStack(c -> mc.print("[chat] " + c.getString())));
        } catch (CommandSyntaxException e) {
            mc.print("[chat] " + e.getMessage());
        }
    }
}
