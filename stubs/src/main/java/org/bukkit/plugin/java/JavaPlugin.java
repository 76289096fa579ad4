// Stand-in for the Bukkit API: the base of a plugin's main class. It reads plugin.yml through the
// class loader that loaded the plugin, and its data folder is plugins/<name>/ in the server's folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

    private final PluginDescriptionFile description;
    private final File dataFolder;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    /**
     * Bukkit's constructor throws unless the class came from its plugin class loader, while this
     * one only needs plugin.yml on the class's loader.
     */
    public JavaPlugin() {
        description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        dataFolder = new File(new File(getServer().getWorldContainer(), "plugins"), description.getName());
        for (String name : description.getCommands().keySet()) {
            commands.put(name, new PluginCommand(name));
        }
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public void saveResource(String resourcePath, boolean replace) {
        File file = new File(dataFolder, resourcePath);
        // Returns silently here, where Bukkit logs a warning that the file already exists.
        if (file.exists() && !replace) return;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(resourcePath.replace('\\', '/'))) {
            if (in == null) throw new IllegalArgumentException("No such resource in the jar: " + resourcePath);
            file.getParentFile().mkdirs();
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void onEnable() {
    }
}
