/*
 * Runs the remote control path end to end without any activity. A client asks an entry server for
 * a relay address, signs in there with AppAccess, and sends a command frame built by
 * PackageData.sendAirClean. The relay forwards the command to a one-connection device socket and
 * then forwards that socket's reply back. setUp resets the cloud, starts the device thread, signs
 * the user in and registers the device with the address the socket listens on. Frames from the
 * relay and bytes seen at the device meet the test through two blocking queues, each read with a
 * 10 s limit.
 */
package com.example.diqee.diqeenet.RmSwitchMouble.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.example.diqee.diqeenet.APP.data.PackageData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import cloud.CloudServer;

/** The remote path of the control panels: entry redirect, AppAccess, a forwarded frame to a device and back. */
@RunWith(RobolectricTestRunner.class)
public class RelayRoundTripTest {
    private static final String USER = "13800138000";
    private static final String DEV = "A3800000077";
    /**
     * The command the device must receive byte for byte, and the text it writes back; both are
     * compared only as whole strings.
     */
    private static final String POWER_ON = "AFBE0F01003002000000000000CDDC";
    private static final String POWER_ON_REPLY = "AFBE0F02003002000000000000CDDC";

    /**
     * Filled by processData, and by connectFailure with a frame that makes the action check fail
     * instead of timing out.
     */
    private final BlockingQueue<String> fromRelay = new LinkedBlockingQueue<>();
    /**
     * Filled by the device thread with the first chunk it reads.
     */
    private final BlockingQueue<String> atDevice = new LinkedBlockingQueue<>();
    /**
     * Closed in tearDown, which also ends an accept that never got a connection.
     */
    private ServerSocket device;

    @Before
    public void setUp() throws Exception {
        CloudServer.start();
        CloudServer.reset();
        // a tiny purifier on its LAN port: takes a hex command, writes the type-02 reply
        device = new ServerSocket(6666, 5, InetAddress.getByName("127.0.0.77"));
        Thread t = new Thread(() -> {
            // Serves a single connection, and only the first read of up to 256 bytes is recorded
            // as the command.
            try (Socket s = device.accept()) {
                byte[] b = new byte[256];
                int n = s.getInputStream().read(b);
                atDevice.add(new String(b, 0, n, StandardCharsets.UTF_8));
                s.getOutputStream().write(POWER_ON_REPLY.getBytes(StandardCharsets.UTF_8));
                // Blocks after the reply, keeping the connection open until the relay sends more
                // or closes.
                s.getInputStream().read(b);
            } catch (Exception ignored) {
            }
        });
        // Daemon, so a thread still waiting on the socket does not keep the JVM alive.
        t.setDaemon(true);
        t.start();
        String token = new JSONObject(post("https://api.vendor.example:8005/App/User/Userlogin", "userid=" + USER + "&pass=x"))
                .getString("TOKEND");
        // The devip here is the address the device socket is bound to, which is where the relay is
        // expected to deliver the command.
        post("https://user.devcloud.example:8005/DevCloud/Equipment/RegistEquipment",
                "tokenid=" + token + "&devid=" + DEV + "&devtype=5&devname=Relay&type=0&devip=127.0.0.77");
    }

    @After
    public void tearDown() throws Exception {
        device.close();
        // Resetting again drops the registered device, so the next test starts from the seeded
        // cloud.
        CloudServer.reset();
    }

    @Test
    public void commandGoesThroughTheRelayToTheDeviceAndItsReplyComesBack() throws Exception {
        SimpleTCPClient client = new SimpleTCPClient() {
            @Override
            public void processData(String data) {
                fromRelay.add(data);
            }

            @Override
            public void connectSuccess() {
            }

            @Override
            public void connectFailure() {
                fromRelay.add("@@1{\"action\":\"failure\"}##");
            }
        };
        // The first connection is only for the redirect: it is closed and the client reconnects to
        // the svrip and svrport from the answer.
        client.connect("entry.vendor.example", 16080);
        client.send("@@1{\"action\":\"redirect\",\"usrid\":\"" + USER + "\",\"devtype\":\"5\"}##");
        JSONObject redirect = next();
        assertEquals("redirect", redirect.getString("action"));

        client.close();
        client.connect(redirect.getString("svrip"), redirect.getInt("svrport"));
        client.send("@@1{\"action\":\"AppAccess\",\"usrid\":\"" + USER + "\"}##");
        JSONObject access = next();
        // A result of 0 is required before usrToken is used.
        assertEquals(0, access.getInt("result"));

        // The token from AppAccess goes into the command frame together with the user and device
        // ids.
        client.send(PackageData.sendAirClean(access.getString("usrToken"), USER, DEV, POWER_ON));
        // A null from the poll after 10 s fails this equality, meaning the command never reached
        // the device.
        assertEquals(POWER_ON, atDevice.poll(10, TimeUnit.SECONDS));
        // The relay's reply is read before closing, so a late frame cannot be lost after close.
        JSONObject reply = next();
        client.close();
        assertEquals("forward", reply.getString("action"));
        assertEquals(DEV, reply.getString("source"));
        assertEquals(POWER_ON_REPLY, reply.getString("data"));
    }

    /** The next frame from the relay, as the panels read it: between "@@1" and "##". */
    private JSONObject next() throws Exception {
        String frame = fromRelay.poll(10, TimeUnit.SECONDS);
        assertNotNull("no answer from the relay", frame);
        // Strips the three characters of @@1 and the two of ##, so a frame like @@1{"a":1}##
        // parses as {"a":1}. A null frame fails the assert above first.
        return new JSONObject(frame.substring(3, frame.length() - 2));
    }

    /**
     * Sends form as a URL-encoded POST body and returns the reply text; HttpURLConnection throws
     * on an error status when the body is read.
     */
    private static String post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
