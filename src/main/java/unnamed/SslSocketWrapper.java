/*
 * Forwarding SSLSocket: each overridden method calls the same method on the wrapped socket and
 * passes arguments and results through unchanged. The wrapper adds no state of its own beyond the
 * delegate reference. Connection, handshake and stream state all live in the delegate. The class
 * is not final, so a subclass can override a single method to change one behaviour while every
 * other overridden call still reaches the real socket.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.net.SocketException;

import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

/**
 * An SSLSocket that hands every call to the SSL socket it wraps.
 */
public class SslSocketWrapper extends SSLSocket {
    /**
     * The real socket that owns the connection. It is public, so code holding the wrapper can
     * still reach it directly.
     */
    public final SSLSocket delegate;

    /**
     * Takes the delegate as given and neither connects nor configures it.
     */
    public SslSocketWrapper(SSLSocket delegate) {
        this.delegate = delegate;
    }

    @Override public String[] getSupportedCipherSuites() { return delegate.getSupportedCipherSuites(); }
    @Override public String[] getEnabledCipherSuites() { return delegate.getEnabledCipherSuites(); }
    /**
     * Setters change the delegate, so a value set through the wrapper is the value the delegate's
     * own getter returns too.
     */
    @Override public void setEnabledCipherSuites(String[] s) { delegate.setEnabledCipherSuites(s); }
    @Override public String[] getSupportedProtocols() { return delegate.getSupportedProtocols(); }
    @Override public String[] getEnabledProtocols() { return delegate.getEnabledProtocols(); }
    @Override public void setEnabledProtocols(String[] p) { delegate.setEnabledProtocols(p); }
    @Override public SSLSession getSession() { return delegate.getSession(); }
    @Override public SSLSession getHandshakeSession() { return delegate.getHandshakeSession(); }
    @Override public SSLParameters getSSLParameters() { return delegate.getSSLParameters(); }
    @Override public void setSSLParameters(SSLParameters p) { delegate.setSSLParameters(p); }
    /**
     * Listeners are registered on the delegate, so a completed-handshake event names the delegate
     * as its socket, not the wrapper.
     */
    @Override public void addHandshakeCompletedListener(HandshakeCompletedListener l) { delegate.addHandshakeCompletedListener(l); }
    @Override public void removeHandshakeCompletedListener(HandshakeCompletedListener l) { delegate.removeHandshakeCompletedListener(l); }
    /**
     * The handshake runs on the delegate, and the session getters above report its result.
     */
    @Override public void startHandshake() throws IOException { delegate.startHandshake(); }
    /**
     * As with any SSLSocket, the mode has to be chosen before the handshake starts.
     */
    @Override public void setUseClientMode(boolean b) { delegate.setUseClientMode(b); }
    @Override public boolean getUseClientMode() { return delegate.getUseClientMode(); }
    @Override public void setNeedClientAuth(boolean b) { delegate.setNeedClientAuth(b); }
    @Override public boolean getNeedClientAuth() { return delegate.getNeedClientAuth(); }
    @Override public void setWantClientAuth(boolean b) { delegate.setWantClientAuth(b); }
    @Override public boolean getWantClientAuth() { return delegate.getWantClientAuth(); }
    @Override public void setEnableSessionCreation(boolean b) { delegate.setEnableSessionCreation(b); }
    @Override public boolean getEnableSessionCreation() { return delegate.getEnableSessionCreation(); }

    /**
     * Connecting happens on the delegate, so isConnected and the address and port getters all
     * report the delegate's connection.
     */
    @Override public void connect(SocketAddress a) throws IOException { delegate.connect(a); }
    @Override public void connect(SocketAddress a, int timeout) throws IOException { delegate.connect(a, timeout); }
    @Override public void bind(SocketAddress a) throws IOException { delegate.bind(a); }
    @Override public InetAddress getInetAddress() { return delegate.getInetAddress(); }
    @Override public InetAddress getLocalAddress() { return delegate.getLocalAddress(); }
    @Override public int getPort() { return delegate.getPort(); }
    @Override public int getLocalPort() { return delegate.getLocalPort(); }
    @Override public SocketAddress getRemoteSocketAddress() { return delegate.getRemoteSocketAddress(); }
    @Override public SocketAddress getLocalSocketAddress() { return delegate.getLocalSocketAddress(); }
    /**
     * The streams are the delegate's, so it encrypts and decrypts the bytes. The first read or
     * write starts the handshake if none has run yet.
     */
    @Override public InputStream getInputStream() throws IOException { return delegate.getInputStream(); }
    @Override public OutputStream getOutputStream() throws IOException { return delegate.getOutputStream(); }
    @Override public void setTcpNoDelay(boolean on) throws SocketException { delegate.setTcpNoDelay(on); }
    @Override public boolean getTcpNoDelay() throws SocketException { return delegate.getTcpNoDelay(); }
    /**
     * The timeout governs reads on the delegate's input stream, which is the stream callers
     * receive.
     */
    @Override public void setSoTimeout(int t) throws SocketException { delegate.setSoTimeout(t); }
    @Override public int getSoTimeout() throws SocketException { return delegate.getSoTimeout(); }
    @Override public void setKeepAlive(boolean on) throws SocketException { delegate.setKeepAlive(on); }
    @Override public boolean getKeepAlive() throws SocketException { return delegate.getKeepAlive(); }
    /**
     * Closing the wrapper closes the delegate, which also ends its streams.
     */
    @Override public void close() throws IOException { delegate.close(); }
    @Override public void shutdownInput() throws IOException { delegate.shutdownInput(); }
    @Override public void shutdownOutput() throws IOException { delegate.shutdownOutput(); }
    @Override public boolean isConnected() { return delegate.isConnected(); }
    @Override public boolean isBound() { return delegate.isBound(); }
    @Override public boolean isClosed() { return delegate.isClosed(); }
    @Override public boolean isInputShutdown() { return delegate.isInputShutdown(); }
    @Override public boolean isOutputShutdown() { return delegate.isOutputShutdown(); }
    /**
     * Prefixes the delegate's own text with Wrapped, so a delegate printing SSLSocket[...] shows
     * as WrappedSSLSocket[...].
     */
    @Override public String toString() { return "Wrapped" + delegate; }
}
