/*
 * A bottom popup that offers two choices: take a photo with the camera or pick one from the
 * gallery. Each request is launched through the host Fragment when one was given, otherwise
 * through the Activity, and it carries a request code the host can match when the result arrives.
 * Before the menu is built, initFile chooses the target JPEG path: a photo folder on the SD card
 * when one is available, otherwise the app cache. The camera intent asks the camera app to write
 * to that path, and the host can read it back through getSavePictrueFile. Tapping the root view,
 * the cancel button, or anywhere above the pop_layout panel dismisses the popup.
 */
package com.branedor.citydistribution.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.branedor.citydistribution.R;
import com.branedor.citydistribution.common.Utils.LogUtil;
import com.branedor.lib.util.DateTimeHelper;
import com.branedor.lib.util.SDCardUtil;

import java.io.File;

public class TakePhotoView extends PopupWindow {
	/* 请求码 */
	public static final int NONE = 0;
	public static final int PHOTOHRAPH = 101;// 拍照
	public static final int PHOTOZOOM = 102; // 从相册选取
	public static final int PHOTORESOULT = 103;// 结果

	public static final String IMAGE_UNSPECIFIED = "image/*";

	private View mMenuView;
	private Button btn_pick_photo = null;
	private Button btn_take_photo = null;
	private Button btn_cancel = null;
	private Fragment mFragment = null;

	/**
	 * Target path for the camera picture; initFile sets it once per popup, and the setter lets the
	 * host replace it.
	 */
	private File savePictrueFile = null;

	public File getSavePictrueFile() {
		return savePictrueFile;
	}

	public void setSavePictrueFile(File savePictrueFile) {
		this.savePictrueFile = savePictrueFile;
	}

	/**
	 * Starts with the cache directory and switches to the SD card photo folder only when the card
	 * is enabled, creating that folder if it is missing. The file name is the value of
	 * TimeForMsgID with ".jpg" appended. Only the path is built here; the file itself is not
	 * created.
	 */
	private void initFile() {
		String saveDir = mContext.getCacheDir().getAbsolutePath();
		LogUtil.LogD("initFile:  saveDir:" + saveDir);
		if (SDCardUtil.isSDCardEnable()) {
			saveDir = SDCardUtil.getSDCardPath("/56Zxr/photo");

			File savePath = new File(saveDir);
			LogUtil.LogD("initFile: SDCardUtil.isSDCardEnable() saveDir:" + saveDir);
			boolean isCreateSucess;
			if (!savePath.exists()) {
				isCreateSucess = savePath.mkdirs();
				LogUtil.LogD("initFile:  mkdir:" + isCreateSucess);
			}
		}
		String savePictrueFileName = DateTimeHelper.TimeForMsgID() + ".jpg";
		savePictrueFile = new File(saveDir, savePictrueFileName);
	}

	Context  mContext;
	/**
	 * Results of the launched intents come back to this activity.
	 */
	public TakePhotoView(Activity context) {
		super(context);
		mContext=context;
		initPhotoView(context);
	}
	/**
	 * Builds no menu and picks no file, so getSavePictrueFile returns null until
	 * setSavePictrueFile is called.
	 */
	public TakePhotoView(Context context) {
		super(context);
		mContext=context;
	}

	/**
	 * Keeps the fragment so results arrive in its onActivityResult; the context comes from its
	 * activity.
	 */
	public TakePhotoView(Fragment fragment) {
		super(fragment.getActivity());
		mFragment = fragment;
		mContext = mFragment.getActivity();
		initPhotoView(fragment.getActivity());
	}
	private Activity   mActivity;
	/**
	 * initFile runs first so savePictrueFile is set before any button can be tapped.
	 */
	private void initPhotoView(final Activity context) {
		initFile();
		mActivity=context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.take_photo, null);
		mMenuView.findViewById(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		btn_take_photo = (Button) mMenuView.findViewById(R.id.btn_take_photo);
		btn_pick_photo = (Button) mMenuView.findViewById(R.id.btn_pick_photo);
		btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
		// 取消按钮
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 销毁弹出框
				dismiss();
			}
		});
		// 设置按钮监听
		btn_take_photo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The file URI goes in as EXTRA_OUTPUT, so the camera writes the full image to
				// savePictrueFile and does not return it in the result intent.
				Uri uri = Uri.fromFile(savePictrueFile);
				Intent  photoIntent=new Intent(
						android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
				photoIntent.putExtra(MediaStore.EXTRA_OUTPUT,uri);
				// Launching through the fragment when present routes the PHOTOHRAPH result to it
				// rather than to its activity.
				if(mFragment !=null)
					mFragment.startActivityForResult(photoIntent,PHOTOHRAPH);
				else
					mActivity.startActivityForResult(photoIntent,PHOTOHRAPH);
			}
		});
		// 设置按钮监听
		btn_pick_photo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//启动相册
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						IMAGE_UNSPECIFIED);
				if(mFragment !=null)
					mFragment.startActivityForResult(intent,PHOTOZOOM);
				else
					mActivity.startActivityForResult(intent,PHOTOZOOM);
			}

		});

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Both the panel top and the touch y are in mMenuView coordinates. If the panel
				// top is 600, a release at y 400 dismisses the popup and a release at 700 does
				// not. Returning true consumes every touch that reaches mMenuView itself.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}



}
