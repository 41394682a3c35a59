// Stand-in for the YouTubeExtractor library, which no registry serves: what the stream lookup
// says about the video.
package at.huber.youtubeExtractor;

public class VideoMeta {

    private final String title;

    VideoMeta(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
