/*
 * Shows a delivery stop's contact, distance and fee details, collects a signing photo, and submits
 * either a plain sign or a sign-with-payment for the order. createView reads the AddressLocation
 * and any saved photo path from the arguments, findView binds the views and picks the paid or
 * unpaid layout from isPay, and loadPageData fills the details from the server's SignPayInfo.
 * onStart starts a one-shot location fix that writes lat, lng and type. Photos return through
 * onActivityResult into uploadImage, which sets the shared file field that bt_go requires. bt_go
 * submits with the cached fix, or requests a fresh fix and submits from that callback.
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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.branedor.app.ZxrApp;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.common.SwitchImageLoader;
import com.branedor.citydistribution.common.Utils.LogUtil;
import com.branedor.citydistribution.common.Utils.UiUtil;
import com.branedor.citydistribution.framwork.fragment.SimpleFragment;
import com.branedor.citydistribution.ui.activity.WebViewActivity;
import com.branedor.citydistribution.ui.widget.MyLoadingDialog;
import com.branedor.citydistribution.ui.widget.TakePhotoView;
import com.branedor.lib.network.citydistribution.CityDistributionApi;
import com.branedor.lib.network.citydistribution.IApiListener;
import com.branedor.lib.network.citydistribution.ResponseResult;
import com.branedor.lib.network.model.AddressLocation;
import com.branedor.lib.network.model.SignPayInfo;
import com.branedor.lib.util.ImageUtils;
import com.branedor.lib.util.UnitTransformUtil;

import java.io.File;
import java.text.MessageFormat;

/**
 * <p>签收与付款页签</p>
 */
public class SignAndPayFragment  extends SimpleFragment{

	/** 现金支付 */
	public static final int PAY_TYPE_CASH = 4;

	/** 支付宝支付 */
	public static final int PAY_TYPE_ALIPAY = 5;
	/**
	 * Argument key for the serialized AddressLocation that createView reads.
	 */
	public static final String KEY_BUNDLE_ADDRESS = "key_bundle_address";
	/**
	 * MessageFormat pattern built once when the class loads, and {0} is replaced by the order
	 * code, so order code A1 yields the base URL followed by
	 * /rush/order/collect/page?orderCode=A1.
	 */
	private static final String PAY_ORDER=CityDistributionApi.getApiBaseUrl()+"/rush/order/collect/page?orderCode={0}";
	@Override
	public int getTitle() {
		return R.string.sign_photo_sign;
	}
	/**
	 * Null when the argument is missing, in which case loadPageData and setOnClickListener return
	 * early and findView finishes the activity.
	 */
	AddressLocation addressLocation;
	private ImageView mImgPhoto;
	private TextView tv_distance;
	private TextView tv_name_phone;
	
	private TextView tv_addr;
	private TextView txt_yf;
	
	private View ll_cash;
	private View ll_alipay;
	
	private TextView tv_alipay_money;
	private TextView tv_cash_money;
	private TextView tv_alipay_preferential;
	private TextView tv_cash_preferential;
	View ll_content;
	
	View ll_content2;
	
	/**
	 * Filled by the loadPageData response and null until it arrives.
	 */
	SignPayInfo signPayInfo;
	
	private ImageView iv_upload;
	private ImageView iv_top;  //判断节点
	Button bt_go;
	
	/** 用户当前所在地经纬度 */
	double lat = -1, lng = -1;
	/**
	 * Holds the most recently created client, and initLocation and both bt_go fallbacks overwrite
	 * it.
	 */
	LocationClient mLocationClient;
	/**
	 * Keeps the client created in onStart, so onStop stops that one even after a click has
	 * replaced mLocationClient.
	 */
	private LocationClient mStartLocationClient;
	
