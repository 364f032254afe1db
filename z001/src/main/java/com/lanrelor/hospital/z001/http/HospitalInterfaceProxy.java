/*
 * Forwards a request to a remote service through the injected HttpClient and turns the reply into
 * a result carrying an R code, which goes to the subclass hook faild or success. Both setters must
 * be called before go.
 */
package com.lanrelor.hospital.z001.http;

import com.lanrelor.hospital.common.http.HttpClient;

import java.util.Map;

import net.sf.json.JSONException;
import net.sf.json.JSONObject;

import org.apache.log4j.Logger;

public abstract class HospitalInterfaceProxy implements
		com.lanrelor.hospital.common.HospitalInterface {
	private static final Logger LOG = Logger.getLogger("HospitalInterfacePorxy");
	private HttpClient httpClientZwjk;
	private Map<String, String> apiList;

	public void setApiList(Map<String, String> apiList) {
		this.apiList = apiList;
	}

	public void setHttpClientZwjk(HttpClient httpClientZwjk) {
		this.httpClientZwjk = httpClientZwjk;
	}

	@Override
	public JSONObject go(JSONObject req) {
		String apiName = req.optString("TX");
		if(apiName != null){
			apiName = apiList.get(apiName);
		}
		req.put("params",req);
		req.put("api_name",apiName);
			LOG.info("request data is >>>>>>>>>>>>>>>>>>>>>>>>" + req.toString());
			String resStr = httpClientZwjk.sendSynchronousRequest(req);
			LOG.info("return data is <<<<<<<<<<<<<<<<<<<<<<<<<<" + resStr);
			
			JSONObject res = new JSONObject();
			try {
			if(resStr==null){
				res.put("R", 601);
    			res.put("I", "服务器响应超时");
    			res.put("M", "连接掌握健康服务器响应超时");
    			throw new Exception();
			}
			JSONObject tmp = null;
			try {
				tmp = JSONObject.fromObject(resStr);
			} catch (JSONException e) {
			}
			if(tmp==null){
				res.put("R", 602);
    			res.put("I", "暂无相关数据");
    			res.put("M", "无法连接到医院前置服务器");
    			throw new Exception();
			}
			Integer returnCode = tmp.optInt("return_code");
			String returnMsg   = tmp.optString("return_msg");
			// The assignment swaps tmp to the nested return_params object read below; optInt
			// yields 0 for a missing return_code.
			if(returnCode != 0 || (tmp = tmp.optJSONObject("return_params")) ==null){
        		res.put("R", 603);
    			res.put("I", "暂无相关数据");
    			res.put("M", returnMsg);
    			throw new Exception();
        	}
			// A missing ret_code defaults to -1, so it counts as a failure.
			Integer retCode = tmp.optInt("ret_code",-1);
			String retInfo = tmp.optString("ret_info");
			if(retCode != 0  ){
        		res.put("R", 603);
    			res.put("I", "暂无相关数据");
    			res.put("M", retInfo);
    			throw new Exception();
        	}
			// On success res gets every return_params field plus R=200.
			tmp.put("R", 200);	
			res.putAll(tmp);	
			}catch (Exception e) {
			return faild(res);
			}						
			return success(res);
	}
	
	/**
	 * 出错时的操作.
	 * 
	 * @param result
	 *            从医院接口获取到的数据.
	 *            
	 * @return 输出给调用者的信息.
	 */
	protected abstract JSONObject faild(JSONObject result);
	
	/**
	 * 处理返回值
	 */
	protected abstract JSONObject success(JSONObject result);
}
