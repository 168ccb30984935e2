/*
 * Rebuilds Gson JSON trees with every object key renamed through a lookup map. remapArray and
 * remapObject call each other recursively. Arrays keep their order and primitives pass through
 * unchanged, while each object becomes a fresh JsonObject whose keys come from the mapper. Any key
 * without a non-empty mapping aborts the whole conversion with IllegalArgumentException.
 */
package app.specifier;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class JsonKeyMapper {


    public static JsonArray remapArray(JsonArray array, Map<String, String> mapper) throws Exception {
        JsonArray output = new JsonArray();

        for (int i = 0; i < array.size(); i++) {
            JsonElement ele = array.get(i);
            if (ele instanceof JsonObject) {
                output.add(remapObject((JsonObject) ele, mapper));
            } else if (ele instanceof JsonArray) {
                output.add(remapArray((JsonArray) ele, mapper));
            } else {
                output.add(ele);
            }
        }

        return output;
    }

    public static JsonObject remapObject(JsonObject object, Map<String, String> mapper) throws Exception {
        Set<String> keys = object.keySet();
        Iterator<String> keyIter = keys.iterator();

        JsonObject output = new JsonObject();

        while (keyIter.hasNext()) {
            String key = keyIter.next();

            String remapKey = mapper.get(key);
            JsonElement value = object.get(key);


            // This check applies to keys at every depth. A mapper of {"a":"x"} turns {"a":1} into
            // {"x":1} but fails on {"a":{"b":1}} unless b is mapped too.
            if (TextUtils.isEmpty(remapKey)) {
                throw new IllegalArgumentException("No match key");

            }

            if (value instanceof JsonObject) {
                output.add(remapKey, remapObject((JsonObject) value, mapper));
            } else if (value instanceof JsonArray) {
                output.add(remapKey, remapArray((JsonArray) value, mapper));
            } else {
                output.add(remapKey, value);
            }

        }

        return output;

    }

}
