/*
 * Lets the user take or pick a photo for an order, preview it, and post it as that order's signing
 * image. The order code comes from the launching intent, and the photo path, crop URI and photo
 * type are restored from saved state. onActivityResult handles the three request codes, optionally
 * routing through a crop step first. It hands each final image to uploadImage, which compresses it
 * into one fixed file and shows it. Pressing save posts that file with the order code, then opens
 * OrderManagerActivity and finishes.
 */
package com.branedor.citydistribution.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.branedor.app.ZxrApp;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.common.Utils.UiUtil;
import com.branedor.citydistribution.framwork.activity.AbsDialogLoadActivity;
import com.branedor.citydistribution.ui.widget.TakePhotoView;
import com.branedor.lib.network.citydistribution.CityDistributionApi;
import com.branedor.lib.network.citydistribution.IApiListener;
import com.branedor.lib.network.citydistribution.ResponseResult;
import com.branedor.lib.util.ImageUtils;

import java.io.File;

@Deprecated
public class SignActivity extends AbsDialogLoadActivity {

	/**
	 * Required extra; when it is missing or empty the activity calls finish().
	 */
	public static final String KEY_EXTRAS_ORDER_CODE = "key.extras.order.code";
	/**
	 * Bundle key for photoFilePath, so a result arriving after the activity is recreated can still
	 * find the picture file.
	 */
	private static final String SAVE_BUNDLE_PHOTO_FILE_PATH = "sava.bundle.photo.file.path";
	private static final String SAVE_BUNDLE_PHOTO_TYPE = "sava.bundle.photo.type";
	/**
	 * Bundle key for the crop output; only the path is stored, and setContentView rebuilds the Uri
	 * from it.
	 */
	private static final String SAVE_BUNDLE_IMGURI_STR = "sava.bundle.imguri.str";
	ImageView iv_upload;
	Button bt_save;
	/**
	 * Set only by uploadImage after compression succeeds; save refuses to post while it is null.
	 */
	File file;
	String orderCode;
	/**
	 * Crop output location: set when a crop is launched and read back when request code 103
	 * returns.
	 */
	Uri imgUrl = null;
	private TakePhotoView takeView;
	private String photoFilePath;
	/**
	 * Only the value 1 sends a picked or taken image through cropping; any other value uploads it
	 * directly.
	 */
	private int photoType = 0;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_sign_layout);
		if (savedInstanceState != null) {
			photoFilePath = savedInstanceState.getString(SAVE_BUNDLE_PHOTO_FILE_PATH);
			photoType = savedInstanceState.getInt(SAVE_BUNDLE_PHOTO_TYPE, 0);
			String imgUriStr = savedInstanceState.getString(SAVE_BUNDLE_IMGURI_STR);
			if (!TextUtils.isEmpty(imgUriStr)) {
				// Uri.fromFile turns the saved plain path back into a file URI, matching what
				// onSaveInstanceState stored with getPath().
				imgUrl = Uri.fromFile(new File(imgUriStr));
			}
		}
		orderCode = getIntent().getStringExtra(KEY_EXTRAS_ORDER_CODE);
		if (TextUtils.isEmpty(orderCode)) {
			finish();
		}
	}

	@Override
	protected void findView(Bundle savedInstanceState) {
		iv_upload = (ImageView) findViewById(R.id.iv_upload);
		bt_save = (Button) findViewById(R.id.bt_save);
	}

	@Override
	protected void setListener(Bundle savedInstanceState) {
		bt_save.setOnClickListener(this);
		iv_upload.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_save:
			// Both a compressed file and a preview drawable must exist before posting; otherwise
			// the user gets a prompt toast.
			if (null != file && null != iv_upload.getDrawable()) {
				// On success this shows a toast, opens OrderManagerActivity with the boolean extra
				// "key.intent.is.sign" set to true, and finishes this screen.
				CityDistributionApi.postSign(getTaskManager(),
						(ZxrApp) getApplication(), file, orderCode,
						new IApiListener.WapperApiListener(this) {
							@Override
							protected boolean onHandleSuccess(
									ResponseResult obj) {
								UiUtil.showToast(SignActivity.this.getApplicationContext(),
										"签收成功");
								Intent intent = new Intent(SignActivity.this,
										OrderManagerActivity.class);
								intent.putExtra(
										"key.intent.is.sign",
										true);
								SignActivity.this.startActivity(intent);
								SignActivity.this.finish();
								return true;
							}
						});
			} else {
				UiUtil.showToast(getApplicationContext(), "请上传签收图片");
			}
			break;
		case R.id.iv_upload:
			takePhoto();
			break;
		}
	}

	@Override
	protected int getLoadAction() {
		// Fixed action value handed to the base loading class.
		return 24;
	}

	@Override
	protected String getLoadText() {
		return "请稍等";
	}

	protected void onTakePhotoResult(String uploadFileName, Bitmap bitmap) {
	}

	public void takePhoto() {
		takeView = new TakePhotoView(this);
		// The path is recorded before the popup opens and is saved in the bundle, so request code
		// 101 can still find the file when takeView is null after recreation.
		photoFilePath = takeView.getSavePictrueFile().getAbsolutePath();
		takeView.showAtLocation(getWindow().getDecorView(),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			String uploadImagePath;
			switch (requestCode) {
			case 101:
				if (takeView != null) {
					takeView.dismiss();
				}
				// Falls back to the popup's save file, and gives up when neither the saved path
				// nor the popup exists.
				if (TextUtils.isEmpty(photoFilePath)) {
					if (takeView != null) {
						photoFilePath = takeView.getSavePictrueFile()
								.getAbsolutePath();
					} else {
						return;
					}
				}
				// With photoType 1, a crop is launched with request code 103, and its returned
				// location string is kept in imgUrl for case 103.
				if (photoType == 1) {
					Uri localUri = Uri.fromFile(new File(photoFilePath));
					imgUrl = Uri.parse(ImageUtils.cropImageWithUriByType(
							this, photoType, localUri,
							103));
					return;
				} else {
					uploadImagePath = photoFilePath;
					if (!TextUtils.isEmpty(photoFilePath)) {
						uploadImage(uploadImagePath);
					} else {
						if (takeView != null) {
							takeView.dismiss();
						}
					}
				}
				break;

			case 102:
				if (takeView != null) {
					takeView.dismiss();
				}
				if (data != null) {
					if (data.getData() != null) {
						try {
							Uri originalUri = data.getData();
							String[] proj = { Media.DATA };
							// Resolves the returned content URI to a file path by reading the
							// MediaStore DATA column of the first row; any exception ends in an
							// error toast.
							Cursor cursor = managedQuery(originalUri, proj,
									null, null, null);
							int column_index = cursor.getColumnIndexOrThrow(Media.DATA);
							cursor.moveToFirst();
							String picturePath = cursor.getString(column_index);
							if ((photoType == 1)
									&& !TextUtils.isEmpty(picturePath)) {
								takeView.dismiss();
								Uri localUri = Uri.fromFile(new File(picturePath));
								imgUrl = Uri.parse(ImageUtils
										.cropImageWithUriByType(this, photoType,
												localUri,
												103));
								return;
							} else {
								uploadImage(picturePath);
								return;
							}
						} catch (Exception e) {
							UiUtil.showToast(this, "读取图片失败");
						}
					}
				} else {
					return;
				}

				break;

			case 103:
				if (takeView != null) {
					takeView.dismiss();
				}
				// Prefers the location recorded when the crop started, and only otherwise takes
				// the URI from the result intent.
				if (imgUrl == null) {
					imgUrl = data.getData();
				}
				if (imgUrl != null) {
					uploadImage(imgUrl.getPath());
				}
				break;

			default:
				break;
			}
		}

		// Reached for non-OK results as well, and for cases that break out of the switch rather
		// than return.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/* 若activity被系统销毁，保存数据 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(SAVE_BUNDLE_PHOTO_FILE_PATH, photoFilePath);
		if (imgUrl != null) {
			// Only the path is saved; setContentView restores it with Uri.fromFile.
			outState.putString(SAVE_BUNDLE_IMGURI_STR, imgUrl.getPath());
		}
		outState.putInt(SAVE_BUNDLE_PHOTO_TYPE, photoType);
	}

	/**
	 * Compresses the image at path into the fixed upload file. Only a non-null bitmap updates file
	 * and the preview, so a failed compression keeps the previous image.
	 */
	private void uploadImage(String path) {
		File f=getUploadPath();
		Bitmap bitmap = ImageUtils.compressImageFormLocalFile(
				this, path, f);
		if (bitmap != null) {
			file=f;
			iv_upload.setImageBitmap(bitmap);
		}
	}

	/**
	 * The same file name in getFilesDir() is used every time, so each new image overwrites the
	 * last one.
	 */
	private File getUploadPath() {
		File file = null;
		file = new File(getFilesDir()
				.getAbsoluteFile(), "upload_mine_head.jpg");
		return file;
	}
}
