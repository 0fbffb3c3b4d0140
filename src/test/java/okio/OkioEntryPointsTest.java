/*
 * Round-trips text through a temp file with sinks and a source taken from p. Expecting "hello
 * world" means the second sink must add after "hello", not replace it.
 */
package okio;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

public class OkioEntryPointsTest {

    @Test
    public void writesThroughSinkAndReadsBackThroughSource() throws Exception {
        File file = File.createTempFile("okio", ".txt");
        try (BufferedSink sink = p.a(p.b(file))) {
            sink.writeUtf8("hello");
        }
        try (BufferedSink sink = p.a(p.a(file))) {
            sink.writeUtf8(" world");
        }
        try (BufferedSource source = p.a(p.c(file))) {
            assertEquals("hello world", source.readUtf8());
        }
        file.delete();
    }
}
