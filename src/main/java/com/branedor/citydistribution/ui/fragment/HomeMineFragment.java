/*
 * Runs the "mine" tab: a profile header (avatar, name, phone, verification state), two server
 * counters, a list of navigation rows, and an avatar change flow that ends in an upload.
 * onCreateView restores any pending photo state, inflates the layout, binds views and fills them
 * from the application's cached user, then refreshes from getUserInfo(), wires clicks and calls
 * load() for the remote counters. The avatar flow runs from takePhoto through onActivityResult
 * (request codes 101, 102 and 103 for camera, gallery and crop) into uploadImage, which compresses
 * to one fixed file and sends it. photoFilePath, imgUrl and photoType are written in
 * onSaveInstanceState and read back in onCreateView, so a result arriving after the fragment is
 * recreated still finds them.
 */
package com.branedor.citydistribution.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;
import com.branedor.app.ZxrApp;
import com.branedor.citydistribution.CityDistributionApplication;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.common.SwitchImageLoader;
import com.branedor.citydistribution.common.Utils.LogUtil;
import com.branedor.citydistribution.common.Utils.UiUtil;
import com.branedor.citydistribution.modle.MyUser;
import com.branedor.citydistribution.ui.activity.AccountActivity;
import com.branedor.citydistribution.ui.activity.MoreActivity;
import com.branedor.citydistribution.ui.activity.PrefenreceActivity;
import com.branedor.citydistribution.ui.activity.SimpleFragmentActivity;
import com.branedor.citydistribution.ui.activity.SplashActivity;
import com.branedor.citydistribution.ui.activity.UserCenterActivity;
import com.branedor.citydistribution.ui.activity.WebViewActivity;
import com.branedor.citydistribution.ui.widget.CircleImageView;
import com.branedor.citydistribution.ui.widget.CommonListItemView;
import com.branedor.citydistribution.ui.widget.TakePhotoView;
import com.branedor.lib.network.citydistribution.CityDistributionApi;
import com.branedor.lib.network.citydistribution.IApiListener;
import com.branedor.lib.network.citydistribution.ResponseResult;
import com.branedor.lib.network.service.SoundManager;
import com.branedor.lib.network.task.TaskManager;
import com.branedor.lib.util.ImageUtils;

import java.io.File;

@SuppressLint("InflateParams")
public class HomeMineFragment extends HomeFragment implements OnClickListener {

    /**
     * Returned by getMyId, so the tab's id is the same resource id as its home button.
     */
    public static final int MY_ID = R.id.bt_home_mine;

    /**
     * Bundle keys for the three fields that must survive recreation while the camera, gallery or
     * crop screen is in front.
     */
    private static final String SAVE_BUNDLE_PHOTO_FILE_PATH = "sava.bundle.photo.file.path";
    private static final String SAVE_BUNDLE_IMGURI_STR = "sava.bundle.imguri.str";
    private static final String SAVE_BUNDLE_PHOTO_TYPE = "sava.bundle.photo.type";
    public final static String KEY_EXTRAS_UPLOAD_PAGE_TITLE = "key.extras.upload.page.title";
    public final static String KEY_EXTRAS_UPLOAD_PAGE_TYPE = "key.extras.upload.page.type";
    private RelativeLayout mRelaEvaluate;//评价我的
    /**
     * Output Uri of a pending crop; case 103 of onActivityResult uploads from it, and it is saved
     * as a plain path.
     */
    Uri imgUrl = null;
    /**
     * Optional callback run on each global layout pass of the evaluation row, set from outside
     * through the setter.
     */
    private OnGlobalSizeListener onGlobalSizeListener;
    private String photoFilePath; // for restore instance
    private TakePhotoView takeView;
    /**
     * Picture mode; only the value 1 sends camera and gallery results through the crop step before
     * uploading.
     */
    private int photoType = 0;

    CircleImageView head_c_iv;

    CommonListItemView cliv_accout;

    CommonListItemView cliv_invite;

    CommonListItemView cliv_more;

