// Stand-in for the media picker library's video entry.
package lib.media.picker.model;

public class VideoItem {
    private final String path;
    private final String name;

    public VideoItem(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }
}
