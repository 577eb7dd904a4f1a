/*
 * Supplies the body text for mock responses built from a request.
 */
package com.bridalix.android.library.net.logging;

import java.io.IOException;

import okhttp3.Request;

public interface BufferListener {

    String readRequestBody(Request request) throws IOException;
}