    CommonListItemView cliv_service;
    CommonListItemView cliv_service_rule;
    CommonListItemView cliv_prefenrece;
    CommonListItemView test_sound;

    TextView head_tv_name;
    TextView head_tv_phone;
    TextView head_tv_auth;

    TextView tv_title3, tv_title2;
    TextView tv_app_info;

    View head_root;

    protected View rootView;

    /**
     * With a null parent the inflated root is returned unattached, and the fragment framework adds
     * it to the container.
     */
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_my, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class's returned view is discarded; only rootView from createView is shown.
        super.onCreateView(inflater, container, savedInstanceState);
        // Present only on recreation, and it restores the fields onSaveInstanceState wrote so a
        // photo result can still be completed.
        if (savedInstanceState != null) {
            photoFilePath = savedInstanceState.getString(SAVE_BUNDLE_PHOTO_FILE_PATH);
            String imgPath = savedInstanceState.getString(SAVE_BUNDLE_IMGURI_STR);
            if (!TextUtils.isEmpty(imgPath)) {
                // The path saved from imgUrl.getPath() is turned back into a file Uri.
                imgUrl = Uri.fromFile(new File(imgPath));
            }
            photoType = savedInstanceState.getInt(SAVE_BUNDLE_PHOTO_TYPE, photoType);
        }
        // The order matters: findView needs rootView, the two init calls write into views findView
        // bound, setOnClickListener needs those views, and load comes last because its callbacks
        // write into tv_title2 and tv_title3.
        rootView = createView(inflater, container, savedInstanceState);
        findView();
        // These run after findView, so getUserInfo() data replaces the cached MyUser values
        // whenever it is present.
        initUserExtInfoView();
        initUserBaseInfoView();
        setOnClickListener();
        load();
        return rootView;
    }

    /**
     * Searches only rootView, so it returns nothing useful before rootView is assigned in
     * onCreateView.
     */
    protected View findViewById(int id) {
        return rootView.findViewById(id);
    }

    protected void findView() {
        head_tv_name = (TextView) findViewById(R.id.head_tv_name);
        head_tv_phone = (TextView) findViewById(R.id.head_tv_phone);
        head_c_iv = (CircleImageView) findViewById(R.id.head_c_iv);
        cliv_accout = (CommonListItemView) findViewById(R.id.cliv_accout);
        cliv_invite = (CommonListItemView) findViewById(R.id.cliv_invite);
        cliv_more = (CommonListItemView) findViewById(R.id.cliv_more);
        cliv_service_rule = (CommonListItemView) findViewById(R.id.cliv_service_rule);
        cliv_prefenrece = (CommonListItemView) findViewById(R.id.cliv_prefenrece);
        cliv_service = (CommonListItemView) findViewById(R.id.cliv_service);
        test_sound = (CommonListItemView) findViewById(R.id.test_sound);

        head_root = findViewById(R.id.head_root);
        head_tv_auth = (TextView) findViewById(R.id.head_tv_auth);

        tv_title3 = (TextView) findViewById(R.id.tv_title3);
        tv_title2 = (TextView) findViewById(R.id.tv_title2);

        tv_app_info = (TextView) findViewById(R.id.tv_app_info);

        // First fill from the application's stored user; the phone line shows its id until
        // initUserBaseInfoView sets mobileNum.
        MyUser dbUser = ((CityDistributionApplication) ((CityDistributionApplication) getActivity()
                .getApplication())).getMyUser();
        if (dbUser != null) {
            head_tv_phone.setText(dbUser.id);
            // The avatar is loaded only for a non-empty URL; otherwise the layout's default image
            // stays, and header_phote is passed as the loader's placeholder.
            if (!TextUtils.isEmpty(dbUser.head_img)) {
                SwitchImageLoader.getInstance().displayImage(dbUser.head_img, head_c_iv,
                        SwitchImageLoader.getDisplayOptions(R.drawable.header_phote));
            }
            head_tv_name.setText(dbUser.name);

        }
        // Used only when the API is not on its real host: the footer shows version name, version
        // code and the host address, and the test sound row becomes visible. Any failure, such as
        // a missing package info, is only logged.
        if (!CityDistributionApi.isRealHost()) {
            try {
                String versionName = getActivity().getPackageManager().getPackageInfo(
                        getActivity().getPackageName(), 0).versionName;
                int versionCode = getActivity().getPackageManager().getPackageInfo(
                        getActivity().getPackageName(), 0).versionCode;
                LogUtil.LogD("versionName:" + versionName);
                tv_app_info.setText("versionName:" + versionName + "\n" + "versionCode:"
                        + versionCode + "\n" + "http://" + CityDistributionApi.host
                        + CityDistributionApi.port);
                test_sound.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                LogUtil.LogD("error:" + e);
            }

        }

        mRelaEvaluate = (RelativeLayout) findViewById(R.id.my_evalution);
        // Opens SimpleFragmentActivity on fragment index 3, the same index onClick uses for
        // cliv_evaluate.
        mRelaEvaluate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SimpleFragmentActivity.class);
                intent.putExtra("extra.key.fragment.index", 3);
                startActivity(intent);
            }
        });
        ViewTreeObserver vto = mRelaEvaluate.getViewTreeObserver();
        // The listener is never removed, so doGlobal runs on every layout pass of the tree, not
        // only the first one.
        vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.i("global", "execute");
                if (onGlobalSizeListener != null) {
                    onGlobalSizeListener.doGlobal();
                }
            }
        });
    }

    /**
     * Lets a host react once the row has been laid out, which is when getLocation returns real
     * screen coordinates.
     */
    public interface OnGlobalSizeListener {
        void doGlobal();
    }

    public OnGlobalSizeListener getOnGlobalSizeListener() {
        return onGlobalSizeListener;
    }

    public void setOnGlobalSizeListener(OnGlobalSizeListener onGlobalSizeListener) {
        this.onGlobalSizeListener = onGlobalSizeListener;
    }

    /**
     *获取提示图片在屏幕上的显示位置
     */
    public int[] getLocation() {
        // Example: screen width 1080 px, bonus_tips decoded at 600×400 px, row top at y=900 gives
        // x=(1080-600)/2=240 and y=900-400/8=850, so the tip is centred on the screen and raised
        // by one eighth of its height.
        int[] location = new int[2];
        mRelaEvaluate.getLocationOnScreen(location);//获取控件左上角到屏幕的位置
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bonus_tips);
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        location[0] = (width - bitmap.getWidth()) / 2;
        location[1] -= (bitmap.getHeight() / 8);
        return location;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void baseInfoChange() {
        super.baseInfoChange();
        if (isAdded()) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    initUserBaseInfoView();
                }
            });
        }
    }

    @Override
    public void extInfoChange() {
        super.extInfoChange();
        if (isAdded()) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    initUserExtInfoView();
                }
            });
        }
    }

    /**
     * Sets the phone number and maps state to a label: 0, 2 and 3 show the not-verified text, 10
     * shows verified, and any other value leaves the previous text.
     */
    private void initUserBaseInfoView() {
        if (getUserInfo() != null && getUserInfo().baseInfo != null) {
            head_tv_phone.setText(getUserInfo().baseInfo.mobileNum);
            switch (getUserInfo().baseInfo.state) {
                case 0:
                    head_tv_auth.setText(R.string.mine_auth_no);

                    break;
                case 2:
                    head_tv_auth.setText(R.string.mine_auth_no);
                    break;
                case 3:
                    head_tv_auth.setText(R.string.mine_auth_no);
                    break;
                case 10://认证通过
                    head_tv_auth.setText(R.string.mine_auth_ok);
                    break;
            }
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (head_tv_name != null) {
                head_tv_name.post(new Runnable() {

                    @Override
                    public void run() {
                        initUserExtInfoView();
                        initUserBaseInfoView();
                    }
                });
            }
            load();
        }
    }

    private void load() {
        // Everything below needs an attached activity for contexts and the application object, so
        // a detached fragment loads nothing.
        if (isAdded()) {
            // The update check is started with automatic popups off, and this first listener only
            // marks cliv_prefenrece when a new version exists.
            UmengUpdateAgent.setUpdateAutoPopup(false);
            UmengUpdateAgent.forceUpdate(getActivity().getApplicationContext());
            UmengUpdateAgent.setDialogListener(null);
            UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

                @Override
                public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                    switch (updateStatus) {
                        case UpdateStatus.Yes: // has update
                            cliv_prefenrece.setHint("发现新版本");
                            break;
                    }
                }

            });
            // Total order count goes into tv_title3 as the data's toString(); null data leaves the
            // old text.
            CityDistributionApi.getTotalOrderNum(getTaskManager(),
                    (ZxrApp) getActivity().getApplication(), new IApiListener() {

                        @Override
                        public void onTaskPreExecute(int action) {
                        }

                        @Override
                        public boolean onSuccess(ResponseResult obj) {
                            if (obj.data != null) {
                                tv_title3.setText(obj.data.toString());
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

                        // When the token is rejected, it is cleared to "", a toast asks the user
                        // to log in again, and SplashActivity starts with CLEAR_TASK|NEW_TASK so
                        // the whole back stack is dropped before this activity finishes. isAdded
                        // is checked again because the callback can arrive after the fragment is
                        // detached.
                        @Override
                        public void tokenFailure() {
                            if (isAdded()) {
                                ((CityDistributionApplication) getActivity().getApplication())
                                        .setToken("");
                                UiUtil.showToast(getActivity(), "登录信息已失效，请重新登录");
                                Intent i = new Intent(getActivity(), SplashActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                                getActivity().finish();
                            }
                        }
                    });

            // Evaluation ranking goes into tv_title2 the same way, with the same token handling.
            CityDistributionApi.getEvaluationRanke(getTaskManager(),
                    (ZxrApp) getActivity().getApplication(), new IApiListener() {

                        @Override
                        public void onTaskPreExecute(int action) {
                        }

                        @Override
                        public boolean onSuccess(ResponseResult obj) {
                            if (obj.data != null) {
                                tv_title2.setText(obj.data.toString());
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
                            if (isAdded()) {
                                ((CityDistributionApplication) getActivity().getApplication())
                                        .setToken("");
                                UiUtil.showToast(getActivity(), "登录信息已失效，请重新登录");
                                Intent i = new Intent(getActivity(), SplashActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                                getActivity().finish();
                            }
                        }
                    });

            // A second update check with a listener that also marks cliv_more; whichever listener
            // the agent holds when the result returns decides which rows get a hint.
            UmengUpdateAgent.setUpdateAutoPopup(false);
            UmengUpdateAgent.forceUpdate(getActivity());
            UmengUpdateAgent.setDialogListener(null);
            UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

                @Override
                public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                    switch (updateStatus) {
                        case UpdateStatus.Yes: // has update
                            cliv_prefenrece.setHint("发现新版本");
                            cliv_more.setHint("有新版本");
                            break;
                    }
                }

            });
        }
    }

    /**
     * Loads the avatar only for a non-empty headPic, but always sets the name, so a null uname
     * shows as empty text.
     */
    private void initUserExtInfoView() {
        if (getUserInfo() != null && getUserInfo().extInfo != null) {
            String head_url = getUserInfo().extInfo.headPic;
            if (!TextUtils.isEmpty(head_url)) {

                SwitchImageLoader.getInstance().displayImage(head_url, head_c_iv,
                        SwitchImageLoader.getDisplayOptions(R.drawable.header_phote));

            }
            head_tv_name.setText(getUserInfo().extInfo.uname);
        }
    }

    /**
     * Every row here routes to this fragment's onClick; the evaluation row is wired separately in
     * findView.
     */
    protected void setOnClickListener() {
        cliv_accout.setOnClickListener(this);

        cliv_invite.setOnClickListener(this);

        cliv_prefenrece.setOnClickListener(this);

        cliv_service.setOnClickListener(this);

        cliv_more.setOnClickListener(this);
        cliv_service_rule.setOnClickListener(this);

        head_root.setOnClickListener(this);
        head_c_iv.setOnClickListener(this);
        test_sound.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cliv_evaluate:
                UiUtil.jumpSimpleFragment(getActivity(), 3, null);
                break;
            case R.id.head_c_iv:
                takePhoto();
                break;
            case R.id.cliv_accout:
                Intent intent = new Intent(getActivity(), AccountActivity.class);
                startActivity(intent);

                break;
            case R.id.head_root:
                Intent intent1 = new Intent(getActivity(), UserCenterActivity.class);
                startActivity(intent1);
                break;
            case R.id.cliv_invite:
                UiUtil.jumpSimpleFragment(getActivity(), 0, null);
                break;
            case R.id.cliv_service_rule:
                Intent intent2 = new Intent(getActivity(), WebViewActivity.class);
                intent2.putExtra("intent_url", CityDistributionApi.getUrlRule());
                intent2.putExtra("intent_title", "用户须知");
                startActivity(intent2);
                break;
            case R.id.cliv_prefenrece:
                Intent intent3 = new Intent(getActivity(), PrefenreceActivity.class);
                startActivity(intent3);
                break;
            case R.id.cliv_more:
                Intent intent4 = new Intent(getActivity(), MoreActivity.class);
                startActivity(intent4);
                break;
            case R.id.cliv_service:
                // ACTION_CALL dials the service number straight away rather than opening the
                // dialer, which needs the CALL_PHONE permission; the start is posted as a later
                // message on the main thread.
                Handler handler1 = new Handler();
                handler1.post(new Runnable() {

                    @Override
                    public void run() {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                                + getResources().getString(R.string.mine_service_phone)));

                        startActivity(intent);

                    }
                });

                break;
            case R.id.test_sound:
                // A new SoundManager is created for each click of the test row, which is only
                // visible in the non-production build checked in findView.
                SoundManager soundManager = new SoundManager(getActivity());
                soundManager.play("test", "test");
                break;
        }

    }

    @Override
    public int getMyId() {
        return MY_ID;
    }

    /**
     * Empty hook that subclasses can override; nothing in this class calls it.
     */
    protected void onTakePhotoResult(String uploadFileName, Bitmap bitmap) {
    }

    public void takePhoto() {
        // The target file path is kept before the popup opens, so onSaveInstanceState can save it
        // while the camera screen is in front.
        takeView = new TakePhotoView(this);
        photoFilePath = takeView.getSavePictrueFile().getAbsolutePath();
        takeView.showAtLocation(getActivity().getWindow().getDecorView(),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 拍照回传
        if (resultCode == getActivity().RESULT_OK) {
            switch (requestCode) {
                // Camera result. If photoFilePath was lost, it is recovered from the popup if that
                // still exists; otherwise the method returns without calling super.
                case 101: // 拍照
                    if (takeView != null) {
                        takeView.dismiss();
                    }
                    if (TextUtils.isEmpty(photoFilePath)) {
                        if (takeView == null) {
                            return;
                        }
                        photoFilePath = takeView.getSavePictrueFile().getAbsolutePath();
                    }
                    // Crop mode starts a crop with request code 103 and keeps its output Uri in
                    // imgUrl, so the upload waits for case 103.
                    if (photoType == 1) {// 裁切图片
                        Uri srcImgUrl = Uri.fromFile(new File(photoFilePath));
                        imgUrl = Uri.parse(ImageUtils.cropImageWithUriByType(this, photoType,
                                srcImgUrl, 103));
                        return;
                    }
                    String path = photoFilePath;

                    if (!TextUtils.isEmpty(photoFilePath)) {
                        uploadImage(path);
                    } else {
                        if (takeView != null) {
                            takeView.dismiss();
                        }
                    }
                    break;
                // Gallery result: the picked Uri is resolved to a file path through the MediaStore
                // DATA column, reading the first row of the query.
                case 102: // 从相册选择
                    if (takeView != null) {
                        takeView.dismiss();
                    }
                    if (data != null) {
                        if (data.getData() != null) {
                            Uri originalUri = data.getData();
                            String[] proj = {
                                MediaStore.Images.Media.DATA
                            };

                            try {
                                Cursor cursor = getActivity().managedQuery(originalUri, proj, null,
                                        null, null);
                                // 获得用户选择的图片的索引值
                                int column_index = cursor
                                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                                // 将光标移至开头
                                cursor.moveToFirst();
                                // 最后根据索引值获取图片路径
                                String path1 = cursor.getString(column_index);
                                // Same crop hand-off as the camera case, but starting from the
                                // gallery file's path.
                                if (photoType == 1 && !TextUtils.isEmpty(path1)) // 裁切图片
                                {
                                    takeView.dismiss();
                                    Uri srcImgUrl = Uri.fromFile(new File(path1));
                                    imgUrl = Uri.parse(ImageUtils.cropImageWithUriByType(this,
                                            photoType, srcImgUrl, 103));
                                    return;
                                }

                                uploadImage(path1);
                                return;
                            } catch (Exception e) {
                                UiUtil.showToast(getActivity(), "读取图片失败");
                            }
                        }
                    } else {
                        return;
                    }
                    break;
                // Crop result: the Uri stored when the crop started is preferred, and the returned
                // Intent's data is used only when imgUrl is null.
                case 103: // 裁切结果
                    if (takeView != null) {
                        takeView.dismiss();
                    }
                    if (imgUrl == null) {
                        imgUrl = data.getData();
                    }
                    if (imgUrl != null) {
                        uploadImage(imgUrl.getPath());
                    }
            }
        }
        // Reached after handled cases that break or fall through, but not after the early returns
        // above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(SAVE_BUNDLE_PHOTO_FILE_PATH, photoFilePath);
        if (imgUrl != null) {
            outState.putString(SAVE_BUNDLE_IMGURI_STR, imgUrl.getPath());
        }
        outState.putInt(SAVE_BUNDLE_PHOTO_TYPE, photoType);
    }

    private void uploadImage(String filePath) {
        // The picture is compressed into one fixed file, replacing the previous upload. If
        // compression returns null, nothing is sent and the user gets no message.
        final File file = getUploadPath();
        final Bitmap imgBitmap = ImageUtils.compressImageFormLocalFile(getActivity(), filePath,
                file);
        if (imgBitmap != null) {
            // Uses TaskManager instance 0 rather than getTaskManager(), unlike the requests in
            // load().
            CityDistributionApi.setUserHead(TaskManager.getInstance(0),
                    (ZxrApp) getActivity().getApplication(), file,
                    new IApiListener() {

                        @Override
                        public void onTaskPreExecute(int action) {

                        }

                        @Override
                        public boolean onSuccess(ResponseResult obj) {
                            Log.d("CityNet", "obj:" + obj.data);
                            // On success the avatar is set from the local compressed bitmap, so
                            // the header changes without a reload from the server.
                            head_c_iv.setImageBitmap(imgBitmap);
                            UiUtil.showToast(getActivity(), "设置头像成功");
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

                        // Same token handling as in load(): clear the token, show a toast, and
                        // restart at SplashActivity with the task cleared.
                        @Override
                        public void tokenFailure() {
                            if (isAdded()) {
                                ((CityDistributionApplication) getActivity().getApplication())
                                        .setToken("");
                                UiUtil.showToast(getActivity(), "登录信息已失效，请重新登录");
                                Intent i = new Intent(getActivity(), SplashActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                                getActivity().finish();
                            }
                        }
                    });

        }
    }

    private File getUploadPath() {
        // A single file in app-private internal storage; each upload overwrites it.
        File file = new File(getActivity().getFilesDir().getAbsoluteFile(), "upload_mine_head.jpg");
        return file;
    }

}
