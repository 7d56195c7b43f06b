/*
 * An SSL socket created by a given SSLSocketFactory and wrapped by SslSocketWrapper, with an
 * EventTracker that records events passed to track. Each constructor matches one
 * SSLSocketFactory.createSocket overload and casts the result to SSLSocket, so the factory must
 * return SSLSocket instances or construction fails with a ClassCastException.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class TrackingSslSocket extends SslSocketWrapper implements TrackingSocket {

    /**
     * Each socket owns its own tracker, so events from different connections are kept apart.
     */
    public EventTracker tracker = new EventTracker();

    @Override
    public void track(Event event) {
        tracker.track(event);
    }

    public TrackingSslSocket(SSLSocketFactory factory) throws IOException {
        // The unconnected overload; the caller must connect the socket before use.
        super((SSLSocket) factory.createSocket());
    }

    public TrackingSslSocket(String host, int port, SSLSocketFactory factory) throws IOException {
        super((SSLSocket) factory.createSocket(host, port));
    }

    public TrackingSslSocket(InetAddress address, int port, SSLSocketFactory factory) throws IOException {
        super((SSLSocket) factory.createSocket(address, port));
        NetUtils.getHostFromHostPort(address);
    }

    public TrackingSslSocket(String host, int port, InetAddress localAddress, int localPort, SSLSocketFactory factory) throws IOException {
        super((SSLSocket) factory.createSocket(host, port, localAddress, localPort));
    }

    public TrackingSslSocket(InetAddress address, int port, InetAddress localAddress, int localPort, SSLSocketFactory factory) throws IOException {
        super((SSLSocket) factory.createSocket(address, port, localAddress, localPort));
        NetUtils.getHostFromHostPort(address);
    }
}
