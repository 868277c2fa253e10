// Plain stand-in for the temperature device, which is hardware that can't be had here; it is not
// the device. It serves the lines of a readings file over HTTP on this machine, one per request.
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in temperature device: java stubs/SensorDevice.java PORT READINGS_FILE
 *
 * Listens on the loopback address at PORT and answers every request on any path with the next
 * line of READINGS_FILE as text/plain, the first line again after the last.
 */
class SensorDevice
{
    /**
     * Start the stand-in
     * @param args - The port and the readings file
     */
    public static void main(String[] args) throws IOException
    {
        List<String> lines = Files.readAllLines(Path.of(args[1]));
        AtomicInteger next = new AtomicInteger();

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange ->
        {
            byte[] body = (lines.get(next.getAndIncrement() % lines.size()) + "\n").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody())
            {
                out.write(body);
            }
        });
        server.start();
    }
}
/** EOF **/
