/*
 * Persistence hook whose before returns the request unchanged and whose after defers entirely to
 * the PersistenceAdapter default.
 */
package com.lanrelor.hospital.z001.mysql;

import com.lanrelor.hospital.common.PersistenceAdapter;

import net.sf.json.JSONObject;

import org.apache.log4j.Logger;

public class Persistence extends PersistenceAdapter {
	private static final Logger LOG = Logger.getLogger(Persistence.class);

	public JSONObject before(JSONObject req) {
		
		return req;
	}

	@Override
	public JSONObject after(JSONObject req, JSONObject res) {
		return super.after(req, res);
	}
}
