/*
 * Shows the signing page for one delivery order and uploads a photo as proof of signing. The
 * AddressLocation comes from the arguments on first creation, or from saved state when the page is
 * rebuilt. loadPageData uses it to fetch the order's sign info, which fills the contact, address
 * and any existing sign image. Tapping the image opens TakePhotoView. Camera, gallery and crop
 * results all come back through onActivityResult and end in uploadImage, which compresses the
 * picture into a new file and stores it in file. Saving posts that file against the order, then
 * finishes the host activity.
 */
package com.branedor.citydistribution.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branedor.app.ZxrApp;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.common.SwitchImageLoader;
import com.branedor.citydistribution.common.Utils.UiUtil;
import com.branedor.citydistribution.framwork.fragment.SimpleFragment;
import com.branedor.citydistribution.ui.widget.TakePhotoView;
import com.branedor.lib.network.citydistribution.CityDistributionApi;
import com.branedor.lib.network.citydistribution.IApiListener;
import com.branedor.lib.network.citydistribution.ResponseResult;
import com.branedor.lib.network.model.AddressLocation;
import com.branedor.lib.network.model.SignPayInfo;
import com.branedor.lib.util.ImageUtils;

import java.io.File;

@Deprecated
public class SignFragment extends SimpleFragment implements View.OnClickListener {
	ImageView iv_upload;
	Button bt_save;
    /**
     * Crop output URI, recorded when a crop is launched and read back in the 103 result; when it
     * is null, the crop intent's own data is used instead.
     */
    Uri imgUrl = null;
    SignPayInfo signPayInfo;
    /**
     * Compressed image that save uploads; it is assigned only after a compression succeeds, so it
     * always points to a file that was actually written.
     */
    File file;
    /**
     * Path the camera writes to; it is kept in saved state so the 101 result can still find the
     * photo if the fragment was rebuilt while the camera was open.
     */
    private String photoFilePath;
    ImageView iv_top;
    TextView tv_name_phone;
    TextView tv_addr;
    AddressLocation addressLocation;
    /**
     * Only the value 1 routes picked photos through cropping (request 103); with the initial 0,
     * camera and gallery images are compressed directly.
     */
    private int photoType = 0;
    @Override
    public int getTitle() {
        return R.string.sign_page;
    }
    
