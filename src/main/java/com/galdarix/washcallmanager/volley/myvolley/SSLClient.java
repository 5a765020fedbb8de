/*
 * Builds an Apache HttpClient whose connection pool opens plain sockets for http and TLS sockets
 * for https. getNewHttpClient puts a scheme registry, a pooling connection manager and default
 * timeouts into one client, and the pool asks the factory registered under a URL's scheme for each
 * new connection. For https, the nested factory first connects an ordinary socket and then wraps
 * it with the platform's default SSLSocketFactory. It turns on host-name checking and finishes the
 * handshake before the pool hands the socket out, so certificate or name failures surface as
 * IOException during connect.
 */
package com.galdarix.washcallmanager.volley.myvolley;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * HttpClient 工厂：http 直连；https 用系统默认的 SSLSocketFactory，校验证书和主机名。
 * （不用 httpclient 自带的 SSLConnectionSocketFactory：android 框架里的同名旧类会与其冲突）
 */
public class SSLClient {

    /**
     * Each call builds a new pool and a new client, so repeated calls do not share connections.
     * The connect timeout allows 10 000 ms to set up the TCP link. The socket timeout allows 60
     * 000 ms of silence while waiting for data.
     */
    public static HttpClient getNewHttpClient() {
        RequestConfig config = RequestConfig.custom()
                .setConnectTimeout(10000)
                .setSocketTimeout(60000)
                .build();
        PoolingHttpClientConnectionManager manager = new PoolingHttpClientConnectionManager(
                RegistryBuilder.<ConnectionSocketFactory>create()
                        .register("http", PlainConnectionSocketFactory.getSocketFactory())
                        .register("https", new HttpsSocketFactory())
                        .build());
        return HttpClientBuilder.create()
                .setConnectionManager(manager)
                .setDefaultRequestConfig(config)
                .build();
    }

    private static class HttpsSocketFactory implements LayeredConnectionSocketFactory {
        @Override
        public Socket createSocket(HttpContext context) {
            return new Socket();
        }

        @Override
        public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host, InetSocketAddress remoteAddress,
                                    InetSocketAddress localAddress, HttpContext context) throws IOException {
            // The pool may pass in a socket it made through createSocket; binding is optional and
            // happens before connect, as java.net.Socket requires.
            Socket sock = socket != null ? socket : createSocket(context);
            if (localAddress != null)
                sock.bind(localAddress);
            sock.connect(remoteAddress, connectTimeout);
            // The host name, not the resolved address, is passed as target, so the TLS layer sends
            // it for SNI and checks the certificate against it.
            return createLayeredSocket(sock, host.getHostName(), remoteAddress.getPort(), context);
        }

        @Override
        public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context) throws IOException {
            // The last argument (autoClose true) makes closing the TLS socket also close the
            // connected plain socket underneath.
            SSLSocket sslSocket = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault())
                    .createSocket(socket, target, port, true);
            SSLParameters parameters = sslSocket.getSSLParameters();
            // "HTTPS" makes the handshake reject a certificate whose names do not match target.
            parameters.setEndpointIdentificationAlgorithm("HTTPS");
            sslSocket.setSSLParameters(parameters);
            // Forcing the handshake here makes TLS errors appear inside connectSocket rather than
            // at the first read.
            sslSocket.startHandshake();
            return sslSocket;
        }
    }
}
