/*
 * Lets a driver view and replace six qualification photos on one screen, each tied to an auth type
 * 1–6 through its ImageView tag. onStart fetches the existing records and loads their image URLs
 * into the matching views. Tapping a view stores its type in mType and opens a TakePhotoView.
 * Camera, gallery and crop results come back to onActivityResult, which resolves a local file path
 * and hands it to uploadImage. uploadImage compresses the picture into a per-type file in app
 * storage, posts it with the type, and on success shows the bitmap and a toast naming the
 * document. photoFilePath, imgUrl and mType are saved in the instance state so a recreated
 * activity can finish a pending capture.
 */
package com.branedor.citydistribution.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branedor.app.ZxrApp;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.common.SwitchImageLoader;
import com.branedor.citydistribution.common.Utils.UiUtil;
import com.branedor.citydistribution.framwork.activity.AbsDialogLoadActivity;
import com.branedor.citydistribution.ui.widget.MyLoadingDialog;
import com.branedor.citydistribution.ui.widget.TakePhotoView;
import com.branedor.lib.network.citydistribution.CityDistributionApi;
import com.branedor.lib.network.citydistribution.IApiListener;
import com.branedor.lib.network.citydistribution.ResponseResult;
import com.branedor.lib.network.model.UserAuthInfo;
import com.branedor.lib.network.task.TaskManager;
import com.branedor.lib.util.EditorUitl;
import com.branedor.lib.util.ImageUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 所有资料都在这里上传
 */
public class DriverUploadActivity2 extends AbsDialogLoadActivity {
    /**
     * Same boolean extra key as the older screen; true adds the skip button to the title bar.
     */
    public static final String KEY_INTENT_IS_ADD = "key.intent.is.add"; // boolean

    /**
     * Tagged 1–6 in setListener; each tag equals the authType shown in and uploaded through that
     * view.
     */
    ImageView iv_upload1, iv_upload2, iv_upload3, iv_upload4, iv_upload5, iv_upload6;
    /**
     * Hint labels hidden once a photo fills their view; views 3 and 6 have no label.
     */
    TextView tv_upload1, tv_upload2, tv_upload4, tv_upload5;
    Button bt_commit;

    ArrayList<UserAuthInfo> authInfos;
    UserAuthInfo id_front, id_reverse, driver_jz, driver_xsz, driver_xszfy, driver_yyz;

    boolean isAdd; // false 查看，true 跳过

