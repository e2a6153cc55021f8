// Stand-in for the media picker library's contract: picks a video and resolves its file path.
package lib.media.picker.result.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.contract.ActivityResultContract;

import lib.media.picker.model.EditRequest;
import lib.media.picker.result.EditResult;

public class EditContract extends ActivityResultContract<EditRequest, EditResult> {
    private Context context;
    private int requestCode;

    @Override
    public Intent createIntent(Context context, EditRequest request) {
        this.context = context.getApplicationContext();
        requestCode = request.getRequestCode();
        return new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, request.getType());
    }

    @Override
    public EditResult parseResult(int resultCode, Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (resultCode != Activity.RESULT_OK || uri == null) return new EditResult(false, requestCode, null);
        if ("file".equals(uri.getScheme())) return new EditResult(true, requestCode, uri.getPath());
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return new EditResult(true, requestCode, cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null);
        }
    }
}
