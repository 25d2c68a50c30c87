/*
 * Tests RouterPageData's frame building and reply reading. Router frames put a command and JSON
 * between an @@ head and a 0001## tail, and AnalysisData strips both, giving null when either end
 * is wrong. The JSON field readers fall back to fixed defaults on missing or unparseable input.
 * Server frames carry a task_number with their arguments nested under parems. One test sends a
 * real network-status frame to a started router and reads its reply.
 */
package com.example.diqee.diqeenet.RouteMoudle.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.example.diqee.diqeenet.RouteMoudle.RouterStandIns;
import com.example.diqee.diqeenet.RouteMoudle.helper.UDPClient;

import devices.Router;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouterPageDataTest {

    @Test
    public void routerFrameCarriesCommandJsonAndTrailerAndParsesBack() {
        String frame = RouterPageData.SendSearBroPage("8001", "A1");
        assertEquals("@@8001{\"devid\":\"A1\"}0001##", frame);
        // AnalysisData keeps the command and the JSON but drops the @@ head and the 0001## tail.
        assertEquals("8001{\"devid\":\"A1\"}", RouterPageData.AnalysisData(frame));

        String dial = RouterPageData.DialUpInternetAccess("8003", "A1", "acc", "pw");
        assertEquals("8003{\"devid\":\"A1\",\"id\":\"acc\",\"passwd\":\"pw\"}", RouterPageData.AnalysisData(dial));
        // A missing @@ head gives null, and so does a tail ending in #x instead of ##.
        assertNull(RouterPageData.AnalysisData("8001{\"devid\":\"A1\"}0001##"));
        assertNull(RouterPageData.AnalysisData("@@8001{\"devid\":\"A1\"}0001#x"));
        // A # inside the JSON does not end the frame; only the closing ## is treated as the tail.
        assertEquals("9008{\"dssid\":\"Home#1\"}", RouterPageData.AnalysisData("@@9008{\"dssid\":\"Home#1\"}0001##"));
    }

    @Test
    public void networkStatusIsAnsweredWithItsResponseCode() throws Exception {
        List<Router> routers = RouterStandIns.start();
        try {
            RouterStandIns.onHomeRouter(routers.get(0));
            String reply = UDPClient.request(RouterPageData.SendSearBroPage(RouterNumber.NetWorkStatus, routers.get(0).uid), 1024);
            // The reply's first four characters are its command code, which must be
            // NetWorkStatusRespon.
            assertEquals(RouterNumber.NetWorkStatusRespon, reply.substring(0, 4));
        } finally {
            RouterStandIns.stop(routers);
        }
    }

    @Test
    public void replyFieldsAreReadWithTheirDefaults() {
        assertEquals(0, RouterPageData.getStausFormJson("{\"status\":0}"));
        // A status of 3 and unparseable text both read as 1; only the explicit 0 reads as 0.
        assertEquals(1, RouterPageData.getStausFormJson("{\"status\":3}"));
        assertEquals(1, RouterPageData.getStausFormJson("not json"));
        assertEquals(1, RouterPageData.getDeviceFormJson("{\"devid\":\"A1\"}"));
        // getDeviceFormJson gives 1 for a non-empty devid and 0 for an empty one.
        assertEquals(0, RouterPageData.getDeviceFormJson("{\"devid\":\"\"}"));
        assertEquals(2, RouterPageData.getWanTypeFormJson("{\"WAN-TYPE\":2}"));
        // A missing WAN-TYPE key reads as 0.
        assertEquals(0, RouterPageData.getWanTypeFormJson("{}"));
        assertEquals("LTE ok", RouterPageData.getCurrenMassge("{\"4GMSM\":\"LTE ok\"}"));
        // On bad JSON the result is the four-letter text null, not a null reference.
        assertEquals("null", RouterPageData.getCurrenMassge("not json"));
    }

    @Test
    public void serverFramesNestTheirParametersUnderParems() throws Exception {
        String list = RouterPageData.getRouterList("user1", 2, 1);
        // substring(2, length - 2) cuts two characters from each end, leaving the JSON body.
        JSONObject json = new JSONObject(list.substring(2, list.length() - 2));
        assertEquals(1007, json.getInt("task_number"));
        assertEquals("user1", json.getJSONObject("parems").getString("userId"));
        assertEquals(2, json.getJSONObject("parems").getInt("page"));
        assertEquals(1, json.getJSONObject("parems").getInt("deviceType"));

        String del = RouterPageData.deletDev(42, "user1");
        json = new JSONObject(del.substring(2, del.length() - 2));
        assertEquals(100601, json.getInt("task_number"));
        assertEquals(42, json.getJSONObject("parems").getInt("id"));
    }
}
