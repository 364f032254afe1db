/*
 * Adapts an HttpClient to HospitalInterface by sending the JSON request and parsing the text reply
 * back into JSON; setClient must run first.
 */
package com.lanrelor.hospital.common.http;

import com.lanrelor.hospital.common.HospitalInterface;

import net.sf.json.JSONObject;

public class DefaultHttpHosptitalInterface implements HospitalInterface {

    private HttpClient client;

    /**
     * @param client
     *            the client to set
     */
    public void setClient(HttpClient client) {
        this.client = client;
    }

    @Override
    public JSONObject go(JSONObject req) {
        String res = this.client.sendSynchronousRequest(req);
        // A null reply yields null, which ServiceImpl skips when merging.
        return null == res ? null : JSONObject.fromObject(res);
    }
}
