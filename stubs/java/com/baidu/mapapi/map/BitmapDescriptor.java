// Stand-in for the Baidu map SDK's BitmapDescriptor (com.baidu.mapapi.map, not served by any
// registry): a marker image, loaded from its resource when the map first draws it.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {

    private final int resId;
    private Bitmap bitmap;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }

    Bitmap getBitmap(Context context) {
        if (bitmap == null && context != null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        }
        return bitmap;
    }
}
