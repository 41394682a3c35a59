// Stand-in for the YouTubeExtractor library, which no registry serves: one stream of a video,
// its URL and format.
package at.huber.youtubeExtractor;

public class YtFile {

    private final Format format;
    private final String url;

    YtFile(Format format, String url) {
        this.format = format;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public Format getMeta() {
        return format;
    }
}
