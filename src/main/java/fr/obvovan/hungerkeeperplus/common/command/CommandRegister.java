package fr.obvovan.hungerkeeperplus.common.command;

import fr.obvovan.hungerkeeperplus.common.plugin.Core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;

/**
 * Command Register
 */
public abstract class CommandRegister implements CommandExecutor {


    /**
     * Execute the command
     * 
     * @param sender
     *            the command sender
     * @param args
     *            the command arguments
     * @param cmd
     *            the command information
     * @param command
     *            command label
     */
    protected abstract void execute(CommandUser sender, List<String> args, Command cmd, String command);


    /**
     * Register this command
     * 
     * @param cmd
     *            the command name
     * @return true if it was registered with success
     */
    public boolean register(String cmd) {
        // Returns null when the name is not declared as a command of this plugin, so nothing is
        // bound.
        PluginCommand command = Core.plugin().getCommand(cmd);
        if (command == null) {
            return false;
        }

        // Bukkit now routes every use of this command to onCommand below.
        command.setExecutor(this);
        return true;
    }


    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String command, String[] args) {
        // Copied into an ArrayList because Arrays.asList is fixed-size; execute may add or remove
        // arguments.
        List<String> list = new ArrayList<>(Arrays.asList(args));
        execute(new CommandUser(sender), list, cmd, command);
        // Always true, so Bukkit never prints the command's usage message; execute reports errors
        // itself.
        return true;
    }
}
