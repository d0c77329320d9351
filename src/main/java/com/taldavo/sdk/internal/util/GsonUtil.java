package com.taldavo.sdk.internal.util;

import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.Date;

/**
 * The SDK's two Gson configurations: request and response bodies carry only the fields marked
 * {@code @Expose}; the parcel form keeps every non-transient field, so local state survives too.
 */
public final class GsonUtil {

    private static final Gson GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    private static final Gson PARCEL_GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (date, type, context) -> new JsonPrimitive(date.getTime()))
            .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, context) -> new Date(json.getAsLong()))
            .registerTypeAdapterFactory(new DeclaredAbstractTypeFactory())
            .create();

    private GsonUtil() {
    }

    /**
     * Gson for the bodies exchanged with the server: only {@code @Expose} fields.
     */
    public static Gson getGson() {
        return GSON;
    }

    /**
     * Gson for the parcel form of an entity: every non-transient field.
     */
    public static Gson getParcelGson() {
        return PARCEL_GSON;
    }

    /**
     * Fields declared as an entity interface or abstract entity class are written with the name of
     * the class they hold, so that they are read back into that class.
     */
    private static class DeclaredAbstractTypeFactory implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            final Class<? super T> raw = typeToken.getRawType();
            if (!Parcelable.class.isAssignableFrom(raw) || (!raw.isInterface() && !Modifier.isAbstract(raw.getModifiers()))) {
                return null;
            }
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    if (value == null) {
                        out.nullValue();
                        return;
                    }
                    final JsonObject wrapper = new JsonObject();
                    wrapper.addProperty("class", value.getClass().getName());
                    wrapper.add("value", gson.toJsonTree(value));
                    gson.toJson(wrapper, out);
                }

                @SuppressWarnings("unchecked")
                @Override
                public T read(JsonReader in) throws IOException {
                    final JsonElement element = gson.fromJson(in, JsonElement.class);
                    if (element == null || element.isJsonNull()) {
                        return null;
                    }
                    final JsonObject wrapper = element.getAsJsonObject();
                    try {
                        return (T) gson.fromJson(wrapper.get("value"), Class.forName(wrapper.get("class").getAsString()));
                    } catch (ClassNotFoundException e) {
                        throw new JsonParseException(e);
                    }
                }
            };
        }
    }
}
