/*
 * Lets a driver photograph or pick six document images, tagged 0 to 5. Each image is compressed
 * into a per-tag file in app storage and shown in the matching ImageView. A tap on a tile stores
 * its tag in currentPhotoTag and opens TakePhotoView. onActivityResult then sends camera, gallery
 * or crop results through savePathWithTag and uploadImage, and both key off that shared tag, so it
 * must be set before the result arrives. Chosen paths and the pending camera file path survive
 * recreation through onSaveInstanceState and initPhotoWithBundle. onStart fetches the user's auth
 * records; commit, back and the optional skip button all finish with RESULT_OK, and onDestroy
 * recycles the shown bitmaps.
 */
package com.branedor.citydistribution.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branedor.app.ZxrApp;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.framwork.activity.AbsDialogLoadActivity;
import com.branedor.citydistribution.common.Utils.UiUtil;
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
 * Description：司机审核认证重新设计
 */
@Deprecated
public class DriverUploadActivityNew extends AbsDialogLoadActivity {
    /**
     * 身份证正面
     */
    private static final int SHENFENZHENG = 0;
    /**
     * 身份证反面
     */
    private static final int SHENFENFAN = 1;
    /**
     * 驾驶证
     */
    private static final int JIAZHAO = 2;
    /**
     * 行驶证正面
     */
    private static final int XINGSHIZHENG = 3;
    /**
     * 行驶证反面（车头照）
     */
    private static final int XINGSHIFAN = 4;
    /**
     * 车辆营运证
     */
    private static final int YUNYING = 5;


    /**
     * Boolean intent extra read in setContentView; when true, a right-hand title bar button is
     * added that finishes the activity with RESULT_OK, defaulting to false when absent.
     */
    public static final String KEY_INTENT_IS_ADD = "key.intent.is.add";
    /**
     * 身份证正面照路径
     */
    private String creditZhengPath;
    /**
     * 身份证反面照路径
     */
    private String creditFanPath;
    /**
     * 驾驶证路径
     */
    private String jiazhaoPath;
    /**
     * 行驶证正面照路径
     */
    private String xingshiZhengPath;
    /**
     * 行驶证反面（车头照）路径
     */
    private String xingshiFanPath;
    /**
     * 车辆营运证路径
     */
    private String yunyingPath;

    /**
     * Hint labels over the two ID sides and the two licence sides; uploadImage and fillWithBitmap
     * hide them once an image fills tags 0, 1, 3 or 4, while tags 2 and 5 have no label.
     */
    private TextView mTxtZhengOne, mTxtFanOne, mTxtZhengTwo, mTxtFanTwo;

    private Button mBtnCommit;

    private LinearLayout mLinearOne, mLinearCreditZheng, mLinearCreditFan, mLinearXingshiZheng, mLinearXingshiFan;

    private RelativeLayout mRelaJiazhao, mRelaYunying;

    private ImageView mImgCreditZheng, mImgCreditFan, mImgJiazhao, mImgXingshiZheng, mImgXingshiFan, mImgYunying;

    /**
     * Compared with 1 in onActivityResult: at 1 a camera or gallery image is first sent to
     * cropping under request 103, any other value uploads the image directly.
     */
    private int photoType = 0;

    /**
     * Crop target returned by ImageUtils when a crop starts; case 103 uploads its path and reads
     * the result intent's data only while this is still null.
     */
    private Uri imgUrl = null;
    /**
     * Built during activity construction, so it binds the main looper and the posted thumbnail
     * redraws run on the UI thread in later messages.
     */
    Handler handler = new Handler();
    /**
     * 当前上传图片的TAG标识
     */
    private int currentPhotoTag;


    /**
     * Whole list from the latest getUserAuthInfo response, replaced on every onStart.
     */
    ArrayList<UserAuthInfo> authInfos;

    /**
     * One record per authType 1 to 6, filled in onStart; a later record of the same type
     * overwrites an earlier one, and a type absent from a response keeps whatever an earlier
     * response set.
     */
    UserAuthInfo id_front;
    UserAuthInfo id_reverse;
    UserAuthInfo driver_jz;
    UserAuthInfo driver_xsz;
    UserAuthInfo driver_xszfy;
    UserAuthInfo driver_yyz;

    /**
     * Copied from KEY_INTENT_IS_ADD; decides whether the skip button is added.
     */
    boolean isAdd;

    /**
     * 拍照view
     */
    private TakePhotoView takeView;
    /**
     * 图片的存储路径
     */
    private String photoFilePath;

