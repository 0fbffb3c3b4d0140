/*
 * Writes a header from WavHeader.createHeader followed by raw sample bytes, then reads the result
 * back with javax.sound. The check is that the header describes 16-bit signed PCM with the given
 * sample rate, channel count and frame count.
 */
package musicplayer.audioplayer.equalizer.mp3player.ringtoneCutter.soundfile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.Test;

public class WavHeaderTest {

    @Test
    public void headerAndSamplesReadBackAsPcmWav() throws Exception {
        // 3 frames × 2 channels × 2 bytes per 16-bit sample gives 12 bytes, so the header's frame
        // count covers these bytes exactly.
        byte[] samples = new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
        ByteArrayOutputStream wav = new ByteArrayOutputStream();
        wav.write(WavHeader.createHeader(8000, 2, 3));
        wav.write(samples);

        AudioInputStream in = AudioSystem.getAudioInputStream(new ByteArrayInputStream(wav.toByteArray()));
        AudioFormat format = in.getFormat();
        assertEquals(AudioFormat.Encoding.PCM_SIGNED, format.getEncoding());
        assertEquals(8000f, format.getSampleRate(), 0f);
        assertEquals(2, format.getChannels());
        assertEquals(16, format.getSampleSizeInBits());
        // The reader takes the frame length from the header, so a wrong data size would show up
        // here.
        assertEquals(3, in.getFrameLength());
        assertArrayEquals(samples, in.readAllBytes());

        assertTrue(new WavHeader(8000, 2, 3).toString().startsWith("52494646"));
    }
}
