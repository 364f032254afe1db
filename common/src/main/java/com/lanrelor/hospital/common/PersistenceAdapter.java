/*
 * No-op hooks: before returns null so callers start empty, and after returns the response
 * unchanged.
 */
package com.lanrelor.hospital.common;

import net.sf.json.JSONObject;

public class PersistenceAdapter implements Persistence {

    @Override
    public JSONObject before(JSONObject req) {
        return null;
    }

    @Override
    public JSONObject after(JSONObject req, JSONObject res) {
        return res;
    }
}
