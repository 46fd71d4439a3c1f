/*
 * Shows four qualification tiles for a driver and marks each one finished once the server holds
 * the images it needs. Each onStart fetches the user's auth records through CityDistributionApi.
 * It sorts them by authType into six fields and swaps the tile icons: tiles 1 and 3 need two
 * records each, and tiles 2 and 4 need one. Tapping a tile opens DriverUploadPhotoActivity with
 * that tile's records, title and page type, and the list is fetched again when this screen starts
 * again. The commit button, the title back button and, when started with KEY_INTENT_IS_ADD true,
 * an extra skip button all close the screen with RESULT_OK.
 */
package com.branedor.citydistribution.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.branedor.app.ZxrApp;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.framwork.activity.AbsDialogLoadActivity;
import com.branedor.lib.network.citydistribution.CityDistributionApi;
import com.branedor.lib.network.citydistribution.IApiListener;
import com.branedor.lib.network.citydistribution.ResponseResult;
import com.branedor.lib.network.model.UserAuthInfo;
import com.branedor.lib.network.task.TaskManager;

import java.util.ArrayList;

/**
 * 司机资质上传
 */
@Deprecated
public class DriverUploadActivity extends AbsDialogLoadActivity {
    /**
     * Boolean extra read in setContentView; when true, a skip button is added to the title bar.
     */
    public static final String KEY_INTENT_IS_ADD = "key.intent.is.add";

    /**
     * Status icon for each of the four tiles; onStart switches it to the finished drawable once
     * that tile's records exist.
     */
    ImageView iv1, iv2, iv3, iv4;
    /**
     * Clickable tile containers; their ids choose which upload page onClick opens.
     */
    RelativeLayout rl_id1, rl_id2, rl_id3, rl_id4;
    Button bt_commit;

    ArrayList<UserAuthInfo> authInfos;
    /**
     * Holds one record per authType 1–6 from the latest fetch. Each stays null until the server
     * returns that type, and it is passed as-is, possibly null, to the upload page.
     */
    UserAuthInfo id_front, id_reverse, driver_jz, driver_xsz, driver_xszfy, driver_yyz;

    boolean isAdd; // false 查看，true 跳过

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_driver_upload);
        isAdd = getIntent().getBooleanExtra(KEY_INTENT_IS_ADD, false);
        if (isAdd) {
            // Skip returns RESULT_OK with no data, the same as commit and back, so the caller gets
            // the same result whichever one is used.
            getTitleBar().addRightBtn("跳过", 100).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }

    @Override
    public void onTitleBackClick(View v) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void findView(Bundle savedInstanceState) {
        rl_id1 = (RelativeLayout) findViewById(R.id.rl_id1);
        rl_id2 = (RelativeLayout) findViewById(R.id.rl_id2);
        rl_id3 = (RelativeLayout) findViewById(R.id.rl_id3);
        rl_id4 = (RelativeLayout) findViewById(R.id.rl_id4);
        iv1 = (ImageView) findViewById(R.id.iv1);
        iv2 = (ImageView) findViewById(R.id.iv2);
        iv3 = (ImageView) findViewById(R.id.iv3);
        iv4 = (ImageView) findViewById(R.id.iv4);
        bt_commit = (Button) findViewById(R.id.bt_commit);
    }

    @Override
    protected void setListener(Bundle savedInstanceState) {
        rl_id1.setOnClickListener(this);
        rl_id2.setOnClickListener(this);
        rl_id3.setOnClickListener(this);
        rl_id4.setOnClickListener(this);
        bt_commit.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        // Runs on every start, including the return from DriverUploadPhotoActivity, so the
        // finished markers reflect uploads made on that page.
        super.onStart();
        // 请求用户资质信息
        CityDistributionApi.getUserAuthInfo(TaskManager.getInstance(0), (ZxrApp) getApplicationContext(), new IApiListener.WapperApiListener(this) {
            @Override
            protected boolean onHandleSuccess(ResponseResult obj) {
                authInfos = (ArrayList<UserAuthInfo>) obj.data;
                // A later record with the same authType replaces an earlier one, and types outside
                // 1–6 are ignored. Fields are only ever set, never cleared, so a type missing from
                // this response keeps any value from a previous fetch.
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
                // Tile 1 covers both ID sides (types 1 and 2) and tile 3 both licence pages (types
                // 4 and 5), so each needs both records before it shows as finished.
                if (id_front != null && id_reverse != null) { // 上传完整
                    iv1.setImageResource(R.drawable.driver_upload_photo_finish);
                }
                if (driver_jz != null) { // 上传完整
                    iv2.setImageResource(R.drawable.driver_upload_photo_finish);
                }
                if (driver_xsz != null && driver_xszfy != null) { // 上传完整
                    iv3.setImageResource(R.drawable.driver_upload_photo_finish);
                }
                if (driver_yyz != null) { // 上传完整
                    iv4.setImageResource(R.drawable.driver_upload_photo_finish);
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Stays null for the commit button, so only the four tile clicks reach startActivity at
        // the end.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.rl_id1: // 进入上传身份证正反面界面
                intent = new Intent(getApplicationContext(), DriverUploadPhotoActivity.class);
                intent.putExtra("extra.bundle.obj1", id_front);
                intent.putExtra("extra.bundle.obj2", id_reverse);
                intent.putExtra("key.extras.upload.page.title", getResources().getString(R.string.driver_upload_text_id1));
                // Page type counts tiles 1–4 and is not the authType; for example, tile 3 sends
                // page type 3 together with the type 4 and type 5 records.
                intent.putExtra("key.extras.upload.page.type", 1);
                break;
            case R.id.rl_id2: // 进入上传驾驶证界面
                intent = new Intent(getApplicationContext(), DriverUploadPhotoActivity.class);
                intent.putExtra("extra.bundle.obj1", driver_jz);
                intent.putExtra("key.extras.upload.page.title", getResources().getString(R.string.driver_upload_text_id2));
                intent.putExtra("key.extras.upload.page.type", 2);
                break;
            case R.id.rl_id3: // 进入上传行驶证界面
                intent = new Intent(getApplicationContext(), DriverUploadPhotoActivity.class);
                intent.putExtra("extra.bundle.obj1", driver_xsz);
                intent.putExtra("extra.bundle.obj2", driver_xszfy);
                intent.putExtra("key.extras.upload.page.title", getResources().getString(R.string.driver_upload_text_id3));
                intent.putExtra("key.extras.upload.page.type", 3);
                break;
            case R.id.rl_id4: // 进入上传运营证界面
                intent = new Intent(getApplicationContext(), DriverUploadPhotoActivity.class);
                intent.putExtra("extra.bundle.obj1", driver_yyz);
                intent.putExtra("key.extras.upload.page.title", getResources().getString(R.string.driver_upload_text_id4));
                intent.putExtra("key.extras.upload.page.type", 4);
                break;
            case R.id.bt_commit:
                setResult(RESULT_OK);
                finish();
                break;
        }
        if (intent != null) startActivity(intent);
    }

    @Override
    protected int getLoadAction() {
        return 5;
    }

    @Override
    protected String getLoadText() {
        return "请稍等";
    }
}
