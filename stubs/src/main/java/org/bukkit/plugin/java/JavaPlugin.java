// Stand-in for the Bukkit API: the base of a plug-in's main class.
package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {

    private final FileConfiguration config = new FileConfiguration();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private PluginDescriptionFile description;
    private Logger logger;
    private boolean enabled;

    public void onEnable() {
    }

    public void onDisable() {
    }

    /** Called once by the plug-in manager, right after it created the plug-in. */
    public final void init(PluginDescriptionFile description) {
        this.description = description;
        // Unlike Bukkit's plug-in logger, which passes records to the server's logger, this stub
        // prints them to System.out with a name prefix and leaves out the level for INFO.
        logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                String level = record.getLevel() == Level.INFO ? "" : record.getLevel() + ": ";
                System.out.println("[" + description.getName() + "] " + level + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    public final boolean isEnabled() {
        return enabled;
    }

    /** Enabled before onEnable runs, disabled before onDisable runs. */
    public final void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public Logger getLogger() {
        return logger;
    }

    /**
     * This stub never reads config.yml, unlike Bukkit, which loads it from the plug-in's data
     * folder on the first call.
     */
    public FileConfiguration getConfig() {
        return config;
    }

    /** @return the command of that name declared in plugin.yml, or null */
    public PluginCommand getCommand(String name) {
        return description.getCommands().contains(name) ? commands.computeIfAbsent(name, PluginCommand::new) : null;
    }
}
