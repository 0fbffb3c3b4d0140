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
     * Every method here only forwards to q or r, with the same arguments.
     */
    public static final z a(File file) throws FileNotFoundException {
        return q.a(file);
    }

    public static final b0 b(Socket socket) throws IOException {
        return q.b(socket);
    }

    public static final b0 c(File file) throws FileNotFoundException {
        return q.b(file);
    }

    public static final z a() {
        return r.a();
    }

    public static final g_2 a(z z) {
        return r.a(z);
    }

    public static final h a(b0 b) {
        return r.a(b);
    }

    public static final boolean a(AssertionError e) {
        return q.a(e);
    }

    public static final z a(File file, boolean z) throws FileNotFoundException {
        return q.a(file, z);
    }

    public static final z a(OutputStream stream) {
        return q.a(stream);
    }

    public static final z a(Socket socket) throws IOException {
        return q.a(socket);
    }

    /**
     * Extra parameters are passed unchanged to q.
     */
    public static z a(File file, boolean z, int i, Object o) throws FileNotFoundException {
        return q.a(file, z, i, o);
    }

    public static final b0 a(InputStream stream) {
        return q.a(stream);
    }

    public static final z b(File file) throws FileNotFoundException {
        // Passes false, 1 and null to the four-argument overload.
        return a(file, false, 1, null);
    }
}
