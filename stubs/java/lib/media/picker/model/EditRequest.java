// Stand-in for the media picker library's edit request: MIME type and request code.
package lib.media.picker.model;

public class EditRequest {
    private String type;
    private int requestCode;

    public void setVideoType() {
        type = "video/*";
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public String getType() {
        return type;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
