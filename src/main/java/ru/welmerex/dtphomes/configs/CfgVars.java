/*
 * Copies settings and localized texts from the cached YAML files into static fields that other
 * classes read directly. load must run after CfgUtils has cached the files. CfgUtils.main calls it
 * last, so every reload refreshes all fields. config.yml is read first because its lang value
 * selects the messages file that fills every text field, and groups.yml is fetched last.
 */
package ru.welmerex.dtphomes.configs;

import java.io.File;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;

import ru.welmerex.dtphomes.Main;

public class CfgVars {
    static String fsep = File.separator;

    public static YamlConfiguration config;
    public static YamlConfiguration messages;
    public static YamlConfiguration groups;

    public static boolean DEBUG;
    public static boolean DISPLAY_COORDS;
    /**
     * Built from config.yml's prefix with " &r" appended; Main.PREFIX is used only when config.yml
     * could not be loaded.
     */
    public static String PREFIX;
    /**
     * Names the messages file without its extension, e.g. en selects messages/en.yml; CfgUtils
     * lists only en, ua and ru.
     */
    public static String LANG;
    /**
     * This is an empty list when the key is absent, since getStringList never returns null.
     */
    public static List<String> WHITE_LIST_BLOCKS;

    public static String SYS_OS;
    public static String SYS_SERVER;
    public static String SYS_VERSION;
    public static String SYS_AUTHORS;
    public static String SYS_URL;
    /**
     * Commands appends the offending argument to this text, as it does for FORBIDDEN_CHARS.
     */
    public static String INCORRECT_ARG;
    public static String INCORRECT_CONFIG;
    public static String NOT_ENOUGH_ARGS;
    public static String FORBIDDEN_CHARS;
    public static String UNKNOW_CMD;
    public static String PLUGIN_RELOADED;
    public static String ERROR_PERMS;
    public static String CMD_ONLY_PLAYER;


    public static String HOME_NOTFOUND;
    public static String WORLD_NOTFOUND;
    public static String PLAYER_NOTFOUND;
    public static String HOME_DELETED;
    public static String HOME_CREATED;
    public static String HOME_ALREADY_EXIST;
    public static String CREATING_USER_CONFIG;
    public static String TELEPORTATION;
    public static String TELEPORTATION_ERROR;
    public static String ERROR_ACCESS_THIS_HOME;
    public static String HOME_LIMIT;
    public static String LOCATION_SEARCH;
    public static String LOCATION_IS_BAD;

    /**
     * These are kept as lists for multi-line texts; Commands sends PLUGIN_INFO through sendMsgs
     * when dtphomes gets no arguments.
     */
    public static List<String> PLUGIN_INFO;
    public static List<String> COMMANDS_LIST_PLAYER;
    public static List<String> COMMANDS_LIST_ADMIN;
    public static List<String> COMMANDS_LIST_CONSOLE;

    public static void load(){
        config = CfgUtils.get("config.yml");

        DEBUG = config.getBoolean("debug");

        // config is null only when config.yml is missing from the data folder and so was never
        // cached.
        if (config == null) {
                PREFIX = Main.PREFIX;
        } else {
            PREFIX = config.getString("prefix")+" &r";
        }

        LANG = config.getString("lang");
        DISPLAY_COORDS = config.getBoolean("display_coords");
        WHITE_LIST_BLOCKS = config.getStringList("white_list_blocks");

        // With lang ru on Linux the key is messages/ru.yml, the same key CfgUtils.main cached, so
        // this comes from the cache.
        messages = CfgUtils.get("messages"+fsep+LANG+".yml");

        SYS_OS = messages.getString("sys_os");
        SYS_SERVER = messages.getString("sys_server");
        SYS_VERSION = messages.getString("sys_version");
        SYS_AUTHORS = messages.getString("sys_authors");
        SYS_URL = messages.getString("sys_url");

        // Any key missing from the chosen language file leaves its field null, since getString has
        // no default here.
        INCORRECT_ARG = messages.getString("incorrect_arg");
        INCORRECT_CONFIG = messages.getString("incorrect_config");
        NOT_ENOUGH_ARGS = messages.getString("not_enough_args");
        FORBIDDEN_CHARS = messages.getString("forbidden_chars");
        UNKNOW_CMD = messages.getString("unknow_cmd");
        PLUGIN_RELOADED = messages.getString("plugin_reloaded");
        ERROR_PERMS = messages.getString("error_perms");
        CMD_ONLY_PLAYER = messages.getString("cmd_only_player");

        PLUGIN_INFO = messages.getStringList("plugin_info");
        COMMANDS_LIST_PLAYER = messages.getStringList("commands_list_player");
        COMMANDS_LIST_ADMIN = messages.getStringList("commands_list_admin");
        COMMANDS_LIST_CONSOLE = messages.getStringList("commands_list_console");

        HOME_NOTFOUND = messages.getString("home_notfound");
        WORLD_NOTFOUND = messages.getString("world_notfound");
        PLAYER_NOTFOUND = messages.getString("player_notfound");
        HOME_DELETED = messages.getString("home_deleted");
        HOME_CREATED = messages.getString("home_created");
        HOME_ALREADY_EXIST = messages.getString("home_already_exist");
        CREATING_USER_CONFIG = messages.getString("creating_user_config");
        TELEPORTATION = messages.getString("teleportation");
        TELEPORTATION_ERROR = messages.getString("teleportation_error");
        ERROR_ACCESS_THIS_HOME = messages.getString("error_access_this_home");
        HOME_LIMIT = messages.getString("home_limit");
        LOCATION_SEARCH = messages.getString("location_search");
        LOCATION_IS_BAD = messages.getString("location_is_bad");

        // Kept as a whole YAML object rather than split into fields.
        groups = CfgUtils.get("groups.yml");
    }

}
