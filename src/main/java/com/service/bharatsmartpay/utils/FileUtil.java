package com.service.bharatsmartpay.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    private static final FileUtil INSTANCE = new FileUtil();

    public static FileUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Writes the image as name.png in the public Pictures folder; with isShare the file is then
     * offered through a share chooser as a file URI, which OwnPayApp's empty VM policy allows.
     */
    public void saveImage(Context context, Bitmap bitmap, String name, boolean isShare) {
        // Writing to this shared folder needs the storage permission before Android 10.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, name + ".png");
        try {
            dir.mkdirs();
            // Try-with-resources closes the stream even if compress fails. A file with the same
            // name is overwritten.
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (IOException e) {
            // On failure the method returns here, so nothing is shared.
            Toast.makeText(context, "Could not save the receipt", Toast.LENGTH_LONG).show();
            return;
        }
        if (isShare) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/png");
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            context.startActivity(Intent.createChooser(share, "Share receipt"));
        }
    }
}
