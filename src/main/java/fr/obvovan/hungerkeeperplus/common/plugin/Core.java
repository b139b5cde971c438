package fr.obvovan.hungerkeeperplus.common.plugin;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Base for the plugin: Bukkit calls the final hooks, which run enable() and disable() and keep one
 * static instance for the static helpers.
 */
public abstract class Core extends JavaPlugin
{
    private static JavaPlugin instance;
    
    public abstract void enable();
    public abstract void start();
    public abstract void disable();
    
    @Override
    public final void onEnable()
    {
	// Set before enable() so the static helpers already work inside it.
	instance = this;
	
	enable();
	
	
	// enable() may have disabled the plugin; then nothing is logged and start() is never
	// scheduled.
	if (Bukkit.getPluginManager().isPluginEnabled(this)){
	    info(this.getDescription().getName() + " v" + this.getDescription().getVersion() + " enabled !");
	    // Run start() one tick later, on the main thread, after the server has finished enabling
	    // plugins.
	    Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable(){
		@Override
		public void run() {
		    start();
		}
	    } );
	}
    }
    
    @Override
    public final void onDisable()
    {
	disable();
	
	info(this.getDescription().getName() + " v" + this.getDescription().getVersion() + " disabled.");
	// Cleared last so disable() can still log; after this the static helpers other than plugin()
	// and instance() throw NullPointerException.
	instance = null;
    }
    
    
    /**
     * Returns the plugin instance assigned to this core. 
     * @return the JavaPlugin.
     */
    public static JavaPlugin plugin(){
	return instance;
    }
    
    /**
     * Returns the instance (casted) assigned to this JavaPlugin.
     * @param <T>
     * @return The JavaPlugin casted as <T>
     */
    
    @SuppressWarnings("unchecked")
    public static <T extends JavaPlugin> T instance(){
	// Unchecked cast: a wrong T only fails where the caller uses the result.
	return instance == null ? null : (T) instance;
    }
    
    /**
     * Quick access to the plugin's config
     * @return the config as a {@link FileConfiguration}
     */
    public static FileConfiguration config() {
	return instance.getConfig();
    }
    
    /**
     * Shortcut to {@link Logger#info(java.lang.String) }
     * @param msg the message
     */
    public static void info(String msg){
	instance.getLogger().info(msg);
    }
    
    /**
     * Shortcut to {@link Logger#warning(java.lang.String) }
     * @param msg the message
     */
    public static void warning(String msg){
	instance.getLogger().warning(msg);
    }
    
    /**
     * Shortcut to {@link Logger#severe(java.lang.String) }
     * @param msg the message
     */
    public static void severe(String msg){
	instance.getLogger().severe(msg);
    }
    
    
    
    
}
