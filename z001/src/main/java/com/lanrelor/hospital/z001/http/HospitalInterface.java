package com.lanrelor.hospital.z001.http;

import net.sf.json.JSONObject;

import org.apache.log4j.Logger;

public class HospitalInterface extends HospitalInterfaceProxy {
	private static final Logger LOG = Logger.getLogger("Z001");
	
	@Override
	public JSONObject go(JSONObject req) {
		if (req == null) {
			return req;
		}
		// optInt yields 0 when R is absent, so such requests are forwarded.
		Integer code = req.optInt("R");
		if (code != 0) {
			return req;
		}
		LOG.info("Z001 zwjk hospital interface invoked.");
	
		return super.go(req);
	}

	@Override
	protected JSONObject faild(JSONObject result) {
		JSONObject res = new JSONObject();
		res.put("R", result.optInt("R"));
		res.put("I", result.optString("I"));
		res.put("M", result.optString("M"));
		return res;
	}

	@Override
	protected JSONObject success(JSONObject result) {
		return result;
	}
}