    private TakePhotoView takeView;
    /**
     * Target Uri of the crop step; it is saved as a path string and used by the 103 branch.
     */
    Uri imgUrl = null;
    MyLoadingDialog myLoadingDialog;
    /**
     * Absolute path of the compressed file most recently sent by uploadImage.
     */
    String mFilePath;
    /**
     * Auth type of the view last tapped, -1 until one is chosen. It sets the upload file name, the
     * type sent to the server and the view updated on success.
     */
    private int mType = -1;
    private String photoFilePath;
    /**
     * When 1, captured or picked images go through cropping (request 103) before upload; any other
     * value uploads them directly.
     */
    private int photoType = 0;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_driver_upload2);
        isAdd = getIntent().getBooleanExtra(KEY_INTENT_IS_ADD, false);
        if (isAdd) {
            getTitleBar().addRightBtn("跳过", 100).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }

        // Restores the capture state saved in onSaveInstanceState, so a result that arrives after
        // recreation still has its file path, crop Uri and target type.
        if (savedInstanceState != null) {
            photoFilePath = savedInstanceState.getString(SAVE_BUNDLE_PHOTO_FILE_PATH);

            String tempUrl = savedInstanceState.getString(SAVE_BUNDLE_IMGURI_STR);
            if (!TextUtils.isEmpty(tempUrl)) {
                // The string was saved from imgUrl.getPath(), so the parsed Uri holds only that
                // path, and getPath() yields it again in the 103 branch.
                imgUrl = Uri.parse(tempUrl);
            }
            mType = savedInstanceState.getInt(SAVE_BUNDLE_UPDATE_MTYPE, -1);
        }
        photoType = 0;
    }

    @Override
    public void onTitleBackClick(View v) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void findView(Bundle savedInstanceState) {
        iv_upload1 = (ImageView) findViewById(R.id.iv_upload1);
        iv_upload2 = (ImageView) findViewById(R.id.iv_upload2);
        iv_upload3 = (ImageView) findViewById(R.id.iv_upload3);
        iv_upload4 = (ImageView) findViewById(R.id.iv_upload4);
        iv_upload5 = (ImageView) findViewById(R.id.iv_upload5);
        iv_upload6 = (ImageView) findViewById(R.id.iv_upload6);
        tv_upload1 = (TextView) findViewById(R.id.tv_upload1);
        tv_upload2 = (TextView) findViewById(R.id.tv_upload2);
        tv_upload4 = (TextView) findViewById(R.id.tv_upload4);
        tv_upload5 = (TextView) findViewById(R.id.tv_upload5);
        bt_commit = (Button) findViewById(R.id.bt_commit);
    }

    @Override
    protected void setListener(Bundle savedInstanceState) {
        iv_upload1.setOnClickListener(this);
        iv_upload1.setTag(1);
        iv_upload2.setOnClickListener(this);
        iv_upload2.setTag(2);
        iv_upload3.setOnClickListener(this);
        iv_upload3.setTag(3);
        iv_upload4.setOnClickListener(this);
        iv_upload4.setTag(4);
        iv_upload5.setOnClickListener(this);
        iv_upload5.setTag(5);
        iv_upload6.setOnClickListener(this);
        iv_upload6.setTag(6);
        bt_commit.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 请求用户资质信息
        CityDistributionApi.getUserAuthInfo(TaskManager.getInstance(0), (ZxrApp) getApplicationContext(), new IApiListener() {
            @Override
            public void onTaskPreExecute(int action) {

            }

            @Override
            public boolean onSuccess(ResponseResult obj) {
                authInfos = (ArrayList<UserAuthInfo>) obj.data;
                // A later record with the same authType replaces an earlier one, and types outside
                // 1–6 are ignored; fields are never cleared before the loop.
                for (UserAuthInfo userAuthInfo : authInfos) {
                    switch (userAuthInfo.authType) {
                        case 1:
                            id_front = userAuthInfo;
                            break;
                        case 2:
                            id_reverse = userAuthInfo;
                            break;
                        case 3:
                            driver_jz = userAuthInfo;
                            break;
                        case 4:
                            driver_xsz = userAuthInfo;
                            break;
                        case 5:
                            driver_xszfy = userAuthInfo;
                            break;
                        case 6:
                            driver_yyz = userAuthInfo;
                            break;
                    }
                }

                // Each record fills its own view, unlike the older screen, which pairs types per
                // tile; a view with no record keeps its layout image and hint.
                if (id_front != null) { // 上传完整
                    tv_upload1.setVisibility(View.GONE);
                    SwitchImageLoader.getInstance().displayImage(id_front.authImg, iv_upload1);
                }
                if (id_reverse != null) { // 上传完整
                    tv_upload2.setVisibility(View.GONE);
                    SwitchImageLoader.getInstance().displayImage(id_reverse.authImg, iv_upload2);
                }
                if (driver_jz != null) { // 上传完整
                    SwitchImageLoader.getInstance().displayImage(driver_jz.authImg, iv_upload3);
                }
                if (driver_xsz != null) { // 上传完整
                    tv_upload4.setVisibility(View.GONE);
                    SwitchImageLoader.getInstance().displayImage(driver_xsz.authImg, iv_upload4);
                }
              if (driver_xszfy != null) { // 上传完整
                tv_upload5.setVisibility(View.GONE);
                SwitchImageLoader.getInstance().displayImage(driver_xszfy.authImg, iv_upload5);
              }
                if (driver_yyz != null) { // 上传完整
                    SwitchImageLoader.getInstance().displayImage(driver_yyz.authImg, iv_upload6);
                }
                return true;
            }

          @Override
          public void onError(ResponseResult obj) {

          }

          @Override
          public void onCancel(int action) {

          }

          @Override
          public void asyncSuccess(ResponseResult obj) {

          }

          @Override
          public void tokenFailure() {

          }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_commit:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.iv_upload1:
            case R.id.iv_upload2:
            case R.id.iv_upload3:
            case R.id.iv_upload4:
            case R.id.iv_upload5:
            case R.id.iv_upload6:

                // The tag was set in setListener. For example, tapping iv_upload4 sets mType to 4,
                // which later gives the file upload4.jpg and the server type "4".
                mType = (Integer) view.getTag();
                takePhoto();
                break;
        }
    }

    /**
     * Records photoFilePath before the popup is shown, so the camera result (request 101) knows
     * where the picture was written.
     */
    public void takePhoto() {
        if (getCurrentFocus() != null) {
            EditorUitl.hideInputMehtod(getCurrentFocus());
        }
        takeView = new TakePhotoView(this);
        photoFilePath = takeView.getSavePictrueFile().getAbsolutePath();
        takeView.showAtLocation(getWindow().getDecorView(),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results skip every branch and go straight to the super call.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101: // 拍照
                    if (takeView != null) {
                        takeView.dismiss();
                    }

                    // Falls back to the popup's save file when the path is empty; with no popup
                    // there is nothing to upload, so the method returns.
                    if (TextUtils.isEmpty(photoFilePath)) {
                        if (takeView == null)
                            return;
                        photoFilePath = takeView.getSavePictrueFile().getAbsolutePath();
                    }
                    // 裁剪图片尺寸
                    if (this.photoType == 1) {
                        // Upload waits for the 103 result; imgUrl keeps the crop target for that
                        // branch.
                        Uri mUri = Uri.fromFile(new File(photoFilePath));
                        imgUrl = Uri.parse(ImageUtils.cropImageWithUriByType(this, photoType, mUri, 103));
                        return;
                    } else if (!TextUtils.isEmpty(photoFilePath)) {
                        uploadImage(photoFilePath);
                    } else {
                        if (takeView != null) {
                            takeView.dismiss();
                        }
                    }

                    break;
                case 102: // 从相册选择
                    if (takeView != null) {
                        takeView.dismiss();
                    }
                    if (data == null) {
                        return;
                    }
                    String path = "";
                    // Reads the DATA column of the returned content Uri to get a file path for
                    // uploadImage.
                    String[] proj = {MediaStore.Images.Media.DATA};
                    try {
                        if (data.getData() != null) {
                            Uri originalUri = data.getData();
                            // An exception from the query, the column lookup or reading the row
                            // lands in the catch below.
                            Cursor cursor = managedQuery(originalUri, proj, null, null, null);
                            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            cursor.moveToFirst();
                            path = cursor.getString(column_index);
                            // 裁剪图片尺寸
                            if (this.photoType == 1 && !TextUtils.isEmpty(path)) {
                                takeView.dismiss();
                                Uri mUri = Uri.fromFile(new File(path));

                                imgUrl = Uri.parse(ImageUtils.cropImageWithUriByType(this, photoType, mUri, 103));
                            } else {
                                uploadImage(path);
                            }
                            return;
                        }
                    } catch (Exception e) {
                        // 读取图片失败时提示用户
                        UiUtil.showToast(this, "读取图片失败");
                    }
                    // If reading the gallery image throws, a message is shown and nothing is
                    // uploaded.
                    break;
                // Prefers the Uri stored when cropping began; the returned intent's data is used
                // only when none was kept.
                case 103: // 裁剪完成
                    if (takeView != null) {
                        takeView.dismiss();
                    }
                    if (imgUrl == null) {
                        imgUrl = data.getData();
                    }
                    if (imgUrl != null)
                        uploadImage(imgUrl.getPath());
                    break;
            }
        }
        // The early returns above leave this call out.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Keys for the instance-state bundle written in onSaveInstanceState.
     */
    private static final String SAVE_BUNDLE_PHOTO_FILE_PATH = "sava.bundle.photo.file.path";
    private static final String SAVE_BUNDLE_IMGURI_STR = "sava.bundle.imguri.str";
    private static final String SAVE_BUNDLE_PHOTO_TYPE = "sava.bundle.photo.type";
    private static final String SAVE_BUNDLE_UPDATE_MTYPE = "sava.bundle.photo.mtype";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(SAVE_BUNDLE_PHOTO_FILE_PATH, photoFilePath);
        // imgUrl is stored as its path rather than its full string form.
        if (imgUrl != null)
            outState.putString(SAVE_BUNDLE_IMGURI_STR, imgUrl.getPath());
        outState.putInt(SAVE_BUNDLE_PHOTO_TYPE, photoType);
        outState.putInt(SAVE_BUNDLE_UPDATE_MTYPE, mType);
    }

    private void uploadImage(String filePath) {
        // The file is named by type, so a new upload of the same type overwrites upload<type>.jpg
        // in app storage.
        File file = getUploadPath(mType);
        final Bitmap imgBitmap = ImageUtils.compressImageFormLocalFile(this, filePath, file);
        // If compression yields no bitmap, nothing is uploaded and no dialog or message appears.
        if (null != imgBitmap) {
            mFilePath = file.getAbsolutePath();
            // The dialog is built once and reused by later uploads; each result callback below
            // dismisses it.
            if (myLoadingDialog == null) {
                myLoadingDialog = getMyLoadingDialog();
                myLoadingDialog.setLoadText("正在上传图片");
                myLoadingDialog.setCancelable(cancelable());
            }
            myLoadingDialog.show();

            // 资质图片上传
            CityDistributionApi.postUserAuthInfo(TaskManager.getInstance(0), (ZxrApp) getApplicationContext(), new File(mFilePath), String.valueOf(mType), "", "", new IApiListener.WapperApiListener(this) {
                @Override
                protected boolean onHandleSuccess(ResponseResult obj) {
                    myLoadingDialog.dismiss();
                    // Updates the view locally with the compressed bitmap rather than fetching
                    // again. For example, type 5 fills iv_upload5, hides tv_upload5 and shows
                    // 车行驶证副页上传成功.
                    UiUtil.showToast(DriverUploadActivity2.this, getNotyStrAndUpdateView(mType, imgBitmap) + "上传成功");
                    return true;
                }

                @Override
                public void onCancel(int code) {
                    super.onCancel(code);
                    myLoadingDialog.dismiss();
                }

                @Override
                public void onError(ResponseResult obj) {
                    super.onError(obj);
                    myLoadingDialog.dismiss();
                }
            });
        }
    }

    /**
     * Places the file in the app's private files directory; for example, type 2 gives upload2.jpg.
     */
    private File getUploadPath(int type) {
        return new File(getFilesDir().getAbsoluteFile(), "upload" + type + ".jpg");
    }

    /**
     * Returns the document name for the toast and shows the bitmap in the matching view. A type
     * outside 1–6 returns an empty string and changes no view.
     */
    private String getNotyStrAndUpdateView(int type, Bitmap bitmap) {
        String noty = "";
        switch (type) {
            case 1:
                noty = "身份证正面";
                iv_upload1.setImageBitmap(bitmap);
                tv_upload1.setVisibility(View.GONE);
                break;
            case 2:
                noty = "身份证反面";
                iv_upload2.setImageBitmap(bitmap);
                tv_upload2.setVisibility(View.GONE);
                break;
            case 3:
                noty = "本人驾照";
                iv_upload3.setImageBitmap(bitmap);
                break;
            case 4:
                noty = "车行驶证";
                iv_upload4.setImageBitmap(bitmap);
                tv_upload4.setVisibility(View.GONE);
                break;
            case 5:
                noty = "车行驶证副页";
                iv_upload5.setImageBitmap(bitmap);
                tv_upload5.setVisibility(View.GONE);
                break;
            case 6:
                noty = "运营证";
                iv_upload6.setImageBitmap(bitmap);
                break;
        }
        return noty;
    }

    @Override
    protected int getLoadAction() {
        return 0;
    }

    @Override
    protected String getLoadText() {
        return null;
    }
}
