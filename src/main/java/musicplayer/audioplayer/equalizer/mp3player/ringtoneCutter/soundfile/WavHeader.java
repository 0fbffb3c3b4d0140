/*
 * Builds the 44-byte header of a canonical RIFF/WAVE file for 16-bit PCM audio from a sample rate,
 * a channel count and a frame count. The constructor derives the block align and fills the header
 * straight away, so each instance holds a finished header. createHeader wraps this for callers
 * that need only the bytes, and toString renders them as hex. Every multi-byte field is written
 * little-endian, low byte first, as the WAVE format requires.
 */
package musicplayer.audioplayer.equalizer.mp3player.ringtoneCutter.soundfile;

public class WavHeader {

    private int sampleRate;
    private int channels;
    private int frameCount;
    private int blockAlign;

    // contains the actual header data
    private byte[] header;

    public WavHeader(int sampleRate, int channels, int frameCount) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.frameCount = frameCount;
        // Bytes per frame, at two bytes per 16-bit sample: stereo gives 4 and mono gives 2.
        this.blockAlign = channels * 2;
        this.header = null;

        buildHeader();
    }

    public static byte[] createHeader(int sampleRate, int channels, int frameCount) {
        WavHeader wavHeader = new WavHeader(sampleRate, channels, frameCount);

        return wavHeader.header;
    }

    // formats the header bytes in groups of four, 32 bytes per line
    @Override
    public String toString() {
        String returnValue = "";

        if (this.header == null) {
            return returnValue;
        }

        int iterations = 0;
        for (byte b : this.header) {
            // The two flags never both hold: index 32 gets only a line break, while index 4 or 36
            // gets a space.
            boolean newLine = iterations > 0 && iterations % 32 == 0;
            boolean space = iterations > 0 && iterations % 4 == 0 && !newLine;

            if (newLine) {
                returnValue += "\n";
            }

            if (space) {
                returnValue += " ";
            }

            returnValue += String.format("%02X", b);

            iterations++;
        }

        return returnValue;
    }

    private void buildHeader() {
        // The size is fixed: 12 bytes of RIFF descriptor, 24 of fmt chunk and 8 of data chunk
        // head.
        byte[] tempHeader = new byte[44];

        byte[] tempTag;

        //------------ WAV file-------------------------//
        //[ChunkID]
        tempTag = new byte[]{'R', 'I', 'F', 'F'};
        System.arraycopy(tempTag, 0, tempHeader, 0, 4);
        //[ChunkSize]
        int chunkSize = frameCount * blockAlign + 36;
        tempHeader[4] = (byte) (chunkSize & 0xFF);
        tempHeader[5] = (byte) ((chunkSize >> 8) & 0xFF);
        tempHeader[6] = (byte) ((chunkSize >> 16) & 0xFF);
        tempHeader[7] = (byte) ((chunkSize >> 24) & 0xFF);
        //[Format]
        tempTag = new byte[]{'W', 'A', 'V', 'E'};
        System.arraycopy(tempTag, 0, tempHeader, 8, 4);
        //-------sub-chunk-"fmt"--------------------------//
        //[Sub-chunk Name]
        tempTag = new byte[]{'f', 'm', 't', ' '};
        System.arraycopy(tempTag, 0, tempHeader, 12, 4);

        //[Sub-chunk Size]
        tempTag = new byte[]{
                16, 0, 0, 0
        };
        // 16 is the fmt body length for plain PCM, which has no extension fields.
        System.arraycopy(tempTag, 0, tempHeader, 16, 4);
        //[Audio Format]
        tempTag = new byte[]{
                1, 0
        };
        // Format code 1 marks uncompressed PCM.
        System.arraycopy(tempTag, 0, tempHeader, 20, 2);
        //[Num Channels]
        tempHeader[22] = (byte) (channels & 0xFF);
        tempHeader[23] = (byte) ((channels >> 8) & 0xFF);
        //[Sample Rate]
        tempHeader[24] = (byte) (sampleRate & 0xFF);
        tempHeader[25] = (byte) ((sampleRate >> 8) & 0xFF);
        tempHeader[26] = (byte) ((sampleRate >> 16) & 0xFF);
        tempHeader[27] = (byte) ((sampleRate >> 24) & 0xFF);
        //[Byte Rate]
        int byteRate = sampleRate * blockAlign;
        tempHeader[28] = (byte) (byteRate & 0xFF);
        tempHeader[29] = (byte) ((byteRate >> 8) & 0xFF);
        tempHeader[30] = (byte) ((byteRate >> 16) & 0xFF);
        tempHeader[31] = (byte) ((byteRate >> 24) & 0xFF);
        //[Block Align]
        tempHeader[32] = (byte) (blockAlign & 0xFF);
        tempHeader[33] = (byte) ((blockAlign >> 8) & 0xFF);
        //[Bits Per Sample]
        tempTag = new byte[]{
                16, 0
        };
        // Must stay 16 to match the factor 2 used for blockAlign.
        System.arraycopy(tempTag, 0, tempHeader, 34, 2);
        //-------sub-chunk-"data"------------------------//
        tempTag = new byte[]{'d', 'a', 't', 'a'};
        System.arraycopy(tempTag, 0, tempHeader, 36, 4);
        //[Sub-chunk Size]
        int subChunkSize = frameCount * blockAlign;
        tempHeader[40] = (byte) (subChunkSize & 0xFF);
        tempHeader[41] = (byte) ((subChunkSize >> 8) & 0xFF);
        tempHeader[42] = (byte) ((subChunkSize >> 16) & 0xFF);
        tempHeader[43] = (byte) ((subChunkSize >> 24) & 0xFF);

        this.header = tempHeader;
    }
}
