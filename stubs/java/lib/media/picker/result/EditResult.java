// Stand-in for the media picker library's edit result.
package lib.media.picker.result;

public class EditResult {
    private final boolean success;
    private final int requestCode;
    private final String path;

    public EditResult(boolean success, int requestCode, String path) {
        this.success = success;
        this.requestCode = requestCode;
        this.path = path;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getPath() {
        return path;
    }
}
