package fr.obvovan.hungerkeeperplus.common.command;

import org.bukkit.command.CommandSender;

/**
 * The one who used a command, handed to {@link CommandRegister#execute}
 */
public class CommandUser {

    /**
     * Kept as given; null is not checked, so getSender may return null.
     */
    private final CommandSender sender;

    public CommandUser(CommandSender sender) {
        this.sender = sender;
    }

    /**
     * @return the {@link CommandSender} who used the command
     */
    public CommandSender getSender() {
        return sender;
    }
}
