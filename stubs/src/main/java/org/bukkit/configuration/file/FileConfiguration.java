// Stand-in for the Bukkit API (org.bukkit.configuration.file.FileConfiguration): a configuration
// read from and written to a YAML file. SnakeYAML does the parsing and writing; item stacks are
// written as maps marked with "==" and read back as ItemStack.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class FileConfiguration extends ConfigurationSection {

    public void setDefaults(ConfigurationSection defaults) {
        this.defaults = defaults;
    }

    public void save(File file) throws IOException {
        if (file.getParentFile() != null)
            file.getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        String text = map.isEmpty() ? "" : new Yaml(options).dump(toPlain(this));
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    public void load(String file) throws IOException, InvalidConfigurationException {
        load(Files.newBufferedReader(new File(file).toPath(), StandardCharsets.UTF_8));
    }

    public void load(Reader reader) throws IOException, InvalidConfigurationException {
        Object data;
        try (Reader r = reader) {
            data = new Yaml().load(r);
        } catch (YAMLException e) {
            throw new InvalidConfigurationException("Invalid YAML", e);
        }
        map.clear();
        // A top level that is not a map leaves the configuration empty here, whereas Bukkit throws
        // InvalidConfigurationException for it.
        if (data instanceof Map)
            for (Map.Entry<?, ?> e : ((Map<?, ?>) data).entrySet())
                map.put(String.valueOf(e.getKey()), fromPlain(e.getValue()));
    }

    private static Object toPlain(Object value) {
        if (value instanceof ConfigurationSection) {
            Map<String, Object> out = new LinkedHashMap<>();
            ConfigurationSection section = (ConfigurationSection) value;
            for (String key : section.getKeys(false))
                out.put(key, toPlain(section.get(key)));
            return out;
        }
        // Only item stacks are turned into "==" maps here, whereas Bukkit writes any
        // ConfigurationSerializable value this way.
        if (value instanceof ItemStack)
            return ((ItemStack) value).serialize();
        if (value instanceof Object[])
            value = Arrays.asList((Object[]) value);
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<?>) value)
                out.add(toPlain(o));
            return out;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private static Object fromPlain(Object value) {
        if (value instanceof Map) {
            Map<?, ?> m = (Map<?, ?>) value;
            // Only item stacks are rebuilt from a "==" map; other such maps become plain sections
            // here, whereas Bukkit rebuilds any registered serializable class.
            if (ItemStack.class.getName().equals(m.get("==")))
                return ItemStack.deserialize((Map<String, Object>) m);
            ConfigurationSection section = new ConfigurationSection();
            for (Map.Entry<?, ?> e : m.entrySet())
                section.set(String.valueOf(e.getKey()), fromPlain(e.getValue()));
            return section;
        }
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<?>) value)
                out.add(fromPlain(o));
            return out;
        }
        return value;
    }
}
