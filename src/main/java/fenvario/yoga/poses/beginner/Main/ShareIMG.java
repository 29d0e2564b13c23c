/*
 * Draws a view into a bitmap, saves it as share_image.png in the app's external files directory
 * and opens a chooser for an ACTION_SEND intent carrying that file. A failed write shows the
 * exception in a toast and returns before any intent is sent.
 */
package fenvario.yoga.poses.beginner.Main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Sends a picture of a view: the view is drawn into a PNG in external storage and offered with
 * ACTION_SEND.
 */
public class ShareIMG {

    public void shareIMG(Activity activity, View view) {
        // A view not yet laid out can report width or height 0, and createBitmap throws on 0, so
        // each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Same name on every call, so each share overwrites the previous image.
        File file = new File(activity.getExternalFilesDir(null), "share_image.png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (Exception e) {
            Toast.makeText(activity, e.toString(), Toast.LENGTH_LONG).show();
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/png");
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        activity.startActivity(Intent.createChooser(share, activity.getTitle()));
    }
}
