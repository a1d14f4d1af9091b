/*
 * Sends a request over the chain's exchange and builds the response from what the codec reads
 * back. With "Expect: 100-continue", the headers are flushed and the server's reply awaited before
 * any body is written, and an early final reply skips the body. A 100 response is followed by one
 * more header read. IOExceptions are recorded on the exchange before being rethrown, a
 * "Connection: close" on either side blocks reuse of the connection, and 204 or 205 with a
 * positive body length is rejected.
 */
package com.fenroto.android;

import java.io.IOException;
import java.net.ProtocolException;

public final class ServerCallInterceptor implements Interceptor2 {
    /**
     * The constructor sets this to false. Only when it is true does a 101 response get an empty
     * body instead of one opened from the codec.
     */
    public final boolean forWebSocket;

    public ServerCallInterceptor() {
        forWebSocket = false;
    }

    @Override
    public final HttpResponse intercept(ChainRequest chain) {
        try {
            HttpExchange exchange = chain.exchange;
            HttpStreamCodec codec = (HttpStreamCodec) exchange.codec;
            HttpCall call = (HttpCall) exchange.call;
            HttpRequest request = chain.request;
            RequestContent requestBody = (RequestContent) request.body;
            // Taken before the headers are written, and stored as sentAtMillis on the response.
            long sentRequestMillis = System.currentTimeMillis();
            try {
                codec.writeHeaders(request);
            } catch (Exception ex) {
                // Only IOExceptions are recorded on the exchange. Every exception is rethrown
                // unchanged.
                if (ex instanceof IOException) {
                    exchange.trackFailure((IOException) ex);
                }
                throw ex;
            }
            boolean permitsBody = HttpMethodRules.permitsBody((String) request.method);
            HttpConnection connection = (HttpConnection) exchange.connection;
            ResponseBuilder responseBuilder;
            if (permitsBody && requestBody != null) {
                // After the flush, a null builder means the body is sent as usual. A non-null
                // builder means the server answered before the body, so the body is never written.
                if ("100-continue".equalsIgnoreCase(((HeaderList) request.headers).get("Expect"))) {
                    try {
                        codec.flush();
                    } catch (Exception ex) {
                        if (ex instanceof IOException) {
                            exchange.trackFailure((IOException) ex);
                        }
                        throw ex;
                    }
                    responseBuilder = exchange.readResponseHeaders(true);
                } else {
                    responseBuilder = null;
                }
                if (responseBuilder == null) {
                    // The body is written in full and closed before any response is read.
                    exchange.duplex = false;
                    RequestContent body = (RequestContent) request.body;
                    long contentLength = body.contentLength();
                    ByteSink sink = codec.createBodySink(request, contentLength);
                    // The sink is given the expected length and the exchange, so bytes written can
                    // be checked against it and the exchange told when the body ends.
                    CountingRequestSink countingSink = new CountingRequestSink(exchange, sink, contentLength);
                    BufferedByteSink bufferedSink = new BufferedByteSink(countingSink);
                    requestBody.writeTo(bufferedSink);
                    // Closing the buffered sink flushes it and completes the request body.
                    bufferedSink.close();
                } else {
                    // The request side is marked done without a body. On a connection with no
                    // multiplexer, the skipped body leaves the stream unfit for another call, so
                    // reuse is blocked.
                    call.onMessageDone(exchange, true, false, null);
                    if (connection.multiplexer == null) {
                        codec.connection().preventReuse();
                    }
                }
            } else {
                // A method without a body, or a null body, ends the request side right after the
                // headers.
                call.onMessageDone(exchange, true, false, null);
                responseBuilder = null;
            }
            try {
                codec.finishRequest();
            } catch (Exception ex) {
                if (ex instanceof IOException) {
                    exchange.trackFailure((IOException) ex);
                }
                throw ex;
            }
            // The builder is non-null only when an early reply to 100-continue was already read.
            if (responseBuilder == null) {
                responseBuilder = exchange.readResponseHeaders(false);
            }
            responseBuilder.request = request;
            responseBuilder.handshake = connection.handshake;
            responseBuilder.sentAtMillis = sentRequestMillis;
            responseBuilder.receivedAtMillis = System.currentTimeMillis();
            HttpResponse response = responseBuilder.build();
            int code = response.code;
            if (code == 100) {
                // An interim "continue" was received; read the real response headers
                ResponseBuilder continuedBuilder = exchange.readResponseHeaders(false);
                continuedBuilder.request = request;
                continuedBuilder.handshake = connection.handshake;
                continuedBuilder.sentAtMillis = sentRequestMillis;
                continuedBuilder.receivedAtMillis = System.currentTimeMillis();
                response = continuedBuilder.build();
                code = response.code;
            }
            HttpResponse result;
            if (forWebSocket && code == 101) {
                ResponseBuilder builder = response.newBuilder();
                builder.body = HttpUtil.emptyResponseBody;
                result = builder.build();
            } else {
                ResponseBuilder builder = response.newBuilder();
                ResponseBody responseBody;
                try {
                    String contentType = HttpResponse.header(response, "Content-Type");
                    long contentLength = codec.contentLength(response);
                    ReadableSource source = codec.openBodySource(response);
                    CountingResponseSource countingSource = new CountingResponseSource(exchange, source, contentLength);
                    responseBody = new ResponseBody(contentType, contentLength, new BufferedSourceWrapper(countingSource));
                } catch (Exception ex) {
                    if (ex instanceof IOException) {
                        exchange.trackFailure((IOException) ex);
                    }
                    throw ex;
                }
                builder.body = responseBody;
                result = builder.build();
            }
            // A "Connection: close" header on either the request or the response stops the
            // connection from being reused.
            if ("close".equalsIgnoreCase(((HeaderList) result.request.headers).get("Connection"))
                    || "close".equalsIgnoreCase(HttpResponse.header(result, "Connection"))) {
                codec.connection().preventReuse();
            }
            // 204 and 205 responses may carry no body. A length of 10 throws ProtocolException,
            // while an unknown length (-1) or 0 passes.
            if (code == 204 || code == 205) {
                ResponseBody body = result.body;
                if ((body != null ? body.contentLength() : -1L) > 0L) {
                    throw new ProtocolException(StringHelper.withNumber(code, "HTTP ", " had non-zero Content-Length: ")
                            .append(body != null ? Long.valueOf(body.contentLength()) : null).toString());
                }
            }
            return result;
        } catch (Throwable thrown) {
            // Any failure, including checked IOException, leaves intercept as the original
            // throwable, with no wrapping.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
