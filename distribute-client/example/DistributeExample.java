import com.calnelor.distribute.api.DefaultApi;
import com.calnelor.distribute.client.model.Sign;
import com.calnelor.distribute.model.BaseResponse;
import com.calnelor.distribute.model.CallbackEventMessage;
import com.calnelor.distribute.model.RegisterQuery;
import com.calnelor.distribute.model.Response;
import com.sun.net.httpserver.HttpServer;

import feign.Feign;
import feign.jackson.JacksonDecoder;
import feign.jackson.JacksonEncoder;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Example of the client library against a running distribute service (args[0], default
 * http://localhost:8080): saves a register whose callback is a small receiver started here, queries
 * it, sends an event and deletes the register, printing each reply and what the receiver got.
 */
public class DistributeExample {

    public static void main(String[] args) throws Exception {
        HttpServer receiver = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Reads and prints the whole request body, then answers 200 with a fixed JSON reply. The
        // headers must carry the exact body length and be sent before the body is written.
        receiver.createContext("/callback", exchange -> {
            System.out.println("callback received: " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] reply = "{\"code\":1}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            // Closing the exchange ends the response.
            exchange.close();
        });
        receiver.start();

        DefaultApi api = Feign.builder().encoder(new JacksonEncoder()).decoder(new JacksonDecoder())
                .target(DefaultApi.class, args.length > 0 ? args[0] : "http://localhost:8080");

        BaseResponse saved = api.registerDistributionUsingPOST(new Sign().customerNo("example-customer").eventType("example")
                .url("http://localhost:" + receiver.getAddress().getPort() + "/callback"));
        print("save", saved);
        print("query", api.queryDistributionUsingPOST(new RegisterQuery().customerNo("example-customer")));

        CallbackEventMessage event = new CallbackEventMessage();
        event.setCustomerNo("example-customer");
        event.setEventType("example");
        event.setResponse(new Response());
        event.getResponse().setCode(1);
        event.getResponse().setResult("{\"invoiceNo\":\"0001\"}");
        print("event", api.doDistributeUsingPOST(event));

        // Long.valueOf throws NumberFormatException when the result is null or not a decimal
        // number, and then no delete is sent.
        print("delete", api.deleteDistributionUsingPOST(Long.valueOf(saved.getResult())));
        // Stops at once without waiting, so a callback that arrives later is not received.
        receiver.stop(0);
    }

    static void print(String call, BaseResponse reply) {
        System.out.println(call + ": code=" + reply.getCode() + " message=" + reply.getMessage() + " result=" + reply.getResult());
    }
}
