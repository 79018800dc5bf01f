/*
 * Gson deserializer that maps a JSON boolean, number or string to a Boolean, and JSON null to
 * null.
 */
package com.minonix.appcommon.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

/**
 * Reads booleans that the server may send as true/false, 1/0 or "true"/"1".
 */
public class GsonBooleanDeserializer implements JsonDeserializer<Boolean> {

    @Override
    public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        // An object or array is not a primitive, so this call throws IllegalStateException for
        // them.
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            // The number is truncated to int first: 2 gives true, while 0 and 0.5 both give false.
            return primitive.getAsInt() != 0;
        }
        String value = primitive.getAsString();
        // Case is ignored only for true: "TRUE" gives true, while "yes" and "0" give false.
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }
}
