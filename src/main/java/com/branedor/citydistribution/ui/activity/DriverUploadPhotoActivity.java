/*
 * Lets a driver attach one or two photos and an expiry date, then upload them. Slot labels, server
 * tags and local file names all follow the page type passed in the launch intent. setContentView
 * reads the intent and any saved state, findView binds views and calls switchType to show existing
 * records, and onClick starts a capture or the upload. Capture results arrive in onActivityResult,
 * which for photo type 1 first routes through a crop step (request 103). uploadImage then
 * compresses the picture into a per-slot file, using the slot chosen by the last click in
 * isFirstphoto. The save button posts the first file and, on success, the second, under one
 * loading dialog.
 */
package com.branedor.citydistribution.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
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
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branedor.app.ZxrApp;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.common.SwitchImageLoader;
import com.branedor.citydistribution.common.Utils.LogUtil;
import com.branedor.citydistribution.common.Utils.UiUtil;
import com.branedor.citydistribution.framwork.activity.AbsDialogLoadActivity;
import com.branedor.citydistribution.ui.widget.MyLoadingDialog;
import com.branedor.citydistribution.ui.widget.TakePhotoView;
import com.branedor.lib.network.citydistribution.CityDistributionApi;
import com.branedor.lib.network.citydistribution.IApiListener;
import com.branedor.lib.network.citydistribution.ResponseResult;
import com.branedor.lib.network.model.UserAuthInfo;
import com.branedor.lib.network.task.TaskManager;
import com.branedor.lib.util.DateTimeHelper;
import com.branedor.lib.util.EditorUitl;
import com.branedor.lib.util.ImageUtils;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

public class DriverUploadPhotoActivity extends AbsDialogLoadActivity {
	public static final String KEY_EXTRAS_UPLOAD_PAGE_TITLE = "key.extras.upload.page.title";
	public static final String KEY_EXTRAS_UPLOAD_PAGE_TYPE = "key.extras.upload.page.type";
	public static final String EXTRA_BUNDLE_OBJ1 = "extra.bundle.obj1";
	public static final String EXTRA_BUNDLE_OBJ2 = "extra.bundle.obj2";
	/**
	 * Page types pick the slot layout in switchType and the file number in getUploadPath; types 1
	 * and 3 use two slots, types 2 and 4 use only the first.
	 */
	public static final int PAGE_TYPE_1 = 1;
	public static final int PAGE_TYPE_2 = 2;
	public static final int PAGE_TYPE_3 = 3;
	public static final int PAGE_TYPE_4 = 4;
	/**
	 * Keys under which onSaveInstanceState stores capture state, so that a result delivered after
	 * the activity is recreated still knows where the picture went and which slot it fills.
	 */
	private static final String SAVE_BUNDLE_IMGURI_STR = "sava.bundle.imguri.str";
	private static final String SAVE_BUNDLE_PHOTO_TYPE = "sava.bundle.photo.type";
	private static final String SAVE_BUNDLE_PHOTO_FILE_PATH = "sava.bundle.photo.file.path";
	private static final String SAVE_BUNDLE_IS_FIRST_PHOTO = "sava.bundle.is.first.photo";
	/**
	 * Crop output location; it is set before the crop is launched and read back when request 103
	 * returns.
	 */
	Uri imgUrl = null;
	int mType = 0;

	/**
	 * Slot that the pending capture fills; it is set by the slot click and read by uploadImage
	 * when the result arrives.
	 */
	boolean isFirstphoto = true;
	/**
	 * Paths of compressed files ready to post; each stays null until uploadImage succeeds for that
	 * slot, and the save checks test exactly this.
	 */
	String firstPhotoPath = null;
	String secondPhtoPath = null;
	TextView title, tv_date, tv_upload1, tv_upload2;
	ImageView iv_upload1, iv_upload2;
	LinearLayout ll_upload1, ll_upload2, ll_date;
	Button bt_save;
	String titleStr;
	MyLoadingDialog myLoadingDialog;
	/**
	 * Existing records taken from the intent; when one is present its slot already counts as
	 * filled, and its image and expiry date are shown.
	 */
	UserAuthInfo userAuthInfo1, userAuthInfo2;

