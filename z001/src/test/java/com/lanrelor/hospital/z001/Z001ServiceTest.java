/*
 * Drives the z001 HospitalInterface through ServiceImpl against the stub Zwjk server and an
 * in-memory Mongo server, and checks how each outcome maps to R. The expected codes are 200 for
 * success, 601 when nothing answers, 602 for a non-JSON reply and 603 when the server reports no
 * data. start runs once before all tests, so every test shares the same stub port and db.
 */
package com.lanrelor.hospital.z001;

import static org.junit.Assert.assertEquals;

import com.lanrelor.hospital.common.PersistenceAdapter;
import com.lanrelor.hospital.common.ServiceImpl;
import com.lanrelor.hospital.common.http.HttpClient;
import com.lanrelor.hospital.stubs.ZwjkServer;
import com.lanrelor.hospital.z001.http.HospitalInterface;
import com.lanrelor.hospital.z001.mogodb.Persistence001;
import com.lanrelor.hospital.z001.mysql.Persistence;
import com.mongodb.BasicDBObject;
import com.mongodb.DB;
import com.mongodb.MongoClient;
import com.mongodb.ServerAddress;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.util.Map;

import net.sf.json.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;

public class Z001ServiceTest {
	private static int zwjkPort;
	private static DB db;

	@BeforeClass
	public static void start() throws Exception {
		zwjkPort = ZwjkServer.start(0).getAddress().getPort();
		// bind() with no arguments takes a free local port and returns its address. Only
		// successIsStoredInAssay writes to this shared db, which is why its count of 1 holds.
		db = new MongoClient(new ServerAddress(new MongoServer(new MemoryBackend()).bind())).getDB("hospital");
	}

	private static JSONObject service(PersistenceAdapter persistence, int port, String req) {
		HttpClient client = new HttpClient();
		client.setUrl("http://localhost:" + port + "/");
		HospitalInterface hospitalInterface = new HospitalInterface();
		// Code "1002" maps to "unserved", an api name the tests expect the stub not to know.
		hospitalInterface.setApiList(Map.of("1001", "assay_list", "1002", "unserved"));
		hospitalInterface.setHttpClientZwjk(client);
		ServiceImpl service = new ServiceImpl();
		service.setHospitalInterface(hospitalInterface);
		service.setPersistence(persistence);
		return service.service(JSONObject.fromObject(req));
	}

	@Test
	public void successIsStoredInAssay() {
		Persistence001 persistence = new Persistence001();
		persistence.setDb(db);
		// TX "1001" selects assay_list, and U 7 is the user the stub looks up.
		JSONObject res = service(persistence, zwjkPort, "{\"TX\":\"1001\",\"U\":7}");
		assertEquals(200, res.getInt("R"));
		assertEquals(1, db.getCollection("assay").count());
		// The stored document links the value "6.2" to user_id 7.
		assertEquals(7, db.getCollection("assay").findOne(new BasicDBObject("value", "6.2")).get("user_id"));
	}

	@Test
	public void noDataIs603WithTheServersMessage() {
		// The unknown api makes the stub answer return_code 1 with return_msg, and that message is
		// expected back as M.
		JSONObject res = service(new PersistenceAdapter(), zwjkPort, "{\"TX\":\"1002\",\"U\":7}");
		assertEquals(603, res.getInt("R"));
		assertEquals("unknown api_name: unserved", res.getString("M"));
		// User 9 has no record, so the stub answers return_code 0 with ret_code 1 and ret_info.
		// This case also maps to 603.
		res = service(new PersistenceAdapter(), zwjkPort, "{\"TX\":\"1001\",\"U\":9}");
		assertEquals(603, res.getInt("R"));
		assertEquals("no record for user 9", res.getString("M"));
	}

	@Test
	public void noAnswerIs601() {
		// Port 0 refuses the connection, so the client returns null. The expected answer is only
		// the fixed 601 object, with none of the request's fields kept.
		JSONObject res = service(new PersistenceAdapter(), 0, "{\"TX\":\"1001\",\"U\":7}");
		assertEquals(JSONObject.fromObject("{\"R\":601,\"I\":\"服务器响应超时\",\"M\":\"连接掌握健康服务器响应超时\"}"), res);
	}

	@Test
	public void answerThatIsNotJsonIs602() {
		HospitalInterface hospitalInterface = new HospitalInterface();
		hospitalInterface.setApiList(Map.of());
		// This anonymous subclass skips the network and returns "<html>", so go must fail to parse
		// the reply. It is given an empty api list and an empty request.
		hospitalInterface.setHttpClientZwjk(new HttpClient() {
			public String sendSynchronousRequest(JSONObject req) {
				return "<html>";
			}
		});
		assertEquals(602, hospitalInterface.go(new JSONObject()).getInt("R"));
	}

	@Test
	public void requestWithNonZeroRComesBackAsItWasUnsent() {
		String req = "{\"TX\":\"1001\",\"U\":7,\"R\":601}";
		// R is already 601 and the port is 0, yet the answer must equal the request unchanged.
		assertEquals(JSONObject.fromObject(req), service(new PersistenceAdapter(), 0, req));
	}

	@Test
	public void mysqlPersistenceAnswerCarriesTheRequest() {
		// With the mysql Persistence, the 200 answer is expected to carry the server's value
		// together with the request's own TX.
		JSONObject res = service(new Persistence(), zwjkPort, "{\"TX\":\"1001\",\"U\":7}");
		assertEquals(200, res.getInt("R"));
		assertEquals("6.2", res.getString("value"));
		assertEquals("1001", res.getString("TX"));
	}
}
