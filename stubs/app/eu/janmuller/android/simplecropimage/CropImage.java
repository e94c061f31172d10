// Stand-in for the simple-crop-image library (eu.janmuller.android.simplecropimage), which no
// registry serves: shows the picture at "image-path"; Crop cuts its centre to aspectX:aspectY,
// writes it back to that path and finishes RESULT_OK with "image-path"; back cancels.
package eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.FileOutputStream;
import java.io.IOException;

public class CropImage extends Activity implements View.OnClickListener {

    String path;
    Bitmap picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        path = getIntent().getStringExtra("image-path");
        picture = BitmapFactory.decodeFile(path);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setImageBitmap(picture);
        layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(this);
        layout.addView(crop);
        setContentView(layout);
    }

    @Override
    public void onClick(View view) {
        if (picture == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int aspectX = getIntent().getIntExtra("aspectX", 1);
        int aspectY = getIntent().getIntExtra("aspectY", 1);
        int width = picture.getWidth();
        int height = Math.min(picture.getHeight(), width * aspectY / aspectX);
        width = height * aspectX / aspectY;
        // The cut is always the centred box; the library lets the user move and resize the box
        // first.
        Bitmap cropped = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2, (picture.getHeight() - height) / 2, width, height);
        try (FileOutputStream out = new FileOutputStream(path)) {
            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("image-path", path));
        finish();
    }
}
