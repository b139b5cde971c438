// Stand-in for the Bukkit API: a plug-in's configuration; nothing here reads or writes keys.
package org.bukkit.configuration.file;

public class FileConfiguration {
}