    /**
     * Inflates the layout, adds the skip button when isAdd is true, and, on recreation, restores
     * saved photo state from the bundle.
     */
    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_driver_upload_new);
        isAdd = getIntent().getBooleanExtra(KEY_INTENT_IS_ADD,false);
        if (isAdd){
        	// The button's click ends the flow the same way commit does, with RESULT_OK.
        	getTitleBar().addRightBtn("跳过",100).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					setResult(RESULT_OK);
					finish();
				}
			});
        }
        // Only a recreated activity has a bundle; a fresh start leaves every path null.
        if (savedInstanceState != null){
            initPhotoWithBundle(savedInstanceState);
        }
    }
    /**
     * Reads back what onSaveInstanceState wrote and queues one redraw per stored image, using the
     * same tag numbers as the constants so each thumbnail lands in its own view and file.
     */
    private void initPhotoWithBundle(Bundle savedInstanceState){
        // Keeps the field's current value when the key is missing.
        currentPhotoTag = savedInstanceState.getInt("currentPhotoTag", currentPhotoTag);
        photoFilePath = savedInstanceState.getString("photoFilePath");
        // Each path is written to the field, so a second save stores it again, and to a final
        // local, so the anonymous Runnable can capture it.
        final String creditZhengPath = this.creditZhengPath = savedInstanceState.getString("creditZhengPath");
        final String creditFanPath = this.creditFanPath = savedInstanceState.getString("creditFanPath");
        final String jiazhaoPath = this.jiazhaoPath = savedInstanceState.getString("jiazhaoPath");
        final String xingshiZhengPath = this.xingshiZhengPath = savedInstanceState.getString("xingshiZhengPath");
        final String xingshiFanPath = this.xingshiFanPath = savedInstanceState.getString("xingshiFanPath");
        final String yunyingPath = this.yunyingPath = savedInstanceState.getString("yunyingPath");
        // Empty or missing paths queue nothing; for example a bundle holding only jiazhaoPath
        // posts a single fillWithBitmap call with tag 2.
        if (!TextUtils.isEmpty(creditZhengPath)){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    fillWithBitmap(mImgCreditZheng, creditZhengPath, 0);
                }
            });
        }
        if (!TextUtils.isEmpty(creditFanPath)){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    fillWithBitmap(mImgCreditFan, creditFanPath, 1);
                }
            });
        }
        if (!TextUtils.isEmpty(jiazhaoPath)){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    fillWithBitmap(mImgJiazhao, jiazhaoPath, 2);
                }
            });
        }
        if (!TextUtils.isEmpty(xingshiZhengPath)){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    fillWithBitmap(mImgXingshiZheng, xingshiZhengPath, 3);
                }
            });
        }
        if (!TextUtils.isEmpty(xingshiFanPath)){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    fillWithBitmap(mImgXingshiFan, xingshiFanPath, 4);
                }
            });
        }
        if (!TextUtils.isEmpty(yunyingPath)){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    fillWithBitmap(mImgYunying, yunyingPath, 5);
                }
            });
        }
    }
    /**
     * Only non-empty paths are written, so a missing key reads back as null in initPhotoWithBundle
     * and that slot is skipped.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!TextUtils.isEmpty(creditZhengPath)){
            outState.putString("creditZhengPath", creditZhengPath);
        }
        if (!TextUtils.isEmpty(creditFanPath)){
            outState.putString("creditFanPath", creditFanPath);
        }
        if (!TextUtils.isEmpty(jiazhaoPath)){
            outState.putString("jiazhaoPath", jiazhaoPath);
        }
        if (!TextUtils.isEmpty(xingshiZhengPath)){
            outState.putString("xingshiZhengPath", xingshiZhengPath);
        }
        if (!TextUtils.isEmpty(xingshiFanPath)){
            outState.putString("xingshiFanPath", xingshiFanPath);
        }
        if (!TextUtils.isEmpty(yunyingPath)){
            outState.putString("yunyingPath", yunyingPath);
        }
        // Saved even when no photo is pending, so a camera or gallery result that returns into a
        // recreated activity still fills the slot the user tapped.
        outState.putInt("currentPhotoTag", currentPhotoTag);
        // Needed because takeView is not saved: after recreation it is null, and case 101 can only
        // find the camera file through this path.
        if (!TextUtils.isEmpty(photoFilePath)){
            outState.putString("photoFilePath", photoFilePath);
        }
    }

    /**
     * Back from the title bar also reports RESULT_OK rather than a cancel.
     */
    @Override
    public void onTitleBackClick(View v) {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Binds every tile, preview image, hint label and the commit button; setListener and the
     * upload code dereference these, so this must run before them.
     */
    @Override
    protected void findView(Bundle savedInstanceState) {
        mLinearCreditZheng = (LinearLayout) findViewById(R.id.linear_creditZheng);
        mLinearCreditFan = (LinearLayout) findViewById(R.id.linear_creditFan);
        mRelaJiazhao = (RelativeLayout) findViewById(R.id.rela_jiazhao);
        mLinearXingshiZheng = (LinearLayout) findViewById(R.id.linear_xingshiZheng);
        mLinearXingshiFan = (LinearLayout) findViewById(R.id.linear_xingshiFan);
        mRelaYunying = (RelativeLayout) findViewById(R.id.rela_yunying);
        mImgCreditZheng = (ImageView) findViewById(R.id.img_creditZheng);
        mImgCreditFan = (ImageView) findViewById(R.id.img_creditFan);
        mImgJiazhao = (ImageView) findViewById(R.id.img_jiazhao);
        mImgXingshiZheng = (ImageView) findViewById(R.id.img_xingshiZheng);
        mImgXingshiFan = (ImageView) findViewById(R.id.img_xingshiFan);
        mImgYunying = (ImageView) findViewById(R.id.img_yunying);
        mTxtZhengOne = (TextView) findViewById(R.id.txt_zhengOne);
        mTxtFanOne = (TextView) findViewById(R.id.txt_fanOne);
        mTxtZhengTwo = (TextView) findViewById(R.id.txt_zhengTwo);
        mTxtFanTwo = (TextView) findViewById(R.id.txt_fanTwo);

        mBtnCommit = (Button) findViewById(R.id.btn_commit);
    }

    /**
     * The activity itself is the listener for all six tiles and the commit button; onClick tells
     * them apart by view id.
     */
    @Override
    protected void setListener(Bundle savedInstanceState) {
        mLinearCreditZheng.setOnClickListener(this);
        mLinearCreditFan.setOnClickListener(this);
        mRelaJiazhao.setOnClickListener(this);
        mLinearXingshiZheng.setOnClickListener(this);
        mLinearXingshiFan.setOnClickListener(this);
        mRelaYunying.setOnClickListener(this);


        mBtnCommit.setOnClickListener(this);
    }

    /**
     * Runs on every start, including a return from the camera or gallery, so the auth records are
     * fetched again each time.
     */
    @Override
    protected void onStart() {
        super.onStart();
        CityDistributionApi.getUserAuthInfo(TaskManager.getInstance(0), (ZxrApp) getApplicationContext(),
                new IApiListener.WapperApiListener(this) {
                    @Override
                    protected boolean onHandleSuccess(ResponseResult response) {
                        // The response data is cast to a list of UserAuthInfo and each record is
                        // sorted into a field by its authType.
                        authInfos = (ArrayList<UserAuthInfo>) response.data;
                        for (UserAuthInfo authInfo :authInfos){
                            // Types other than 1 to 6 fall through the switch and are ignored.
                            switch (authInfo.authType){
                                case 1:
                                    id_front = authInfo;
                                    break;
                                case 2:
                                    id_reverse = authInfo;
                                    break;
                                case 3:
                                    driver_jz = authInfo;
                                    break;
                                case 4:
                                    driver_xsz = authInfo;
                                    break;
                                case 5:
                                    driver_xszfy = authInfo;
                                    break;
                                case 6:
                                    driver_yyz = authInfo;
                                    break;
                            }
                        }
                        if (id_front != null && id_reverse != null){

                        }
                        if (driver_jz != null){

                        }
                        if (driver_xsz !=null && driver_xszfy != null){

                        }
                        if (driver_yyz != null){

                        }
                        return true;
                    }
                });
    }

    /**
     * Each tile starts a capture for its constant tag; commit finishes with RESULT_OK without
     * further work here.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.linear_creditZheng:
                takePhoto(SHENFENZHENG);
                break;
            case R.id.linear_creditFan:
                takePhoto(SHENFENFAN);
                break;
            case R.id.rela_jiazhao:
                takePhoto(JIAZHAO);
                break;
            case R.id.linear_xingshiZheng:
                takePhoto(XINGSHIZHENG);
                break;
            case R.id.linear_xingshiFan:
                takePhoto(XINGSHIFAN);
                break;
            case R.id.rela_yunying:
                takePhoto(YUNYING);
                break;


            default:
                break;
        }
    }

    /**
     * Order matters: the tag is stored first so the later result goes to the right slot, and the
     * save file path is read before the popup shows, so case 101 knows where the camera wrote.
     */
    public void takePhoto(int tag) {
        currentPhotoTag = tag;
        // Hides the soft keyboard only when some view holds focus, so the popup is not covered.
        if (getCurrentFocus() != null) {
            EditorUitl.hideInputMehtod(getCurrentFocus());
        }
        takeView = new TakePhotoView(this);
        photoFilePath = takeView.getSavePictrueFile().getAbsolutePath();
        takeView.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Copies a chosen file path into the field for currentPhotoTag; an unknown tag changes
     * nothing.
     */
    private void savePathWithTag(String path) {
        switch (currentPhotoTag) {
            case SHENFENZHENG:
                creditZhengPath = path;
                break;
            case SHENFENFAN:
                creditFanPath = path;
                break;
            case JIAZHAO:
                jiazhaoPath = path;
                break;
            case XINGSHIZHENG:
                xingshiZhengPath = path;
                break;
            case XINGSHIFAN:
                xingshiFanPath = path;
                break;
            case YUNYING:
                yunyingPath = path;
                break;
            default:
                break;
        }
    }

    /**
     * Request 101 is a camera result, 102 a gallery pick and 103 a crop, per the case comments; a
     * result other than RESULT_OK skips all of it and only reaches super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) // 只有返回码等于RESULT_OK时,下面才能继续处理数据
            switch (requestCode) {
                case 101:// 拍照后返回

                    // The picker popup is closed whatever happens next.
                    if (takeView != null) {
                        takeView.dismiss();
                    }
                    // Falls back to the popup's save file when the stored path is empty; with
                    // neither, for example after recreation with nothing saved, the result is
                    // dropped.
                    if (TextUtils.isEmpty(photoFilePath)) {
                        if (takeView == null) {
                            return;
                        }
                        photoFilePath = takeView.getSavePictrueFile().getAbsolutePath();
                    }
                    // Crop path: the crop is launched under request 103 and its URI kept in
                    // imgUrl, and savePathWithTag is not called, so the slot's path field is not
                    // updated.
                    if (photoType == 1) {
                        Uri srcImgUrl = Uri.fromFile(new File(photoFilePath));
                        imgUrl = Uri.parse(ImageUtils.cropImageWithUriByType(this, photoType, srcImgUrl,
                                103));
                        return;
                    } else {
                        // Direct path: records the camera file for the slot, then compresses and
                        // shows it.
                        savePathWithTag(photoFilePath);
                        if (!TextUtils.isEmpty(photoFilePath)) {
                            uploadImage(photoFilePath);
                        } else {
                            if (takeView != null) {
                                takeView.dismiss();
                            }
                        }

                    }
                    break;
                // Gallery pick: the chosen content URI is resolved to a file path through the
                // MediaStore DATA column.
                case 102:// 调用本地相册界面后返回图片
                    if (takeView != null) {
                        takeView.dismiss();
                    }
                    if (data != null) {
                        if (data.getData() != null) {// 选择相册里的照片

                            try {
                                Uri originalUri = data.getData();
                                String[] proj = {MediaStore.Images.Media.DATA};
                                // Any exception from the query or the cursor reads, for example a
                                // missing column, lands in the catch below and shows a toast
                                // instead of a preview.
                                Cursor cursor = managedQuery(originalUri, proj, null, null, null);
                                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                                cursor.moveToFirst();
                                String path = cursor.getString(column_index);
                                //保存当前的photoPath
                                savePathWithTag(path);
                                if (photoType == 1 && !TextUtils.isEmpty(path)) {//执行裁剪操作
                                    // Same crop hand-off as the camera branch, starting from the
                                    // gallery file.
                                    takeView.dismiss();
                                    Uri srcImgUrl = Uri.fromFile(new File(path));
                                    imgUrl = Uri.parse(ImageUtils.cropImageWithUriByType(this, photoType, srcImgUrl,
                                            103));
                                    return;
                                }
                                uploadImage(path);
                                return;
                            } catch (Exception e) {
                                UiUtil.showToast(this, "读取图片失败");
                            }
                        }
                    } else {
                        // A null intent returns at once; like the other early returns, this one
                        // skips super.onActivityResult.
                        return;
                    }
                    break;
                // Crop result: prefers the URI saved when the crop began and only falls back to
                // the intent's data when none was stored.
                case 103:// 裁剪后返回
                    if (takeView != null) {
                        takeView.dismiss();
                    }
                    if (imgUrl == null) {
                        imgUrl = data.getData();
                    }

                    if (imgUrl != null) {
                        // The URI's path part is used as a local file path for compression.
                        uploadImage(imgUrl.getPath());
                    }
                    break;
                default:
                    break;
            }
        // Reached after a break or a non-OK result; the returns above skip it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Redraws a restored image: compresses the file into upload<tag>.jpg in the app files
     * directory, the same name uploadImage uses, and hides the hint label. For example, tag 3
     * writes upload3.jpg, shows it in the given view and hides mTxtZhengTwo; tags 2 and 5 only set
     * the image.
     */
    private void fillWithBitmap(final ImageView imageView, String path, final int tag) {
        File targetFile = new File(getFilesDir().getAbsoluteFile(), "upload" + tag + ".jpg");
        Bitmap bmp = ImageUtils.compressImageFormLocalFile(this, path, targetFile);
        imageView.setImageBitmap(bmp);
        switch (tag) {
            case 0:
                mTxtZhengOne.setVisibility(View.GONE);
                break;
            case 1:
                mTxtFanOne.setVisibility(View.GONE);
                break;
            case 3:
                mTxtZhengTwo.setVisibility(View.GONE);
                break;
            case 4:
                mTxtFanTwo.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 压缩照片并显示到对应位置
     */
    private void uploadImage(String filePath) {

        // The output name comes from the shared tag, so each slot has one file that a new pick
        // overwrites; with currentPhotoTag 4 the image is compressed into upload4.jpg and shown in
        // mImgXingshiFan.
        File targetFile = new File(getFilesDir().getAbsoluteFile(), "upload" + currentPhotoTag + ".jpg");
        Bitmap bmp = ImageUtils.compressImageFormLocalFile(this, filePath, targetFile);
        // A tag outside 0 to 5 still compresses the file but shows it nowhere.
        switch (currentPhotoTag) {
            case SHENFENZHENG:
                if (mTxtZhengOne.getVisibility() == View.VISIBLE) {
                    mTxtZhengOne.setVisibility(View.GONE);
                }
                mImgCreditZheng.setImageBitmap(bmp);
                break;
            case SHENFENFAN:
                if (mTxtFanOne.getVisibility() == View.VISIBLE) {
                    mTxtFanOne.setVisibility(View.GONE);
                }
                mImgCreditFan.setImageBitmap(bmp);
                break;
            case JIAZHAO:
                mImgJiazhao.setImageBitmap(bmp);
                break;
            case XINGSHIZHENG:
                if (mTxtZhengTwo.getVisibility() == View.VISIBLE) {
                    mTxtZhengTwo.setVisibility(View.GONE);
                }
                mImgXingshiZheng.setImageBitmap(bmp);
                break;
            case XINGSHIFAN:
                if (mTxtFanTwo.getVisibility() == View.VISIBLE) {
                    mTxtFanTwo.setVisibility(View.GONE);
                }
                mImgXingshiFan.setImageBitmap(bmp);
                break;
            case YUNYING:
                mImgYunying.setImageBitmap(bmp);
                break;
        }
    }

    @Override
    protected int getLoadAction() {
        return 5;
    }

    @Override
    protected String getLoadText() {
        return "请稍等";
    }

    /**
     * 彻底释放bitmap的资源
     *
     * @param imageView
     */
    public void releaseImageViewResouce(ImageView imageView) {
        // A view that was never found is skipped.
        if (imageView == null)
            return;
        Drawable drawable = imageView.getDrawable();
        // Only bitmap-backed drawables are released; other drawables are left on the view.
        if (drawable != null && drawable instanceof BitmapDrawable) {
            BitmapDrawable bmpDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bmpDrawable.getBitmap();
            // Guards against recycling twice when two views share one bitmap.
            if (bitmap != null && !bitmap.isRecycled()) {
                Log.i("anjirecycle", bitmap + "will be recycled");
                bitmap.recycle();
            }
            // Clears the view so it cannot draw the recycled bitmap.
            imageView.setImageBitmap(null);
        }

    }

    /**
     * Releases all six preview bitmaps after the base class teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseImageViewResouce(mImgCreditZheng);
        releaseImageViewResouce(mImgCreditFan);
        releaseImageViewResouce(mImgJiazhao);
        releaseImageViewResouce(mImgXingshiZheng);
        releaseImageViewResouce(mImgXingshiFan);
        releaseImageViewResouce(mImgYunying);
    }
}
