/*
 * Creates, loads, caches and saves YAML files under the plugin's data folder. main walks the files
 * list in order, creates each missing entry, loads it into the shared mapConfigs cache, and then
 * has CfgVars read its values. get serves later lookups from that cache. Every method resolves
 * names against the data folder, and each check, create, load and save call overwrites the static
 * path field, so it only holds the last file touched.
 */
package ru.welmerex.dtphomes.configs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.configuration.file.YamlConfiguration;

import ru.welmerex.dtphomes.Main;
import ru.welmerex.dtphomes.MsgUtils;

public class CfgUtils {

    private static File path;

    static String fsep = File.separator;
    private static Main plug = Main.getInstance();
    private static YamlConfiguration cfgFile;
    public static HashMap<String, YamlConfiguration> mapConfigs = new HashMap<>();


    /**
     * Entries without a dot are directories; the messages directory comes before the language
     * files placed inside it.
     */
    static String[] files = {
        "messages",
        "users",
        "config.yml",
        "groups.yml",
        "messages"+fsep+"en.yml",
        "messages"+fsep+"ua.yml",
        "messages"+fsep+"ru.yml",
    };

    public static boolean main(){
        for (String key : files){

            if (!check(key)){
                // A failed creation returns false at once, so later entries and CfgVars are left
                // unloaded.
                if (!create(key)){
                    MsgUtils.sendMsg(null, "&cFailed to create a directory: &e" + plug.getDataFolder().getAbsolutePath() + fsep + key);
                    return false;
                }
            }
            // On a reload the cached object is replaced, so anyone still holding the old one keeps
            // stale values.
            if (mapConfigs.containsKey(key)){
                mapConfigs.replace(key, load(key));
            } else {
                mapConfigs.put(key, load(key));
            }
        }
        CfgVars.load();
        return true;
    }

    /**
     * A missing file returns null and is not cached, so the next call checks the disk again.
     */
    public static YamlConfiguration get(String cfgName){
        if (!mapConfigs.containsKey(cfgName)){
            if (check(cfgName)){
                mapConfigs.put(cfgName, load(cfgName));
                return mapConfigs.get(cfgName);
            } else {
                    MsgUtils.sendMsg(null, "&cConfig loading error: &e"+plug.getDataFolder().getAbsolutePath() + fsep + cfgName);
                return null;
            }
        } else {
            return mapConfigs.get(cfgName);
        }
    }

    public static boolean check(String cfgName) {
        path = new File(plug.getDataFolder(), cfgName);
        if (!path.exists()) return false;
        return true;
    }

    public static boolean create(String cfgName) {
        path = new File(plug.getDataFolder(), cfgName);
        // Listed names are extracted from the plugin jar, overwriting any copy; other dotted names
        // become empty files.
        if (cfgName.contains(".")) {
            if (Arrays.asList(files).contains(cfgName)) {
                plug.saveResource(cfgName, true);
                if (!check(cfgName)) return false;
                return true;
            } else {
                try {
                    path.createNewFile();
                    return true;
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        // mkdirs also returns false when the directory already exists, so callers run this only
        // after check fails.
        if (!path.mkdirs()) return false;
            return true;
    }

    public static boolean copy(String cfgName1, String cfgName2) {
        Path from = new File(plug.getDataFolder(), cfgName1).toPath();
        Path to = new File(plug.getDataFolder(), cfgName2).toPath();
        if (check(cfgName1)) {

            try {
                // Without copy options this throws if the target exists, which is reported and
                // returns false.
                Files.copy(from, to);
            } catch (IOException e) {
                MsgUtils.sendMsg(null, "&cCan't copy file: &e"+from.toString()+" &c-> &e"+to.toString());
                return false;
            }
            return true;
        }
        MsgUtils.sendMsg(null, "&cCan't copy file. File not found: &e"+from.toString());
        return false;
    }

    public static YamlConfiguration load(String cfgName){
        path = new File(plug.getDataFolder(), cfgName);
        // Bukkit returns an empty configuration for a missing file, so this never returns null;
        // the error is only reported.
        cfgFile = YamlConfiguration.loadConfiguration(path);
        if (!path.exists()){
            MsgUtils.sendMsg(null, "&cConfig loading error: &e"+path.toString());
        }
        return cfgFile;
    }

    public static boolean save(YamlConfiguration cfgFile, String cfgName) {
        path = new File(plug.getDataFolder(), cfgName);
        try {
            cfgFile.save(path);
        } catch (IOException e) {
            MsgUtils.sendMsg(null, "&cCan't save config: &e" + path.toString());
            return false;
        }
        return true;
    }

}
