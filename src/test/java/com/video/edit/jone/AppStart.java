/*
 * Starts the app's main screen under Robolectric and waits for its first list to fill. It then
 * prints the screen's texts and renders the whole window into a PNG file.
 */
package com.video.edit.jone;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ogasp.hqinf.bnii.R;
import com.video.edit.jone.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The README's start command: starts App and MainActivity, prints the main screen's texts, writes target/main-screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView tv = activity.findViewById(R.id.list1);
        // Waits until the list has rows, so the text dump and the picture include them.
        TestSupport.idleUntil(() -> tv.getAdapter().getItemCount() > 0);
        View root = activity.getWindow().getDecorView();
        System.out.println("Main screen: " + TestSupport.texts(root));
        // The bitmap is sized to the laid-out window. The native graphics mode set on the class is
        // what makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if target
        // does not exist there. try-with-resources closes the file.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main-screen.png");
    }
}
