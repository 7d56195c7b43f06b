package unnamed;

import com.android.org.conscrypt.OpenSSLSocketImpl;
import com.android.org.conscrypt.SSLParametersImpl;

import java.net.InetAddress;

/**
 * An SSL socket that records Events in its own EventTracker.
 */
public final class TrackingSslSocket extends OpenSSLSocketImpl implements TrackingSocket {

    /**
     * Each socket instance has its own tracker, so events from different connections stay
     * separate.
     */
    public EventTracker tracker = new EventTracker();

    @Override
    public void track(Event event) {
        tracker.track(event);
    }

    public TrackingSslSocket(SSLParametersImpl sslParameters) {
        super(sslParameters);
    }

    public TrackingSslSocket(String uniqueId, int port, SSLParametersImpl sslParameters) {
        super(uniqueId, port, sslParameters);
    }

    public TrackingSslSocket(InetAddress address, int port, SSLParametersImpl sslParameters) {
        super(address, port, sslParameters);
        NetUtils.getHostFromHostPort(address);
    }

    public TrackingSslSocket(String uniqueId, int port, InetAddress localAddress, int localPort, SSLParametersImpl sslParameters) {
        super(uniqueId, port, localAddress, localPort, sslParameters);
    }

    public TrackingSslSocket(InetAddress address, int port, InetAddress localAddress, int localPort, SSLParametersImpl sslParameters) {
        super(address, port, localAddress, localPort, sslParameters);
        NetUtils.getHostFromHostPort(address);
    }
}
