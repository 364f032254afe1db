/*
 * Hooks around a request: one before it, one after it with its response.
 */
package com.lanrelor.hospital.common;

import net.sf.json.JSONObject;

public interface Persistence {

    public JSONObject before(JSONObject req);

    public JSONObject after(JSONObject req, JSONObject res);
}
