/*
 * Gives short static names to Okio's sink and source factories, so each call here returns exactly
 * what the matching Okio method returns.
 */
package okio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/** Static entry points that delegate to the stream and buffer helpers. */
public final class p {
    /**
     * Every method here forwards to Okio.
     */
    public static final Sink a(File file) throws FileNotFoundException {
        // The sink writes after any content already in the file.
        return Okio.appendingSink(file);
    }

    public static final Source b(Socket socket) throws IOException {
        return Okio.source(socket);
    }

    public static final Source c(File file) throws FileNotFoundException {
        return Okio.source(file);
    }

    /**
     * Returns a sink that discards everything written to it.
     */
    public static final Sink a() {
        return Okio.blackhole();
    }

    public static final BufferedSink a(Sink sink) {
        return Okio.buffer(sink);
    }

    public static final BufferedSource a(Source source) {
        return Okio.buffer(source);
    }

    /**
     * True when the error is the Android getsockname failure that Okio recognizes.
     */
    public static final boolean a(AssertionError e) {
        return Okio.isAndroidGetsocknameError(e);
    }

    public static final Sink a(File file, boolean append) throws FileNotFoundException {
        return Okio.sink(file, append);
    }

    public static final Sink a(OutputStream stream) {
        return Okio.sink(stream);
    }

    public static final Sink a(Socket socket) throws IOException {
        return Okio.sink(socket);
    }

    /**
     * Bit 1 of i asks for the default of append, false; o is not used.
     */
    public static Sink a(File file, boolean append, int i, Object o) throws FileNotFoundException {
        // With i=1 and append=true the call opens a truncating sink; with i=0 append passes
        // through unchanged.
        return Okio.sink(file, (i & 1) == 0 && append);
    }

    public static final Source a(InputStream stream) {
        return Okio.source(stream);
    }

    public static final Sink b(File file) throws FileNotFoundException {
        // Passing i=1 ignores append, so this always opens a sink that replaces the file's
        // contents.
        return a(file, false, 1, null);
    }
}
