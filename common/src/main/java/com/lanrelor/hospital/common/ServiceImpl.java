/*
 * Serves a request by chaining hooks and the hospital call: before() seeds the response, go() adds
 * its fields, and after() receives the merged result and decides what is returned. Both setters
 * must be called before service(), or it throws NullPointerException.
 */
package com.lanrelor.hospital.common;

import net.sf.json.JSONObject;

public class ServiceImpl implements Service {

    private HospitalInterface hospitalInterface;
    private Persistence persistence;

    /**
     * @param persistence
     *            the persistence to set
     */
    public void setPersistence(Persistence persistence) {
        this.persistence = persistence;
    }

    /**
     * @param hospitalInterface
     *            the hospitalInterface to set
     */
    public void setHospitalInterface(HospitalInterface hospitalInterface) {
        this.hospitalInterface = hospitalInterface;
    }

    @Override
    public JSONObject service(JSONObject req) {
        JSONObject res = this.persistence.before(req);
        // A null from before() becomes an empty object so that putAll has a target.
        res = null == res ? new JSONObject() : res;
        JSONObject hospitalRes = this.hospitalInterface.go(req);
        if (null != hospitalRes) {
            // Keys returned by go() overwrite matching keys set by before().
            res.putAll(hospitalRes);
        }
        return this.persistence.after(req, res);
    }
}
