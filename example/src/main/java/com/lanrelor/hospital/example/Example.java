/*
 * Runs the z001 HospitalInterface against a server at localhost:8090, with Mongo persistence in
 * database "hospital", and prints the service's answer to the JSON request given as the first
 * argument.
 */
package com.lanrelor.hospital.example;

import com.lanrelor.hospital.common.ServiceImpl;
import com.lanrelor.hospital.common.http.HttpClient;
import com.lanrelor.hospital.z001.http.HospitalInterface;
import com.lanrelor.hospital.z001.mogodb.Persistence001;
import com.mongodb.MongoClient;

import java.util.Map;

import net.sf.json.JSONObject;

public class Example {

	public static void main(String[] args) {
		HttpClient client = new HttpClient();
		client.setUrl("http://localhost:8090/");
		HospitalInterface hospitalInterface = new HospitalInterface();
		// Maps transaction code "1001", sent as TX in the request, to the server's api name
		// "assay_list".
		hospitalInterface.setApiList(Map.of("1001", "assay_list"));
		hospitalInterface.setHttpClientZwjk(client);
		Persistence001 persistence = new Persistence001();
		// MongoClient() with no arguments targets localhost:27017, the port ZwjkServer.main
		// serves. Try-with-resources closes the client after printing.
		try (MongoClient mongo = new MongoClient()) {
			persistence.setDb(mongo.getDB("hospital"));
			ServiceImpl service = new ServiceImpl();
			service.setHospitalInterface(hospitalInterface);
			service.setPersistence(persistence);
			// With no argument this throws ArrayIndexOutOfBoundsException.
			System.out.println(service.service(JSONObject.fromObject(args[0])));
		}
	}
}
