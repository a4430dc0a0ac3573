package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.zaldalor.support.protocol.TCPManager;
import com.zaldalor.support.protocol.message.Message;
import com.zaldalor.support.protocol.message.MessageBuilder;
import com.zaldalor.support.protocol.message.body.CommonResponse;
import com.zaldalor.support.protocol.message.body.Location;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app's TCPManager connects to message-gateway.example:13535, authenticates, and a location it
 * sends is acknowledged (0x8001 with its seq) and kept by the stand-in gateway under the device id
 * the connection authenticated with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GatewayTest {

    @Test
    public void locationIsAcknowledgedAndKept() throws Exception {
        Server.start();
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("support_sp", Context.MODE_PRIVATE).edit()
                .putLong("support_sp_key_device_id", 4242L).commit();
        TCPManager tcp = TCPManager.getInstance(context);

        Message message = MessageBuilder.build(Message.MESSAGE_ID_CLIENT_REQ_LOCATION,
                new Location((byte) 1, 39_908_000, 116_397_000, 50, 60, 90, new Date(), 1234));
        CountDownLatch acked = new CountDownLatch(1);
        AtomicReference<Message> reply = new AtomicReference<>();
        tcp.sendMessage(message, m -> {
            reply.set(m);
            acked.countDown();
        });
        assertTrue("no 0x8001 within 20 s", acked.await(20, TimeUnit.SECONDS));
        assertEquals(Message.MESSAGE_ID_SERVER_RESP_COMMON, reply.get().getHeader().getId());
        assertEquals(message.getHeader().getSeqId(), ((CommonResponse) reply.get().getBody()).getSeqId());

        List<Map<String, Object>> kept = Store.where("locations", "deviceId", 4242L);
        assertEquals(39.908, (Double) kept.get(kept.size() - 1).get("latitude"), 1e-9);
        assertEquals(116.397, (Double) kept.get(kept.size() - 1).get("longitude"), 1e-9);
        assertEquals(1234, kept.get(kept.size() - 1).get("mileage"));
    }
}
