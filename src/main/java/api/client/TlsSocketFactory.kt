package api.client

import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

/**
 * The client's socket factory: the platform's TLS sockets (default trust), each with every TLS
 * version it supports enabled.
 */
internal class TlsSocketFactory : SSLSocketFactory() {

    private val delegate: SSLSocketFactory =
        SSLContext.getInstance("TLS").apply { init(null, null, null) }.socketFactory

    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket =
        enableTls(delegate.createSocket(s, host, port, autoClose))

    override fun createSocket(host: String, port: Int): Socket = enableTls(delegate.createSocket(host, port))

    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket =
        enableTls(delegate.createSocket(host, port, localHost, localPort))

    override fun createSocket(host: InetAddress, port: Int): Socket = enableTls(delegate.createSocket(host, port))

    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket =
        enableTls(delegate.createSocket(address, port, localAddress, localPort))

    private fun enableTls(socket: Socket): Socket = socket.apply {
        if (this is SSLSocket) enabledProtocols = supportedProtocols.filter { it.startsWith("TLS") }.toTypedArray()
    }
}
