/*
 * Wires an HttpClient, a DefaultHttpHosptitalInterface and a ServiceImpl with the base
 * PersistenceAdapter, then sends one assay_list request for user 7. The checks run against a stub
 * server and against a port where nothing listens.
 */
package com.lanrelor.hospital.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanrelor.hospital.common.http.DefaultHttpHosptitalInterface;
import com.lanrelor.hospital.common.http.HttpClient;
import com.lanrelor.hospital.stubs.ZwjkServer;

import net.sf.json.JSONObject;

import org.junit.Test;

public class ServiceImplTest {
    /**
     * Uses the api_name/params shape that ZwjkServer reads: the api name picks a record set and
     * params.U picks the user.
     */
    private static final String REQ = "{\"api_name\":\"assay_list\",\"params\":{\"U\":7}}";

    private static JSONObject service(int port) {
        HttpClient client = new HttpClient();
        client.setUrl("http://localhost:" + port + "/");
        DefaultHttpHosptitalInterface hospitalInterface = new DefaultHttpHosptitalInterface();
        hospitalInterface.setClient(client);
        ServiceImpl service = new ServiceImpl();
        service.setHospitalInterface(hospitalInterface);
        service.setPersistence(new PersistenceAdapter());
        return service.service(JSONObject.fromObject(REQ));
    }

    @Test
    public void answerCarriesWhatTheServerAnswered() throws Exception {
        // Port 0 lets the OS choose a free port, and the port actually bound is read back so the
        // client targets it.
        JSONObject res = service(ZwjkServer.start(0).getAddress().getPort());
        assertEquals(0, res.getInt("return_code"));
        // The test expects the stub's record for user 7 to carry value "6.2", passed through in
        // return_params.
        assertEquals("6.2", res.getJSONObject("return_params").getString("value"));
    }

    @Test
    public void answersWithNoHospitalFieldsWhenNothingListens() {
        // Connecting to port 0 fails, so HttpClient returns null, and the service is expected to
        // answer with an empty object.
        assertTrue(service(0).isEmpty());
    }
}
