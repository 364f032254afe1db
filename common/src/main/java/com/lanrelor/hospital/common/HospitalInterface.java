/*
 * Contract for turning a JSON request into a JSON response.
 */
package com.lanrelor.hospital.common;

import net.sf.json.JSONObject;

public interface HospitalInterface {

    public JSONObject go(JSONObject req);
}
