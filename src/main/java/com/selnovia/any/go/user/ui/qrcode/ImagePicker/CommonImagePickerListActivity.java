/*
 * Image picker list. onCreate queries MediaStore for image ids and display names, newest first,
 * and shows the names through a SimpleCursorAdapter. A tap returns the content Uri of that row's
 * image, and onDestroy closes the cursor.
 */
package com.selnovia.any.go.user.ui.qrcode.ImagePicker;

import android.app.ListActivity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

/**
 * 图片选取: lists the device's images, newest first; the one tapped goes back as the result
 * Intent's data Uri.
 */
public class CommonImagePickerListActivity extends ListActivity {
    Cursor images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The _ID column is required because CursorAdapter needs a column named _id, and it
        // supplies the id that onListItemClick receives.
        images = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        setListAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, images,
                new String[]{MediaStore.Images.Media.DISPLAY_NAME}, new int[]{android.R.id.text1}, 0));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // id is the row's _id, so appending it to the collection Uri addresses exactly the tapped
        // image.
        setResult(RESULT_OK, new Intent().setData(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ContentResolver.query may return null, hence the check.
        if (images != null) {
            images.close();
        }
    }
}
