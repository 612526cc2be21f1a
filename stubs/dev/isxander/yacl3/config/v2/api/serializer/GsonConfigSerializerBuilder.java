// Stand-in for YACL's Gson serializer: writes every @SerialEntry field of the handler's instance
// to a JSON file (colours as "#AARRGGBB") and reads it back, leniently when JSON5 is set, so
// comments and unquoted keys load. A missing file is written with the defaults; a field the file
// lacks takes its default.
package dev.isxander.yacl3.config.v2.api.serializer;

import java.awt.Color;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import dev.isxander.yacl3.config.v2.api.ConfigClassHandler;
import dev.isxander.yacl3.config.v2.api.ConfigSerializer;
import dev.isxander.yacl3.config.v2.api.SerialEntry;

public final class GsonConfigSerializerBuilder<T> {
    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .registerTypeAdapter(Color.class, new TypeAdapter<Color>() {
                @Override
                public void write(JsonWriter out, Color color) throws IOException {
                    out.value(String.format("#%08X", color.getRGB()));
                }

                @Override
                public Color read(JsonReader in) throws IOException {
                    return new Color(Integer.parseUnsignedInt(in.nextString().substring(1), 16), true);
                }
            }.nullSafe())
            .create();

    private final ConfigClassHandler<T> handler;
    private Path path;
    private boolean json5;

    private GsonConfigSerializerBuilder(ConfigClassHandler<T> handler) {
        this.handler = handler;
    }

    public static <T> GsonConfigSerializerBuilder<T> create(ConfigClassHandler<T> handler) {
        return new GsonConfigSerializerBuilder<>(handler);
    }

    public GsonConfigSerializerBuilder<T> setPath(Path path) {
        this.path = path;
        return this;
    }

    public GsonConfigSerializerBuilder<T> setJson5(boolean json5) {
        this.json5 = json5;
        return this;
    }

    public ConfigSerializer<T> build() {
        return new Serializer<>(handler, path, json5);
    }

    private record Serializer<T>(ConfigClassHandler<T> handler, Path path, boolean json5) implements ConfigSerializer<T> {
        /**
         * The json5 flag is ignored when writing, so the file is always plain pretty-printed JSON;
         * YACL's serializer writes JSON5 output when it is set.
         */
        @Override
        public void save() {
            JsonObject json = new JsonObject();
            try {
                for (Field field : entries()) {
                    json.add(field.getName(), GSON.toJsonTree(field.get(handler.instance()), field.getGenericType()));
                }
                Files.createDirectories(path.getParent());
                Files.writeString(path, GSON.toJson(json));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void load() {
            T defaults = handler.createDefault();
            try {
                JsonObject json = new JsonObject();
                if (Files.exists(path)) {
                    String text = Files.readString(path);
                    json = json5 ? JsonParser.parseString(text).getAsJsonObject() : GSON.fromJson(text, JsonObject.class);
                }
                for (Field field : entries()) {
                    JsonElement value = json.get(field.getName());
                    field.set(handler.instance(), value == null ? field.get(defaults) : GSON.fromJson(value, field.getGenericType()));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (!Files.exists(path)) save();
        }

        private List<Field> entries() {
            return Arrays.stream(handler.configClass().getDeclaredFields())
                    .filter(field -> field.isAnnotationPresent(SerialEntry.class))
                    .toList();
        }
    }
}
