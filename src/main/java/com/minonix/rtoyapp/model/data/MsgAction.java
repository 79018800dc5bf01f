/*
 * Extracts the action of the first message in a JSON response string into flat string fields. The
 * constructor hands the string to parseJson, which walks data, then messages[0], then data, then
 * action, and passes that object to parseAction. parseAction reads the action keys and hands the
 * nested filter object to parseFilter. Each parse step catches its own exceptions, so a malformed
 * string leaves fields null instead of failing construction.
 */
package com.minonix.rtoyapp.model.data;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class MsgAction implements Serializable {
    public static final long serialVersionUID = 1L;
    public String actionType;
    public String actionEndpos;
    public String actionStartpos;
    public String actionAddress;
    public String filterCategory;
    public String filterLocation;

    public MsgAction(String messageRecords) {
        // An empty or null string leaves every field null; the setters can still fill them later.
        parseJson(messageRecords);
    }

    private void parseAction(JSONObject objAction) {
        if (objAction == null)
            return;
        try {
            // optString returns an empty string for a missing key, so once an action object is
            // found these four fields are never null.
            actionType = objAction.optString("type");
            actionAddress = objAction.optString("address");
            actionStartpos = objAction.optString("startpos");
            actionEndpos = objAction.optString("endpos");
            JSONObject objFilter = objAction.optJSONObject("filter");
            parseFilter(objFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseFilter(JSONObject objFilter) {
        if (objFilter == null)
            return;
        try {
            filterCategory = objFilter.optString("category");
            filterLocation = objFilter.optString("location");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseJson(String messageRecords) {
        if (TextUtils.isEmpty(messageRecords))
            return;
        try {
            JSONObject jsonResult = new JSONObject(messageRecords);
            JSONObject jsonData = jsonResult.optJSONObject("data");
            // If the outer or inner data object is absent, optJSONObject yields null and the next
            // call throws; the catch below swallows that and leaves the fields null. Only the
            // first element of messages is read, and an empty or missing array also leaves the
            // fields null.
            JSONArray messages = jsonData.optJSONArray("messages");
            if (messages != null && messages.length() > 0) {
                JSONObject objMessage = (JSONObject) messages.get(0);
                JSONObject objData = objMessage.optJSONObject("data");
                JSONObject objAction = objData.optJSONObject("action");
                parseAction(objAction);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getActionAddress() {
        return actionAddress;
    }

    public String getActionEndpos() {
        return actionEndpos;
    }

    public String getActionStartpos() {
        return actionStartpos;
    }

    public String getActionType() {
        return actionType;
    }

    public String getFilterCategory() {
        return filterCategory;
    }

    public String getFilterLocation() {
        return filterLocation;
    }

    public void setActionAddress(String actionAddress) {
        this.actionAddress = actionAddress;
    }

    public void setActionEndpos(String actionEndpos) {
        this.actionEndpos = actionEndpos;
    }

    public void setActionStartpos(String actionStartpos) {
        this.actionStartpos = actionStartpos;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setFilterCategory(String filterCategory) {
        this.filterCategory = filterCategory;
    }

    public void setFilterLocation(String filterLocation) {
        this.filterLocation = filterLocation;
    }

}
