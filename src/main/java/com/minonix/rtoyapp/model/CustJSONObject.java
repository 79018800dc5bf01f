package com.minonix.rtoyapp.model;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds Serializable so the type can be a field of serializable models such as Msg; JSONObject
 * itself is not serializable, so the keys are written as the object's JSON text.
 */
public class CustJSONObject extends JSONObject implements Serializable {
    public static final long serialVersionUID = 1L;
    public CustJSONObject() {
        super();
    }
    /**
     * Copies every key of j into the new object.
     */
    public CustJSONObject(JSONObject j) throws JSONException {
        copy(j);
    }

    private void copy(JSONObject j) throws JSONException {
        for (Iterator<String> keys = j.keys(); keys.hasNext(); ) {
            String key = keys.next();
            put(key, j.get(key));
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            copy(new JSONObject((String) in.readObject()));
        } catch (JSONException e) {
            throw new InvalidObjectException(e.getMessage());
        }
    }
}
