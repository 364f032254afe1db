/*
 * Copies each non-null response, tagged with user_id from the request's U field, into the MongoDB
 * collection assay; setDb must run first.
 */
package com.lanrelor.hospital.z001.mogodb;

import com.mongodb.BasicDBObject;
import com.mongodb.DB;
import com.mongodb.DBCollection;
import com.mongodb.DBObject;
import com.mongodb.WriteConcern;
import com.lanrelor.hospital.common.PersistenceAdapter;

import net.sf.json.JSONObject;

public class Persistence001 extends PersistenceAdapter {
	private DB db;


	/**
	 * @param db
	 *            the db to set
	 */
	public void setDb(DB db) {
		this.db = db;
	}

	@Override
	public JSONObject after(JSONObject req, JSONObject res) {
		if (res == null)
			return res;
		res.put("user_id", req.optLong("U"));
		DBCollection c = db.getCollection("assay");
		DBObject obj = new BasicDBObject();
		obj.putAll(res);

		// SAFE makes the insert wait for server acknowledgement.
		c.insert(obj, WriteConcern.SAFE);	
		return res;
	}
}
