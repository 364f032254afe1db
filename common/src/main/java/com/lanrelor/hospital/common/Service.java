package com.lanrelor.hospital.common;

import net.sf.json.JSONObject;

/**
 * Implementations turn one JSON request into one JSON response.
 */
public interface Service {
    /**
     * 服务
     * 
     * @param req
     *            请求
     * @return 响应
     */
    public JSONObject service(JSONObject req);
}