    @Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    	// On re-creation the photo at the saved path is compressed again into a fresh file, so
    	// file and bitmapSave match the earlier pick; creatInitEnd shows the bitmap once the views
    	// exist.
    	if(savedInstanceState != null){
			photoFilePath = savedInstanceState.getString("photoFilePath");
			File f = getUploadPath();
			bitmapSave = ImageUtils.compressImageFormLocalFile(getActivity(), photoFilePath, f);
			if(bitmapSave != null){
				file = f;
			}
			transFee = savedInstanceState.getInt("transFee");
			addressLocation = (AddressLocation) savedInstanceState.getSerializable(KEY_BUNDLE_ADDRESS);
		}else{
		    // First creation needs arguments holding an AddressLocation under KEY_BUNDLE_ADDRESS,
		    // because loadPageData reads its orderCode and index right away.
		    addressLocation = (AddressLocation) getArguments().getSerializable(KEY_BUNDLE_ADDRESS);
		}
		return inflater.inflate(R.layout.fragment_sign2, null);
	}

	@Override
	protected void creatInitEnd() {
		if(bitmapSave != null){
			iv_upload.setImageBitmap(bitmapSave);
		}
		loadPageData();
	}

	@Override
	protected void loadPageData() {
	    CityDistributionApi.getOrderSignPay(getTaskManager(), (ZxrApp)getActivity().getApplication(), addressLocation.orderCode, addressLocation.index, new IApiListener.WapperApiListenerFragment(this, this){
            @Override
            protected boolean onHandleSucessFragment(ResponseResult obj) {
                // Returning false on null data hands the response back to the wrapper listener
                // instead of filling the views.
                signPayInfo = (SignPayInfo) obj.getData();
                if(signPayInfo == null){
                    return false;
                }

                //设置图片
                if(signPayInfo.orderSignInfo != null && !TextUtils.isEmpty(signPayInfo.orderSignInfo.img)){
                    SwitchImageLoader.getInstance().displayImage(signPayInfo.orderSignInfo.img, iv_upload, SwitchImageLoader.getDisplayOptions(R.drawable.default_photo));
                }
                // Name and phone share one line, separated by three spaces.
                tv_name_phone.setText(signPayInfo.contactsName+"   "+signPayInfo.phone);
                tv_addr.setText(signPayInfo.address);
                return true;
            }
        });
    }
    
    @Override
    protected void findView() {
        iv_upload = (ImageView) findViewById(R.id.iv_upload);
        bt_save = (Button) findViewById(R.id.bt_save);
        iv_top = (ImageView) findViewById(R.id.iv_top);
        tv_name_phone = (TextView) findViewById(R.id.tv_name_phone);
        tv_addr = (TextView) findViewById(R.id.tv_addr);
    }

    @Override
    protected void setOnClickListener() {
        bt_save.setOnClickListener(this);
        iv_upload.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_upload:
            takePhoto();
            break;

        case R.id.bt_save:
            // Both checks are needed: an image loaded from the server gives iv_upload a drawable
            // but leaves file null, so only a locally compressed photo can be submitted.
            if (file != null && iv_upload.getDrawable() != null) {
                CityDistributionApi.postSign(getTaskManager(), (ZxrApp) getActivity().getApplication(), file, addressLocation.orderCode,
                        new IApiListener.WapperApiListenerFragment(this, this) {
                            @Override
                            protected boolean onHandleSucessFragment(ResponseResult obj) {
                                UiUtil.showToast(getActivity(), "签收成功");
                                getActivity().finish();
                                return true;
                            }
                        });
            } else {
                UiUtil.showToast(getActivity(), "请上传签收图片");
            }  
            break;

        default:
            break;
        }
    }
    
    /**
     * 拍照并选取照片
     */
    public void takePhoto(){
        // A new popup is built on each tap, and its target file path is read at once so the camera
        // result knows where the photo was written.
        takeView = new TakePhotoView(this);
        photoFilePath = takeView.getSavePictrueFile().getAbsolutePath();
        takeView.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    } 
    
    private TakePhotoView takeView;
    private Bitmap bitmapSave = null;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled; the branches that return early also skip the super call
		// below.
		if(resultCode == Activity.RESULT_OK){
			String photoPath = null;
			switch (requestCode) {
			case 101:{ //拍照后
				if(takeView!=null){
					takeView.dismiss();
				}
				// If the path was lost, it is taken again from the still-open TakePhotoView; with
				// neither available, the result is dropped.
				if(TextUtils.isEmpty(photoFilePath)){
					if(takeView == null){
						return;
					}else{
						photoFilePath = takeView.getSavePictrueFile().getAbsolutePath();
					}
				}
				photoPath = photoFilePath;
				Uri srcImgUrl;
                // Crop mode launches the crop with request code 103, stores its output URI in
                // imgUrl and returns, so the upload happens in the 103 branch.
                if(photoType == 1){
                	//去裁剪
                	srcImgUrl = Uri.fromFile(new File(photoPath)); 
                	imgUrl = Uri.parse(ImageUtils.cropImageWithUriByType(this, photoType, srcImgUrl,
                			103));
                	return;
                }else if(!TextUtils.isEmpty(photoFilePath)){
	            	//去上传图像
	                uploadImage(photoPath);
                }else{
                	if(takeView!=null){
                		takeView.dismiss();
                	}
                }
                break;
			}
			case 102:{//从相册中选取
				if(takeView!=null){
					takeView.dismiss();
				}	
                if (data == null) {
                    return;
                }
                if (data.getData() != null) {
                    try {
                        String imgFile;
                        Uri fileUri = data.getData();
                        // A gallery content URI is turned into a file path through the MediaStore
                        // DATA column. Any exception here, such as a missing column thrown by
                        // getColumnIndexOrThrow, shows a read-failure toast.
                        String[] proj = { MediaStore.Images.Media.DATA };  
                        Cursor cursor = getActivity().managedQuery(fileUri, proj, null, null, null);  
                        int fileIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);  
                        cursor.moveToFirst();  
                        imgFile = cursor.getString(fileIndex);
                        if(photoType == 1 && !TextUtils.isEmpty(imgFile)){ //头像需要裁切(相册中选)
                        	takeView.dismiss();
                        	Uri srcImgUrl = Uri.fromFile(new File(imgFile)); 
                        	imgUrl = Uri.parse(ImageUtils.cropImageWithUriByType(this, photoType, srcImgUrl, 
                        			103));
                        	return;
                        }
                        uploadImage(imgFile);
                        return;
                    } catch (Exception e) {
                        UiUtil.showToast(getActivity(), "读取图片失败");
                    }
                }
                break;
			}
			case 103:{//裁剪
				if(takeView!=null){
					takeView.dismiss();
				}	
				// The URI stored when the crop was launched is preferred; the crop intent's data
				// is only a fallback.
				if(imgUrl == null){
					imgUrl = data.getData();
				}
				if(imgUrl != null){
					photoPath = imgUrl.getPath();
					//去上传图像
	                uploadImage(photoPath);
				}
				break;
			}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys mirror the reads in createView, so the photo, fee and address survive
		// re-creation.
		outState.putString("photoFilePath", photoFilePath);
		outState.putInt("transFee", transFee);
		outState.putSerializable(KEY_BUNDLE_ADDRESS, addressLocation);
	}
    
    /**
     * 压缩照片并显示
     * @param path 照片路径
     */
    private void uploadImage(String path){
    	// Each call writes to a new file named "sign", the current milliseconds and ".jpg" in the
    	// app's internal files directory, so repeated picks never overwrite each other.
    	File f = getUploadPath();
    	Bitmap imgBitmap = ImageUtils.compressImageFormLocalFile(getActivity(), path,f);
    	// When compression returns null, the previous file and image stay in place.
    	if(imgBitmap != null){
    		file = f;	
    		iv_upload.setImageBitmap(imgBitmap);
    	}
    }
    
    private File getUploadPath(){
    	// Returns null when the fragment is not attached to an activity.
    	return isAdded() ? new File(getActivity().getFilesDir().getAbsoluteFile(), "sign"+System.currentTimeMillis()+".jpg") : null;
    }


    /**
     * The same key is used for the arguments and for saved state.
     */
    public static final String KEY_BUNDLE_ADDRESS = "key_bundle_address";
	private int transFee;
}