	private int transFee;  //原价
	
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// An empty bundle stands in when there are no arguments, so both lookups return null
		// instead of throwing.
		Bundle args = getArguments() != null ? getArguments() : new Bundle();
		addressLocation = (AddressLocation) args.getSerializable(KEY_BUNDLE_ADDRESS);
		// Restores the path written in onSaveInstanceState, so findView can compress that photo
		// again without a retake.
		photoFilePath = args.getString("photoFilePath");
		View view = inflater.inflate(R.layout.fragment_sign_pay, container,false);
		return view;
	}
	
	@Override
	protected void creatInitEnd() {
		super.creatInitEnd();
		loadPageData();
	}
	
	@Override
	protected void loadPageData() {
		if (addressLocation == null) return;
		// The request is keyed by order code plus stop index, and the wrapper listener binds the
		// result to this fragment.
		CityDistributionApi.getOrderSignPay(getTaskManager(), (ZxrApp)getActivity().getApplication(), addressLocation.orderCode, addressLocation.index, new IApiListener.WapperApiListenerFragment<ResponseResult>(this,this) {

			@Override
			protected boolean onHandleSucessFragment(ResponseResult obj) {
				signPayInfo = (SignPayInfo) obj.getData();
				if (signPayInfo == null) {
					return false;
				} else {
					// The raw distance is divided by 1000 before formatting, so a distance of 2500
					// is shown as 2.5.
					Double dis=Double.valueOf(signPayInfo.distance)/1000;
					tv_distance.setText(String.format(getString(R.string.distance),dis));
					tv_name_phone.setText(signPayInfo.contactsName + "   " + signPayInfo.phone);
					tv_addr.setText(signPayInfo.address);
					
					// Either branch can override the layout findView chose, and the fee fields are
					// filled only when a pay block exists, because pay may be null here.
					if (isPay || signPayInfo.pay == null) { // 已支付,或者没有支付信息
						bt_go.setText(getResources().getString(R.string.sign_ok));
						mImgPhoto.setVisibility(View.GONE);
						if (signPayInfo.orderSignInfo != null) {
							if(!TextUtils.isEmpty(signPayInfo.orderSignInfo.img))
							SwitchImageLoader.getInstance().displayImage(signPayInfo.orderSignInfo.img, iv_upload, SwitchImageLoader.getDisplayOptions(R.drawable.driver_upload_photo_icon));
						}
						ll_content.setVisibility(View.GONE);
						ll_content2.setVisibility(View.VISIBLE);
						
					} else {
						bt_go.setText(getResources().getString(R.string.sign_pay_title));
						mImgPhoto.setVisibility(View.VISIBLE);
						
						if (signPayInfo.orderSignInfo != null) {
							if(!TextUtils.isEmpty(signPayInfo.orderSignInfo.img))
							SwitchImageLoader.getInstance().displayImage(signPayInfo.orderSignInfo.img, mImgPhoto, SwitchImageLoader.getDisplayOptions(R.drawable.default_photo));
						}
						ll_content.setVisibility(View.VISIBLE);
						ll_content2.setVisibility(View.GONE);
						
					// Amounts arrive in cents and cent2unit converts them, so cash shows
					// originalAmount while Alipay shows the discounted amount and its
					// discountAmount.
					txt_yf.setText(String.format(getString(R.string.money), UnitTransformUtil.cent2unit(signPayInfo.pay.originalAmount)));
					tv_alipay_money.setText(String.format(getString(R.string.money), UnitTransformUtil.cent2unit(signPayInfo.pay.amount)));
					tv_cash_money.setText(String.format(getString(R.string.money), UnitTransformUtil.cent2unit(signPayInfo.pay.originalAmount)));
					tv_alipay_preferential.setText(String.format(getString(R.string.preferential_money), UnitTransformUtil.cent2unit(signPayInfo.pay.discountAmount)));
					}
						
					// A null data payload returns false, and a filled one returns true to the
					// wrapper listener.
					return true;
				}
			}
		});
	}

	@Override
	protected void findView() {

		// Without an address there is nothing to sign, so the host activity closes, and the return
		// keeps the views unbound.
		if(addressLocation==null){
			UiUtil.showToast(getActivity(), "数据异常");
			getActivity().finish();
			return;
		}
		LogUtil.LogD("signAndPay: addressLocation:"+addressLocation);
		// isPay selects the postSign or postSignPay path in bt_go and chooses which ImageView
		// uploadImage fills.
		isPay=addressLocation.isPay;
		// Alipay is preset directly rather than through changePayType, so no pay-status request
		// runs and no preferential label is highlighted at start.
		mType=PAY_TYPE_ALIPAY;
		
		// Type 1 sets the middle-stop icon and 2 the end icon, while any other value keeps the
		// layout default.
		addressType=addressLocation.Type;
		
		mImgPhoto = (ImageView) findViewById(R.id.iv_phote);
		
		tv_distance = (TextView) findViewById(R.id.tv_distance);  //距离
		
		iv_top=(ImageView) findViewById(R.id.iv_top);  //头部上部判断点
		
		tv_name_phone = (TextView) findViewById(R.id.tv_name_phone);
		tv_addr = (TextView) findViewById(R.id.tv_addr);
		txt_yf=(TextView)findViewById(R.id.txt_yf);
		ll_cash = findViewById(R.id.ll_cash);
		ll_alipay = findViewById(R.id.ll_alipay);
		
		tv_alipay_money = (TextView) findViewById(R.id.tv_alipay_money);
		tv_cash_money = (TextView) findViewById(R.id.tv_cash_money);
		//减免
		tv_alipay_preferential = (TextView) findViewById(R.id.tv_alipay_preferential);
		tv_cash_preferential = (TextView) findViewById(R.id.tv_cash_preferential);
		// Both preferential labels start unselected until changePayType marks one.
		tv_alipay_preferential.setSelected(false);
		tv_cash_preferential.setSelected(false);
		
		
		iv_upload=(ImageView)findViewById(R.id.iv_upload);
		
		ll_content = findViewById(R.id.ll_content);//待支付
		ll_content2 = findViewById(R.id.ll_content2);//已经完成
		bt_go = (Button) findViewById(R.id.bt_go);
		
		
		//判断改变图标
		switch (addressType) {
		case 1:
			iv_top.setImageResource(R.drawable.addr_mid2);
			
			break;
		case 2:
		
			iv_top.setImageResource(R.drawable.addr_end2);
			
			break;

		default:
			break;
		}
		
		// Sets the initial layout from isPay before the server replies, and loadPageData may later
		// switch it when pay info is missing.
		if (isPay) { // 已支付 
			bt_go.setText(getResources().getString(R.string.sign_ok));
			mImgPhoto.setVisibility(View.GONE);
			ll_content2.setVisibility(View.VISIBLE);
			ll_content.setVisibility(View.GONE);
			
		} else {
			bt_go.setText(getResources().getString(R.string.sign_pay_title));
			mImgPhoto.setVisibility(View.VISIBLE);
			ll_content.setVisibility(View.VISIBLE);
			ll_content2.setVisibility(View.GONE);
		}
		
		// A restored photo path is compressed again here, so file is set without retaking the
		// photo.
		if(!TextUtils.isEmpty(photoFilePath )){
			uploadImage(photoFilePath);
		}
		
	}
	
	@Override
	public void onStart() {
		super.onStart();
		//开启定位
		androidGetLocation();
		// Must follow androidGetLocation, because that call creates the client being recorded.
		mStartLocationClient = mLocationClient;
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Stops only the onStart client, and clients created by bt_go stop themselves in their own
		// listeners.
		if (mStartLocationClient != null) {
			mStartLocationClient.stop();
		}
	}
	
	@Override
	protected void setOnClickListener() {
		// With no address the views were never bound, so no listeners are attached.
		if (addressLocation == null) return;
		mImgPhoto.setOnClickListener(mClickListener);

		iv_upload.setOnClickListener(mClickListener);
		
		ll_cash.setOnClickListener(mClickListener);
		ll_alipay.setOnClickListener(mClickListener);
		bt_go.setOnClickListener(mClickListener);
	}
	
	View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Both photo views open the same photo picker, and uploadImage decides which one shows
			// the preview.
			case R.id.iv_phote:
			case R.id.iv_upload:
				takePhoto();
				break;
		
			case R.id.ll_cash:
				changePayType(PAY_TYPE_CASH);
				break;
			case R.id.ll_alipay:
				changePayType(PAY_TYPE_ALIPAY);
				break;
			case R.id.bt_go:{
				// When already paid, only postSign runs, and otherwise postSignPay also sends
				// mType.
				if(isPay){
					//没有拍照就提示上传
					if (file == null) {
						UiUtil.showToast(getActivity(), "请上传签收图片");
						return;
					}
					showMyLoading();
					// Uses the cached fix only when both coordinates have moved off the -1
					// sentinel.
					if (lat != -1 && lng != -1) {
						CityDistributionApi.postSign(getTaskManager(), (ZxrApp) getActivity().getApplication(),
								addressLocation.orderCode,
								addressLocation.index, file, String.valueOf(lat), String.valueOf(lng), String.valueOf(type), new IApiListener.SimpleApiListener() {
									@Override
									protected boolean onHandleSucessFragment(ResponseResult obj) {
										hideMyLoading();
										UiUtil.showToast(getActivity(), "签收成功");
										
										//签收成功之后跳转到评价货主页面
										
										Intent intent = new Intent(getActivity(),WebViewActivity.class);
										// On success it opens the shipper-rating page from API URL
										// index 42, formatted with the order code, and then closes
										// the host activity.
										intent.putExtra("intent_url", MessageFormat.format(CityDistributionApi.getApiUrls()[42], addressLocation.orderCode));
										intent.putExtra("intent_title", "评价货主");
										startActivity(intent);
										getActivity().finish();
										return true;
									}
		
									@Override
									protected boolean onHandleError(ResponseResult obj) {
										hideMyLoading();
										UiUtil.showToast(getActivity(), obj.message);
										return true;
									}
								});
					}else{
						// With no fix yet, a one-shot client is created and the sign request is
						// sent from its callback, while the loading dialog stays up until that
						// request ends.
						final LocationClient client = new LocationClient(getActivity().getApplication());
						mLocationClient = client;
						//声明LocationClient类
						mLocationClient.registerLocationListener(new BDLocationListener() {
							@Override
							public void onReceiveLocation(BDLocation location) {
								//Receive Location
								LogUtil.LogD("onReceiveLocation2 lat:"+location.getLatitude()+"  lng:"+location.getLongitude()+"  type:"+location.getLocType());
								CityDistributionApi.postSign(getTaskManager(), (ZxrApp) getActivity().getApplication(),
										addressLocation.orderCode,
										addressLocation.index, file, String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), String.valueOf(location.getLocType()), new IApiListener.SimpleApiListener() {
											@Override
											protected boolean onHandleSucessFragment(ResponseResult obj) {
												hideMyLoading();
												UiUtil.showToast(getActivity(), "签收成功");
												
												
												
												Intent intent = new Intent(getActivity(),WebViewActivity.class);
												intent.putExtra("intent_url", MessageFormat.format(CityDistributionApi.getApiUrls()[42], addressLocation.orderCode));
												intent.putExtra("intent_title", "评价货主");
												startActivity(intent);
												getActivity().finish();
												return true;
											}
				
											@Override
											protected boolean onHandleError(ResponseResult obj) {
												hideMyLoading();
												UiUtil.showToast(getActivity(), obj.message);
												return true;
											}
										});
								// Caches the fix for later taps and stops this client so no
								// further callback submits again.
								lat =  location.getLatitude();
								lng =  location.getLongitude();
								type =  location.getLocType();
								client.stop();
							}
						});
						//设置定位的相关配置
						LocationClientOption option = new LocationClientOption();
						// Uses the same options as initLocation: high accuracy, no address, and
						// bd09ll coordinates.
						option.setLocationMode(LocationMode.Hight_Accuracy);//高精度
						option.setIsNeedAddress(false);//不需要地址信息
						option.setCoorType("bd09ll");
						mLocationClient.setLocOption(option);
						mLocationClient.start();
					}
				}else{
					if (file == null) {
						UiUtil.showToast(getActivity(), "请上传签收图片");
						return;
					}
					showMyLoading();
					if (lat != -1 && lng != -1) {
						// Sends the chosen pay type with the photo and the cached fix.
						CityDistributionApi.postSignPay(getTaskManager(), (ZxrApp) getActivity().getApplication(),
								addressLocation.orderCode,
								addressLocation.index, file, mType, String.valueOf(lat), String.valueOf(lng), String.valueOf(type), new IApiListener.SimpleApiListener() {
									@Override
									protected boolean onHandleSucessFragment(ResponseResult obj) {
										hideMyLoading();
										UiUtil.showToast(getActivity(), "签收成功");
										
										// With Alipay, the payment page is started first and the
										// rating page second, and then this activity finishes.
										if(mType==PAY_TYPE_ALIPAY){
										Intent intent = new Intent(getActivity(),WebViewActivity.class);
										intent.putExtra("intent_url", MessageFormat.format(PAY_ORDER, addressLocation.orderCode));
										intent.putExtra("intent_title", "付款");
										startActivity(intent);
										}
										
										//签收成功之后跳转到评价货主页面
										Intent intent = new Intent(getActivity(),WebViewActivity.class);
										intent.putExtra("intent_url", MessageFormat.format(CityDistributionApi.getApiUrls()[42], addressLocation.orderCode));
										intent.putExtra("intent_title", "评价货主");
										startActivity(intent);
										getActivity().finish();
										return true;
									}
		
									@Override
									protected boolean onHandleError(ResponseResult obj) {
										hideMyLoading();
										UiUtil.showToast(getActivity(), obj.message);
										return true;
									}
								});
					}else{
						// Same fallback as the sign-only branch, except that the callback sends
						// postSignPay with mType.
						final LocationClient client = new LocationClient(getActivity().getApplication());
						mLocationClient = client;
						//声明LocationClient类
						mLocationClient.registerLocationListener(new BDLocationListener() {
							@Override
							public void onReceiveLocation(BDLocation location) {
								//Receive Location
								LogUtil.LogD("onReceiveLocation3 lat:"+location.getLatitude()+"  lng:"+location.getLongitude()+"  type:"+location.getLocType());
								CityDistributionApi.postSignPay(getTaskManager(), (ZxrApp) getActivity().getApplication(),
										addressLocation.orderCode,
										addressLocation.index, file, mType, String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), String.valueOf(location.getLocType()), new IApiListener.SimpleApiListener() {
											@Override
											protected boolean onHandleSucessFragment(ResponseResult obj) {
												hideMyLoading();
												UiUtil.showToast(getActivity(), "签收成功");
												if(mType==PAY_TYPE_ALIPAY){
													
													Intent intent = new Intent(getActivity(),WebViewActivity.class);
													intent.putExtra("intent_url", MessageFormat.format(PAY_ORDER, addressLocation.orderCode));
													intent.putExtra("intent_title", "付款");
													startActivity(intent);
												}
												
												//签收成功之后跳转到评价货主页面
												Intent intent = new Intent(getActivity(),WebViewActivity.class);
												intent.putExtra("intent_url", MessageFormat.format(CityDistributionApi.getApiUrls()[42], addressLocation.orderCode));
												intent.putExtra("intent_title", "评价货主");
												startActivity(intent);
												getActivity().finish();
												return true;
											}
				
											@Override
											protected boolean onHandleError(ResponseResult obj) {
												hideMyLoading();
												UiUtil.showToast(getActivity(), obj.message);
												return true;
											}
										});
								// Stores the fix so a later tap can use the cached path, then
								// stops this client.
								lat =  location.getLatitude();
								lng =  location.getLongitude();
								type =  location.getLocType();
								client.stop();
							}
						});
						//设置定位的相关配置
						LocationClientOption option = new LocationClientOption();
						option.setLocationMode(LocationMode.Hight_Accuracy);//高精度
						option.setIsNeedAddress(false);//不需要地址信息
						option.setCoorType("bd09ll");
						mLocationClient.setLocOption(option);
						mLocationClient.start();
					}
				}
				break;
			}
				
			
			default:
				break;
			}
		}
	};

	

	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Writes the path into the arguments bundle rather than outState, because createView reads
		// it back from the arguments.
		getArguments().putString("photoFilePath", photoFilePath);
	}

	private TakePhotoView takeView;
	/** 照片路径 */
	private String photoFilePath;
	/** 拍照类型 */
	private int photoType = 0;
	/**
	 * Target URI returned by the crop call, which case 103 reads.
	 */
	private Uri imgUrl = null;

	private void takePhoto() {
		// The save path is taken before the popup shows, so the camera result can find the file.
		takeView = new TakePhotoView(this);
		photoFilePath = takeView.getSavePictrueFile().getAbsolutePath();
		Log.i("photoFilePath", " takephoto photoFilePath = " + photoFilePath);
		takeView.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any non-OK result skips all handling but still reaches super.
		if (resultCode == Activity.RESULT_OK) {
			Uri srcImgUrl;
			switch (requestCode) {
			// 拍照返回
			case 101: {
				// Camera result: an empty path falls back to the popup's file, and handling stops
				// if the popup is gone.
				if (takeView != null) {
					takeView.dismiss();
				}
				if (TextUtils.isEmpty(photoFilePath)) {
					if (takeView == null) {
						return;
					}
					photoFilePath = takeView.getSavePictrueFile().getAbsolutePath();
					Log.i("photoFilePath", " photoFilePath back = " + photoFilePath);
				}
				// When cropping, the method returns early and the upload waits for the 103 result.
				if (photoType == 1) {// 判断是否需要裁剪
					srcImgUrl = Uri.fromFile(new File(photoFilePath));// 原照片路径
					imgUrl = Uri.parse(ImageUtils.cropImageWithUriByType(SignAndPayFragment.this, photoType, srcImgUrl, 103));
					return;
				} else if (!TextUtils.isEmpty(photoFilePath)) {
					uploadImage(photoFilePath);
				} else {
					if (takeView != null) {
						takeView.dismiss();
					}
				}
				break;
			}

			// 读取相册返回
			case 102: {
				if (takeView != null) {
					takeView.dismiss();
				}
				// Gallery result: a null Intent returns without uploading.
				if (data != null) {
					Uri originalUri;
					if (data.getData() != null) {
						try {
							originalUri = data.getData();
							String[] proj = { MediaStore.Images.Media.DATA };
							// Resolves the content URI to a file path through the DATA column, and
							// any failure in this lookup shows a read-failure toast.
							Cursor cursor = getActivity().managedQuery(originalUri, proj, null, null, null);
							int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							cursor.moveToFirst();
							photoFilePath = cursor.getString(column_index);
							if (photoType == 1 && !TextUtils.isEmpty(photoFilePath)) {// 判断是否需要裁剪
								takeView.dismiss();
								srcImgUrl = Uri.fromFile(new File(photoFilePath));// 原照片路径
								imgUrl = Uri.parse(ImageUtils.cropImageWithUriByType(SignAndPayFragment.this, photoType, srcImgUrl, 103));
							} else {
								uploadImage(photoFilePath);
							}
							// Returning here skips super.onActivityResult, as the crop return in
							// the camera case also does.
							return;
						} catch (Exception e) {
							UiUtil.showToast(getActivity(), "读取图片失败");
						}
					}
				} else {
					return;
				}
				break;
			}

			// 处理裁切返回
			case 103: {
				if (takeView != null) {
					takeView.dismiss();
				}
				// Uses the URI from the crop call, or the Intent data when none was stored.
				if (imgUrl == null) {// 如果拍照返回的 imgUrl==null
					imgUrl = data.getData();
				}
				if (imgUrl != null) {
					// The URI path is treated as a local file path for compression.
					uploadImage(imgUrl.getPath());
				}
				break;
			}

			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**签收图片文件*/
	File file;
	/**
	 * Compresses the source image into a fixed file, and file changes only when a bitmap results,
	 * so a failed compression keeps the previous file, or null, which makes submission show a
	 * toast.
	 */
	private void uploadImage(String filePath) {
		File f = getUploadPath();
		LogUtil.LogD("uploadImage  filePath:"+filePath);
		Bitmap imgBitmap = ImageUtils.compressImageFormLocalFile(getActivity(), filePath, f);
		LogUtil.LogD("uploadImage  imgBitmap:"+imgBitmap);
		if (imgBitmap != null) {
			file = f;
			// Shows the preview in whichever photo view the current layout displays.
			if(isPay){
				iv_upload.setImageBitmap(imgBitmap);
			}else{
				mImgPhoto.setImageBitmap(imgBitmap);
			}
		}
	}

	private File getUploadPath() {
		// The same name is used each time, so a new photo overwrites the previous upload file.
		return new File(getActivity().getFilesDir().getAbsoluteFile(), "upload_sign.jpg");
	}

	
	/** 订单订单类型 */
	int addressType;
	/** 支付类型 */
	int mType=-1;
	/** 定位类型*/
	int type=-9999;
	/** 是否已支付*/
	boolean isPay=false;
	
	/**
	 * For Alipay, highlights its label and asks the server for the order's pay status, while cash
	 * only highlights its label.
	 */
	public void changePayType(int payType) {
		switch (payType) {
		case PAY_TYPE_ALIPAY:
			tv_cash_preferential.setSelected(false);
			tv_alipay_preferential.setSelected(true);
			
			getMyLoadingDialog().show();
			// A successful reply means the order is already paid, and an error opens the payment
			// page.
			CityDistributionApi.getWebOrderPayStatus(getTaskManager(), (ZxrApp)getActivity().getApplication(), addressLocation.orderCode, new IApiListener() {
				
				@Override
				public void onTaskPreExecute(int action) {
				}
				
				@Override
				public boolean onSuccess(ResponseResult obj) {
					getMyLoadingDialog().dismiss();
					Toast.makeText(getActivity(), "该订单已付款", Toast.LENGTH_SHORT).show();
					// Dismisses the dialog and reports the order as paid, returning false to the
					// caller.
					return false;
				}
				
				@Override
				public void onCancel(int action) {
				}
				
				@Override
				public void onError(ResponseResult obj) {
					// Any error reply, whatever its message, leads to the payment web page.
					getMyLoadingDialog().dismiss();
					String message = obj.message;
					
					Intent intent = new Intent(getActivity(), WebViewActivity.class);
					intent.putExtra("intent_url", MessageFormat.format(PAY_ORDER, addressLocation.orderCode));
					intent.putExtra("intent_title", "付款");
					startActivity(intent);
				}
				
				@Override
				public void asyncSuccess(ResponseResult obj) {
					
				}
				
				@Override
				public void tokenFailure() {
					// A token failure only dismisses the dialog.
					getMyLoadingDialog().dismiss();
				}
			});
			break;
		case PAY_TYPE_CASH:
			tv_cash_preferential.setSelected(true);
			tv_alipay_preferential.setSelected(false);
			break;

		default:
			break;
		}
		LogUtil.LogD("payType:"+payType);
		// mType is set for any code, even ones the switch ignores, and before the status request
		// returns.
		mType=payType;
	}
	
	private void showMyLoading() {
		MyLoadingDialog mMyloadingDialog = getMyLoadingDialog();
		if (mMyloadingDialog != null) {
			mMyloadingDialog.setLoadText("请稍等");
			// The dialog cannot be cancelled, so it stays until the request callbacks call
			// hideMyLoading.
			mMyloadingDialog.setCancelable(false);
			mMyloadingDialog.show();
		}
	}
	private void hideMyLoading() {
		MyLoadingDialog mMyloadingDialog = getMyLoadingDialog();
		if (mMyloadingDialog != null) {
			mMyloadingDialog.dismiss();
		}
	}
	
	//------------------begin定位---------------------
	@JavascriptInterface
	public void androidGetLocation() {
		initLocation();
		// start relies on initLocation having just created and configured mLocationClient.
		mLocationClient.start();
	}
	
	/**
	 * 初始化定位参数
	 */
	public void initLocation(){
		// Each call builds a new client and replaces the mLocationClient reference without
		// stopping the old client here.
		final LocationClient client = new LocationClient(getActivity().getApplication());
		mLocationClient = client;
		//声明LocationClient类
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				//Receive Location
				lat =  location.getLatitude();
				lng =  location.getLongitude();
				type =  location.getLocType();
				
				LogUtil.LogD("onReceiveLocation1 lat:"+lat+"  lng:"+lng);
				// Stopping after the first callback makes each fix one-shot.
				client.stop();
			}
		});
		//设置定位的相关配置
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);//高精度
		option.setIsNeedAddress(false);//不需要地址信息
		option.setCoorType("bd09ll");
		mLocationClient.setLocOption(option);
	}
	//---------------end定位-----------------------
	
}
