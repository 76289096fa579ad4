// Stand-in for the Bukkit API: what plugin.yml says of a plugin.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {

    private final Map<String, Object> map;

    /**
     * No checks are made here, unlike Bukkit, which throws InvalidDescriptionException when name,
     * version or main is missing.
     */
    public PluginDescriptionFile(InputStream stream) {
        map = new Yaml().load(stream);
    }

    public String getName() {
        return (String) map.get("name");
    }

    public String getVersion() {
        return String.valueOf(map.get("version"));
    }

    public String getWebsite() {
        return (String) map.get("website");
    }

    public String getMain() {
        return (String) map.get("main");
    }

    public List<String> getAuthors() {
        List<String> authors = new ArrayList<>();
        if (map.get("author") != null) authors.add(map.get("author").toString());
        if (map.get("authors") instanceof List) {
            for (Object author : (List<?>) map.get("authors")) authors.add(author.toString());
        }
        return authors;
    }

    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        return (Map<String, Map<String, Object>>) map.getOrDefault("commands", new LinkedHashMap<>());
    }
}