	private TakePhotoView takeView;
	/**
	 * Value 1 sends camera and gallery results through the crop step; only takePhoto(int) and
	 * restored state change it.
	 */
	private int photoType = 0;
	/**
	 * Absolute path of the file the camera writes to, read from the popup before the popup is
	 * shown.
	 */
	private String photoFilePath;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_driver_upload_phote);
		// Page type defaults to PAGE_TYPE_1 when the intent carries none.
		mType = getIntent().getIntExtra(KEY_EXTRAS_UPLOAD_PAGE_TYPE, PAGE_TYPE_1);
		titleStr = getIntent().getStringExtra(KEY_EXTRAS_UPLOAD_PAGE_TITLE);
		setTitle(titleStr);
		userAuthInfo1 = (UserAuthInfo) getIntent().getSerializableExtra(EXTRA_BUNDLE_OBJ1);
		userAuthInfo2 = (UserAuthInfo) getIntent().getSerializableExtra(EXTRA_BUNDLE_OBJ2);
		LogUtil.LogD("userAuthInfo1:" + userAuthInfo1 + "  userAuthInfo2: " + userAuthInfo2);
		// Restores capture state so onActivityResult can finish a capture started before
		// recreation; imgUrl is rebuilt from the stored file path.
		if (savedInstanceState != null) {
			photoFilePath = savedInstanceState.getString(SAVE_BUNDLE_PHOTO_FILE_PATH);
			photoType = savedInstanceState.getInt(SAVE_BUNDLE_PHOTO_TYPE, 0);
			isFirstphoto = savedInstanceState.getBoolean(SAVE_BUNDLE_IS_FIRST_PHOTO, true);
			String imgUriStr = savedInstanceState.getString(SAVE_BUNDLE_IMGURI_STR);
			if (imgUriStr != null) {
				imgUrl = Uri.fromFile(new File(imgUriStr));
			}
		}
	}

	@Override
	protected void findView(Bundle savedInstanceState) {
		bt_save = (Button) findViewById(R.id.bt_save);

		title = (TextView) findViewById(R.id.title);
		title.setText(titleStr);
		tv_date = (TextView) findViewById(R.id.tv_date);
		ll_upload1 = (LinearLayout) findViewById(R.id.ll_upload1);
		ll_upload2 = (LinearLayout) findViewById(R.id.ll_upload2);
		ll_date = (LinearLayout) findViewById(R.id.ll_date);
		iv_upload1 = (ImageView) findViewById(R.id.iv_upload1);
		iv_upload2 = (ImageView) findViewById(R.id.iv_upload2);
		tv_upload1 = (TextView) findViewById(R.id.tv_upload1);
		tv_upload2 = (TextView) findViewById(R.id.tv_upload2);

		// Must run after every view is bound, because it fills the image views and tags the slots.
		switchType();
	}

	@Override
	protected void setListener(Bundle savedInstanceState) {
		bt_save.setOnClickListener(this);
		ll_date.setOnClickListener(this);
		ll_upload1.setOnClickListener(this);
		ll_upload2.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_upload1:
			// The slot flag must be set before takePhoto, since the result handler reads it later
			// to pick the target slot and file.
			isFirstphoto = true;
			takePhoto();
			break;
		case R.id.ll_upload2:
			isFirstphoto = false;
			takePhoto();
			break;
		case R.id.ll_date://选择日期
			// The picker starts at today unless tv_date already holds a parseable date, such as an
			// earlier pick or a preloaded record.
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(System.currentTimeMillis());
			if (tv_date.getText() != null) {
				String datas = tv_date.getText().toString();
				if (!TextUtils.isEmpty(datas)) {
					Date date = DateTimeHelper.parseBirthdayDateTime(datas);
					if (date != null) {
						cal.setTimeInMillis(date.getTime());
					}
				}
			}
			// Init Views
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			final DatePicker dateTimePickerView = new DatePicker(this);
			dateTimePickerView.setCalendarViewShown(false);
			builder.setView(dateTimePickerView);
			dateTimePickerView.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
					cal.get(Calendar.DAY_OF_MONTH), null);
			// Create and show Dialog
			builder.setTitle("选择时间");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					StringBuffer sb = new StringBuffer();
					// DatePicker months are zero-based, hence the +1; month index 0 is written as
					// 01, with month and day zero-padded to two digits.
					sb.append(String.format("%d-%02d-%02d", dateTimePickerView.getYear(),
							dateTimePickerView.getMonth() + 1, dateTimePickerView.getDayOfMonth()));
					tv_date.setText(sb.toString());
					dialog.dismiss();
				}
			});

			Dialog dialog = builder.create();
			dialog.show();

			break;
		case R.id.bt_save:
			// A slot counts as filled by either an existing record or a new compressed file; the
			// second slot is required only for page types 1 and 3, where it is shown.
			if (userAuthInfo1 == null && firstPhotoPath == null) {
				UiUtil.showToast(this, "请上传图片");
				break;
			}
			if (userAuthInfo2 == null && secondPhtoPath == null && mType == DriverUploadPhotoActivity.PAGE_TYPE_1) {
				UiUtil.showToast(this, "请上传图片");
				break;
			}
			if (userAuthInfo2 == null && secondPhtoPath == null && mType == DriverUploadPhotoActivity.PAGE_TYPE_3) {
				UiUtil.showToast(this, "请上传图片");
				break;
			}
			// The date must be non-empty and parse through DateTimeHelper; otherwise a toast asks
			// for it and nothing is posted.
			if (tv_date.getText() != null) {
				String datas = tv_date.getText().toString();
				if (!TextUtils.isEmpty(datas)) {
					Date date = DateTimeHelper.parseBirthdayDateTime(datas);
					if (date == null) {
						UiUtil.showToast(this, "请选择到期日期");
						break;
					}
					// Uploads run in sequence under one loading dialog, and the activity finishes
					// only after the last success. Each request sends the slot tag set in
					// switchType together with the date text.
					if (firstPhotoPath != null) {
						// 上传图片
						if (myLoadingDialog == null) {
							myLoadingDialog = new MyLoadingDialog(this);
							myLoadingDialog.setCancelable(cancelable());
						}
						myLoadingDialog.setLoadText(getLoadText());
						myLoadingDialog.show();
						CityDistributionApi.postUserAuthInfo(TaskManager.getInstance(0), (ZxrApp) getApplicationContext(),
								new File(firstPhotoPath), (String) ll_upload1.getTag(), tv_date.getText().toString(),
								"", new IApiListener.WapperApiListener(this) {

									@Override
									protected boolean onHandleSuccess(ResponseResult result) {

										// The second post starts from the first one's success
										// callback, so a failed first upload never sends the
										// second.
										if (secondPhtoPath != null) {
											CityDistributionApi.postUserAuthInfo(TaskManager.getInstance(0),
													(ZxrApp) getApplicationContext(), new File(secondPhtoPath),
													(String) ll_upload2.getTag(), tv_date.getText().toString(), "",
													new IApiListener.WapperApiListener(DriverUploadPhotoActivity.this) {

														@Override
														protected boolean onHandleSuccess(ResponseResult cData) {
															myLoadingDialog.dismiss();
															UiUtil.showToast(DriverUploadPhotoActivity.this, "上传成功");
															finish();
															return true;
														}

														// Cancel and error both dismiss the dialog but leave
														// the activity open, so the user can try again.
														@Override
														public void onCancel(int action) {
															super.onCancel(action);
															myLoadingDialog.dismiss();
														}

														@Override
														public void onError(ResponseResult result) {
															super.onError(result);
															myLoadingDialog.dismiss();
														}

													});
										} else {
											myLoadingDialog.dismiss();
											UiUtil.showToast(DriverUploadPhotoActivity.this, "上传成功");
											finish();
										}

										return true;
									}

									@Override
									public void onCancel(int action) {
										super.onCancel(action);
										myLoadingDialog.dismiss();
									}

									@Override
									public void onError(ResponseResult result) {
										super.onError(result);
										myLoadingDialog.dismiss();
									}

								});
					} else {
						// No new first photo, so only the second is posted, if one was taken.
						if (secondPhtoPath != null) {
							if (myLoadingDialog == null) {
								myLoadingDialog = new MyLoadingDialog(this);
								myLoadingDialog.setCancelable(cancelable());
							}
							myLoadingDialog.setLoadText(getLoadText());
							myLoadingDialog.show();
							CityDistributionApi.postUserAuthInfo(TaskManager.getInstance(0),
									(ZxrApp) getApplicationContext(), new File(secondPhtoPath),
									(String) ll_upload2.getTag(), tv_date.getText().toString(), "",
									new IApiListener.WapperApiListener(this) {

										@Override
										protected boolean onHandleSuccess(ResponseResult cData) {
											myLoadingDialog.dismiss();
											UiUtil.showToast(DriverUploadPhotoActivity.this, "上传成功");
											finish();
											return true;
										}

										@Override
										public void onCancel(int action) {
											super.onCancel(action);
											myLoadingDialog.dismiss();
										}

										@Override
										public void onError(ResponseResult result) {
											super.onError(result);
											myLoadingDialog.dismiss();
										}

									});
						} else {
							// Reaching here means nothing new was taken but an existing first
							// record passed the checks, so the page just closes.
							finish();
						}

					}

				} else {
					UiUtil.showToast(this, "请选择到期日期");
					break;
				}
			} else {
				UiUtil.showToast(this, "请选择到期日期");
				break;
			}

			break;
		}

	}

	/**
	 * Fills slots from existing records and tags each slot with the type string sent on upload;
	 * the same numbers 1 to 6 name the files in getUploadPath. deadtime is cut at its first space
	 * to keep the date part, and when both records exist the second record's date wins.
	 */
	private void switchType() {
		switch (mType) {
		case PAGE_TYPE_1:
			if (userAuthInfo1 != null) {
				SwitchImageLoader.getInstance().displayImage(userAuthInfo1.authImg, iv_upload1);
				tv_date.setText(userAuthInfo1.deadtime.split(" ")[0]);
				tv_upload1.setVisibility(View.GONE);
			}
			if (userAuthInfo2 != null) {
				SwitchImageLoader.getInstance().displayImage(userAuthInfo2.authImg, iv_upload2);
				tv_date.setText(userAuthInfo2.deadtime.split(" ")[0]);
				tv_upload2.setVisibility(View.GONE);
			}
			ll_upload1.setTag("1");
			ll_upload2.setTag("2");
			tv_upload1.setText("正面");
			tv_upload2.setText("反面");
			break;
		case PAGE_TYPE_2:
			if (userAuthInfo1 != null) {
				SwitchImageLoader.getInstance().displayImage(userAuthInfo1.authImg, iv_upload1);
				tv_date.setText(userAuthInfo1.deadtime.split(" ")[0]);
			}
			ll_upload1.setTag("3");
			// Single-slot page: the second slot and both captions are hidden.
			ll_upload2.setVisibility(View.GONE);
			tv_upload1.setVisibility(View.GONE);
			tv_upload2.setVisibility(View.GONE);
			break;
		case PAGE_TYPE_3:
			if (userAuthInfo1 != null) {
				SwitchImageLoader.getInstance().displayImage(userAuthInfo1.authImg, iv_upload1);
				tv_date.setText(userAuthInfo1.deadtime.split(" ")[0]);
				tv_upload1.setVisibility(View.GONE);
			}
			if (userAuthInfo2 != null) {
				SwitchImageLoader.getInstance().displayImage(userAuthInfo2.authImg, iv_upload2);
				tv_date.setText(userAuthInfo2.deadtime.split(" ")[0]);
				tv_upload2.setVisibility(View.GONE);
			}
			tv_upload1.setText("行驶证");
			tv_upload2.setText("行驶证副页面");
			ll_upload1.setTag("4");
			ll_upload2.setTag("5");
			break;
		case PAGE_TYPE_4:
			if (userAuthInfo1 != null) {
				SwitchImageLoader.getInstance().displayImage(userAuthInfo1.authImg, iv_upload1);
				tv_date.setText(userAuthInfo1.deadtime.split(" ")[0]);
			}
			ll_upload1.setTag("6");

			// Single-slot page: the second slot and the first caption are hidden.
			ll_upload2.setVisibility(View.GONE);
			ll_upload2.setVisibility(View.GONE);
			tv_upload1.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	protected void onTakePhotoResult(String uploadFileName, Bitmap bitmap) {

	}

	/**
	 * Records the photo type so results can choose the crop path, hides the keyboard and opens the
	 * bottom popup; the save path is read before showing so that a camera result can find it.
	 */
	public void takePhoto(int photoType) {
		this.photoType = photoType;
		if (getCurrentFocus() != null) {
			EditorUitl.hideInputMehtod(getCurrentFocus());
		}
		takeView = new TakePhotoView(this);
		photoFilePath = takeView.getSavePictrueFile().getAbsolutePath();
		takeView.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Same as takePhoto(int) except that it keeps the current photoType.
	 */
	public void takePhoto() {
		if (getCurrentFocus() != null) {
			EditorUitl.hideInputMehtod(getCurrentFocus());
		}
		takeView = new TakePhotoView(this);
		photoFilePath = takeView.getSavePictrueFile().getAbsolutePath();
		takeView.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		String path;
		Uri srcImgUrl;
		// Request codes are 101 for camera, 102 for gallery and 103 for crop; results that are not
		// OK go straight to super.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 101: // camera capture
				if (takeView != null)
					takeView.dismiss();
				// photoFilePath can be empty after state loss; it is rebuilt from the popup if
				// that still exists, otherwise the result is dropped.
				if (TextUtils.isEmpty(photoFilePath)) {
					if (takeView == null) {
						return;
					} else {
						photoFilePath = takeView.getSavePictrueFile().getAbsolutePath();
					}
				}
				// Photo type 1 launches a crop that writes to imgUrl and returns; the upload then
				// happens when request 103 comes back.
				if (photoType == 1) {
					srcImgUrl = Uri.fromFile(new File(photoFilePath));
					imgUrl = Uri.parse(ImageUtils.cropImageWithUriByType(this, photoType, srcImgUrl, 103));
					return;
				} else if (!TextUtils.isEmpty(photoFilePath)) {
					path = photoFilePath;
					uploadImage(path);
				} else {
					if (takeView != null) {
						takeView.dismiss();
					}
				}
				break;
			case 102: // picked from gallery
				if (takeView != null) {
					takeView.dismiss();
				}
				if (data != null) {
					if (data.getData() != null) {
						try {
							Uri originalUri = data.getData();// 获得图片的uri
							String[] proj = { MediaStore.Images.Media.DATA };
							// Resolves the content URI to a file path through the media DATA
							// column; any failure, such as a missing column, is caught and shown
							// as a toast.
							Cursor cursor = managedQuery(originalUri, proj, null, null, null);
							int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							cursor.moveToFirst();
							path = cursor.getString(column_index);// 图片在的路径
							if ((photoType == 1) && (!TextUtils.isEmpty(path))) {
								takeView.dismiss();
								srcImgUrl = Uri.fromFile(new File(path));
								imgUrl = Uri.parse(ImageUtils.cropImageWithUriByType(this, photoType, srcImgUrl,
										103));
								return;
							} else {
								uploadImage(path);
								return;
							}
						} catch (Exception ex) {
							LogUtil.LogD("pick image failed: " + ex);
							UiUtil.showToast(this, "读取图片失败");
						}
					}
				} else {
					return;
				}
				break;
			case 103: // crop result
				if (takeView != null) {
					takeView.dismiss();
				}
				// Falls back to the URI returned by the crop when imgUrl was not kept.
				if (imgUrl == null) {
					imgUrl = data.getData();
				}
				if (imgUrl != null) {
					uploadImage(imgUrl.getPath());
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(SAVE_BUNDLE_PHOTO_FILE_PATH, photoFilePath);
		if (imgUrl != null) {
			outState.putString(SAVE_BUNDLE_IMGURI_STR, imgUrl.getPath());
		}
		outState.putInt(SAVE_BUNDLE_PHOTO_TYPE, photoType);
		outState.putBoolean(SAVE_BUNDLE_IS_FIRST_PHOTO, isFirstphoto);
	}

	/**
	 * Compresses the source into the slot's fixed file and, only when a bitmap comes back, records
	 * the path and shows the preview; a failed compression leaves the slot unchanged.
	 */
	private void uploadImage(String filePath) {
		File file = getUploadPath(isFirstphoto);
		Bitmap imgBitmap = ImageUtils.compressImageFormLocalFile(DriverUploadPhotoActivity.this, filePath, file);
		if (isFirstphoto) {
			if (imgBitmap != null) {
				firstPhotoPath = file.getAbsolutePath();
				iv_upload1.setImageBitmap(imgBitmap);
				tv_upload1.setVisibility(View.GONE);
			}
		} else if (imgBitmap != null) {
			secondPhtoPath = file.getAbsolutePath();
			iv_upload2.setImageBitmap(imgBitmap);
			tv_upload2.setVisibility(View.GONE);
		}
	}

	/**
	 * Maps page type and slot to a number matching the switchType tags, so each slot always
	 * overwrites one file. For example, page type 3 with the second slot gives upload5.jpg in the
	 * app files directory, and an unknown type gives upload0.jpg.
	 */
	private File getUploadPath(boolean isFirstphoto) {
		int type = 0;
		switch (mType) {
		case PAGE_TYPE_1:
			if (isFirstphoto) {
				type = 1;
			} else {
				type = 2;
			}
			break;
		case PAGE_TYPE_2:
			type = 3;
			break;
		case PAGE_TYPE_3:
			if (isFirstphoto) {
				type = 4;
			} else {
				type = 5;
			}
			break;
		case PAGE_TYPE_4:
			type = 6;
			break;
		default:
			break;
		}
		return new File(getFilesDir().getAbsoluteFile(), "upload" + type + ".jpg");
	}

	@Override
	protected int getLoadAction() {
		return 0;
	}

	@Override
	protected String getLoadText() {
		return "请稍等";
	}

}
