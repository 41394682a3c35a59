// Stand-in for the YouTubeExtractor library, which no registry serves: the format of one stream
// (height -1 for audio only, audio bitrate -1 for none).
package at.huber.youtubeExtractor;

public class Format {

    private final int height;
    private final int audioBitrate;
    private final boolean isDashContainer;

    Format(int height, int audioBitrate, boolean isDashContainer) {
        this.height = height;
        this.audioBitrate = audioBitrate;
        this.isDashContainer = isDashContainer;
    }

    public int getHeight() {
        return height;
    }

    public int getAudioBitrate() {
        return audioBitrate;
    }

    public boolean isDashContainer() {
        return isDashContainer;
    }
}
