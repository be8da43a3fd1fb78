// Stand-in for NeoForge's ModConfigSpec: boolean settings whose values exist only once the spec is loaded.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ModConfigSpec {
    private final List<BooleanValue> values;

    private ModConfigSpec(List<BooleanValue> values) {
        this.values = values;
    }

    public void load(Map<String, String> settings) {
        // Any value but true, in any case, loads as false here, whereas NeoForge's spec rejects a
        // non-boolean value and resets it to the default.
        values.forEach(v -> v.value = settings.containsKey(v.key) ? Boolean.parseBoolean(settings.get(v.key)) : v.defaultValue);
    }

    public static class Builder {
        private final List<BooleanValue> values = new ArrayList<>();

        public BooleanValue define(String key, boolean defaultValue) {
            BooleanValue value = new BooleanValue(key, defaultValue);
            values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }
    }

    public static class BooleanValue {
        private final String key;
        private final boolean defaultValue;
        private Boolean value;

        private BooleanValue(String key, boolean defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }

        public Boolean get() {
            if (value == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded: " + key);
            }
            return value;
        }
    }
}
