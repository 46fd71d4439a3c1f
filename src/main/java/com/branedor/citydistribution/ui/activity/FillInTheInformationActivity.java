/*
 * Collects a vehicle's plate number, car type and pass card, submits them, and then hands off to
 * DriverUploadActivity2. Three requests started in setListener load the car type list, the pass
 * card list and the user's saved car info. Their responses fill the labels, while the index fields
 * record the user's own picks from single-choice dialogs. doNext takes each value from either the
 * picked list item or the saved info, posts them, and on success opens DriverUploadActivity2 for
 * result. The isAdd flag comes from the launching intent and is kept across recreation; it decides
 * whether a skip button appears and whether leaving goes to HomeActivity in a fresh task.
 */
package com.branedor.citydistribution.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branedor.app.ZxrApp;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.common.Utils.LogUtil;
import com.branedor.citydistribution.common.Utils.UiUtil;
import com.branedor.citydistribution.framwork.activity.AbsDialogLoadActivity;
import com.branedor.lib.network.citydistribution.CityDistributionApi;
import com.branedor.lib.network.citydistribution.IApiListener;
import com.branedor.lib.network.citydistribution.ResponseResult;
import com.branedor.lib.network.model.Car;
import com.branedor.lib.network.model.PassCard;
import com.branedor.lib.network.model.UserCarInfo;
import com.branedor.lib.network.task.TaskManager;

import java.util.ArrayList;

/**
 * 通行证和车辆类型认证
 */

public class FillInTheInformationActivity extends AbsDialogLoadActivity {
    /**
     * Public because the same key is passed on to DriverUploadActivity2; it is also reused as the
     * saved-state key for isAdd.
     */
    public final static String KEY_INTENT_IS_ADD = "key.intent.is.add";
    /**
     * Keys for the saved-state bundle written in onSaveInstanceState and read back in findView.
     */
    private final static String KEY_BUNDLE_CARTYPE_INDEX = "key.bundle.cartype.index";
    private final static String KEY_BUNDLE_PASSCARD_INDEX = "key.bundle.passcard.index";
    private final static String KEY_BUNDLE_SAVE_NUM = "ken.bundle.save.num";
    /**
     * Request code for both DriverUploadActivity2 launches, from the skip button and after a
     * successful submit; onActivityResult only reacts to this code.
     */
    public static  final  int REQUST_UPDATE_CODE=100;
    EditText et_carNum;
    LinearLayout ll_car_type;
    LinearLayout ll_pass_card;
    TextView tv_car_load;
    TextView tv_car_passcard;
    TextView tv_car_type;
    TextView tv_car_volume;
    TaskManager taskManager;
    /**
     * True when opened in the add flow; then a skip button is shown and every way out shown here
     * leads to HomeActivity with a cleared task.
     */
    boolean isAdd = false;
    // 车辆类型选择项
    Dialog dialog;
    // 通行证选择项
    Dialog dialog2;
    // 车辆类型
    ArrayList<Car> carTypes;
    String[] carTypeNames;
    /**
     * -1 means no pick from the dialog; otherwise it is an index into carTypes and carTypeNames,
     * which are built from the same list so their positions match.
     */
    int carTypeIndex = -1;
    // 通行证
    ArrayList<PassCard> passCards;
    String[] passCardNames;
    /**
     * Same rule as carTypeIndex, applied to passCards and passCardNames.
     */
    int passCardIndex = -1;
    // 当前用户车辆信息
    UserCarInfo userCarInfo;

    /**
     * Times of the last on-demand car type (time1) and pass card (time2) requests started from
     * onClick; both start at 0, so the first click always passes the 3-second check.
     */
    long time1;
    long time2;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_BUNDLE_SAVE_NUM, et_carNum.getText().toString());
        outState.putInt(KEY_BUNDLE_CARTYPE_INDEX, carTypeIndex);
        outState.putInt(KEY_BUNDLE_PASSCARD_INDEX, passCardIndex);
        outState.putBoolean(KEY_INTENT_IS_ADD, isAdd);

    }

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fillinformation);
        Intent intent = getIntent();
        // Taken from the launching intent; findView may later overwrite it from saved state.
        isAdd = intent.getBooleanExtra(KEY_INTENT_IS_ADD, false);
        // Shared by the three loading requests here and the on-demand ones in onClick; doNext
        // posts through TaskManager.getInstance(0) instead.
        taskManager = TaskManager.getInstance(3);
        if (isAdd) {
            // The skip button opens DriverUploadActivity2 without submitting anything, and its
            // RESULT_OK is handled in onActivityResult the same way as after a submit.
            getTitleBar()
           .addRightBtn("跳过",100)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(FillInTheInformationActivity.this, DriverUploadActivity2.class);
                                intent.putExtra(KEY_INTENT_IS_ADD, isAdd);
                            startActivityForResult(intent,REQUST_UPDATE_CODE);
                        }
                    });
        }
    }

    @Override
    protected void findView(Bundle savedInstanceState) {
        et_carNum = (EditText) findViewById(R.id.et_carNum);
        ll_car_type = (LinearLayout) findViewById(R.id.ll_car_type);
        ll_pass_card = (LinearLayout) findViewById(R.id.ll_pass_card);
        tv_car_volume = (TextView) findViewById(R.id.tv_car_volume);
        tv_car_load = (TextView) findViewById(R.id.tv_car_load);
        tv_car_type = (TextView) findViewById(R.id.tv_car_type);
        tv_car_passcard = (TextView) findViewById(R.id.tv_car_passcard);
        if (savedInstanceState != null) {
            // The labels are not restored here; the list responses in setListener refill them from
            // these restored indices.
            et_carNum
                    .setText((String) savedInstanceState.get(KEY_BUNDLE_SAVE_NUM));
            passCardIndex = savedInstanceState.getInt(KEY_BUNDLE_PASSCARD_INDEX, -1);
            carTypeIndex = savedInstanceState.getInt(KEY_BUNDLE_CARTYPE_INDEX, -1);
            isAdd = savedInstanceState.getBoolean(KEY_INTENT_IS_ADD);
        } else {
            passCardIndex = -1;
            carTypeIndex = -1;
        }
    }

    @Override
    protected void setListener(Bundle savedInstanceState) {
        ll_car_type.setOnClickListener(this);
        ll_pass_card.setOnClickListener(this);
        findViewById(R.id.bt_next).setOnClickListener(this);
        CityDistributionApi.getCarType(taskManager,(ZxrApp) getApplicationContext(),new IApiListener.WapperApiListener(this) {
            @Override
            protected boolean onHandleSuccess(ResponseResult obj) {
                carTypes = (ArrayList<Car>) obj.getData();
                carTypeNames = new String[carTypes.size()];
                for (int i = 0; i < carTypes.size(); i++) {
                    carTypeNames[i] = carTypes.get(i).carName;
                    LogUtil.LogD("carTypeId:" + carTypes.get(i).id);
                }
                // Shows a restored pick once the list arrives; for example, carTypeIndex 2 after
                // rotation fills volume, load and name from carTypes.get(2).
                if (carTypeIndex != -1) {
                    tv_car_volume.setText(""
                            + carTypes.get(carTypeIndex).carVolume);
                    tv_car_load.setText(""
                            + carTypes.get(carTypeIndex).carLoad);
                    tv_car_type.setText(carTypes.get(carTypeIndex).carName);
                }
                return true;
            }
        });

        CityDistributionApi.getPassCard(taskManager,(ZxrApp) getApplicationContext(),new IApiListener.WapperApiListener(this) {
            @Override
            protected boolean onHandleSuccess(ResponseResult obj) {
                passCards = (ArrayList<PassCard>) obj.getData();
                passCardNames = new String[passCards.size()];
                for (int i = 0; i < passCards.size(); i++) {
                    passCardNames[i] = passCards.get(i).name;
                }
                // Same restore step for the pass card label.
                if (passCardIndex != -1) {
                    tv_car_passcard.setText(passCards.get(passCardIndex).name);
                }
                return true;
            }
        });

        CityDistributionApi.getUserCarInfo(taskManager,(ZxrApp) getApplicationContext(),new IApiListener.WapperApiListener(this) {

            @Override
            protected boolean onHandleSuccess(ResponseResult obj) {
                userCarInfo = (UserCarInfo) obj.getData();
                if (userCarInfo != null) {
                    // This response and the list responses can arrive in any order, so this one
                    // only fills labels with no pick yet and an empty plate. It never touches
                    // carTypeIndex or passCardIndex, so a later pick still wins in doNext.
                    if (carTypeIndex == -1) {
                        tv_car_volume.setText("" + userCarInfo.carVolume);
                        tv_car_load.setText("" + userCarInfo.carLoad);
                        tv_car_type.setText(userCarInfo.typeName);
                    }
                    if (passCardIndex == -1) {
                        tv_car_passcard.setText(userCarInfo.passcardName);
                    }
                    // Keeps a plate the user typed or that was restored; only an empty field takes
                    // the saved plate.
                    if (TextUtils.isEmpty(et_carNum.getText().toString())) {
                        et_carNum.setText(userCarInfo.carNum);
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ll_car_type:
            // The list is still missing if the request from setListener failed or has not
            // returned, so this branch fetches it and opens the dialog from that response.
            if (carTypes == null) {
                // 防止重复请求，3秒内只请求一次
                if (System.currentTimeMillis() - time1 < 3000) {
                    return;
                }
                time1 = System.currentTimeMillis();
                CityDistributionApi.getCarType(taskManager,(ZxrApp) getApplicationContext(),  new IApiListener.WapperApiListener(
                        this) {

                    @Override
                    protected boolean onHandleSuccess(ResponseResult obj) {
                        // The response may arrive after the activity is gone, and a dialog cannot
                        // be shown on a destroyed activity, so the callback stops here.
                        if(FillInTheInformationActivity.this.isDestroyed())
                            return false;
                        carTypes = (ArrayList<Car>) obj.getData();
                        carTypeNames = new String[carTypes.size()];
                        for (int i = 0; i < carTypes.size(); i++) {
                            carTypeNames[i] = carTypes.get(i).carName;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                FillInTheInformationActivity.this);
                        builder.setTitle("请选择车辆");
                        // A checked item of -1 shows no row selected; otherwise the current pick
                        // is preselected.
                        builder.setSingleChoiceItems(carTypeNames,
                                carTypeIndex, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which) {
                                        carTypeIndex = which;
                                        Car car = carTypes
                                                .get(which);
                                        tv_car_volume.setText(""
                                                + car.carVolume);
                                        tv_car_load.setText(""
                                                + car.carLoad);
                                        tv_car_type.setText(car.carName);
                                        // Qualified with the outer class because the listener
                                        // parameter named dialog hides the field.
                                        FillInTheInformationActivity.this.dialog.dismiss();
                                    }
                                });
                        FillInTheInformationActivity.this.dialog = builder
                                .create();
                        FillInTheInformationActivity.this.dialog.show();
                        return true;
                    }
                });

                return;
            }
            // Usual path: the list is already loaded, so the dialog is built straight from
            // carTypeNames.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("请选择车辆");
            builder.setSingleChoiceItems(carTypeNames, carTypeIndex,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            carTypeIndex = which;
                            Car car = carTypes.get(which);
                            tv_car_volume.setText("" + car.carVolume);
                            tv_car_load.setText("" + car.carLoad);
                            tv_car_type.setText(car.carName);
                            FillInTheInformationActivity.this.dialog.dismiss();
                        }
                    });
            dialog = builder.create();
            dialog.show();
            break;
        case R.id.ll_pass_card:
            // Mirrors the car type branch, using time2 for the throttle and dialog2 for the pass
            // card list.
            if (passCards == null) {
                // 防止重复请求，3秒内只请求一次
                if (System.currentTimeMillis() - time2 < 3000) {
                    return;
                }
                time2 = System.currentTimeMillis();
                CityDistributionApi.getPassCard(taskManager,(ZxrApp) getApplicationContext(),  new IApiListener.WapperApiListener(
                        this) {

                    @Override
                    protected boolean onHandleSuccess(ResponseResult obj) {
                        if(FillInTheInformationActivity.this.isDestroyed())
                            return false;
                        passCards = (ArrayList<PassCard>) obj.getData();
                        passCardNames = new String[passCards.size()];
                        for (int i = 0; i < passCards.size(); i++) {
                            passCardNames[i] = passCards.get(i).name;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                FillInTheInformationActivity.this);
                        builder.setTitle("请选择通行证");
                        builder.setSingleChoiceItems(passCardNames,
                                passCardIndex, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which) {
                                        passCardIndex = which;
                                        PassCard passCard = passCards
                                                .get(which);
                                        tv_car_passcard.setText(passCard.name);
                                        // Here the parameter is named dialog, so dialog2 needs no
                                        // qualifier.
                                        dialog2.dismiss();
                                    }
                                });
                        FillInTheInformationActivity.this.dialog2 = builder
                                .create();
                        FillInTheInformationActivity.this.dialog2.show();
                        return true;
                    }
                });

                return;
            }
            AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
            builder2.setTitle("请选择通行证");
            builder2.setSingleChoiceItems(passCardNames, passCardIndex,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            passCardIndex = which;
                            PassCard passCard = passCards.get(which);
                            tv_car_passcard.setText(passCard.name);
                            dialog2.dismiss();
                        }
                    });
            dialog2 = builder2.create();
            dialog2.show();
            break;
        case R.id.bt_next://下一步
            doNext();
            break;
        default:
            break;
        }
    }

    /**
     * Validates the form, takes each id from the list pick or from userCarInfo, and posts them; if
     * any check fails, nothing is sent and one toast is shown.
     */
    private void doNext() {
        // 验证车牌号码是否正确
        String carNum = et_carNum.getText().toString();
        // Only the length is checked: a 7-character plate passes, while 6 or 8 characters are
        // rejected.
        if (TextUtils.isEmpty(carNum) || carNum.length() != 7) {
            UiUtil.showToast(getApplicationContext(), "请填写正确的车牌号码");
            return;
        }
        // 验证车辆类型是否为选择项
        if (carTypeIndex == -1
                && TextUtils.isEmpty(tv_car_type.getText().toString())) {
            UiUtil.showToast(getApplicationContext(), "请选择车型");
            return;
        }
        // 验证通行证是否为选择项
        if (passCardIndex == -1
                && TextUtils.isEmpty(tv_car_passcard.getText().toString())) {
            UiUtil.showToast(getApplicationContext(), "请选择通行证");
            return;
        }
        // After recreation an index can be restored before its list is fetched again; carTypes.get
        // would then be called on null, so the user is asked to pick again instead.
        if (carTypeIndex != -1 && carTypes == null) {
            UiUtil.showToast(getApplicationContext(), "请选择车型");
            return;
        }
        if (passCardIndex != -1 && passCards == null) {
            UiUtil.showToast(getApplicationContext(), "请选择通行证");
            return;
        }
        // 提交验证信息
        String carTypeId;
        // No pick means the label came from userCarInfo, so its typeId is sent; a pick sends the
        // id of the chosen Car.
        if (carTypeIndex == -1) {
            carTypeId = new Integer(userCarInfo.typeId).toString();
        } else {
            carTypeId = new Integer(carTypes.get(carTypeIndex).id)
                    .toString();
        }
        String passCardId;
        // The saved passcardId is used as it is, while a picked PassCard's numeric id is turned
        // into a string.
        if (passCardIndex == -1) {
            passCardId = userCarInfo.passcardId;
        } else {
            passCardId = new Integer(passCards.get(passCardIndex).id)
                    .toString();
        }

        // Sends the plate, car type id and pass card id; on success the driver upload step opens
        // for result under the same request code as the skip button.
        CityDistributionApi.postCarType(
                TaskManager.getInstance(0),
                (ZxrApp) getApplication(), carNum, carTypeId, passCardId,
                new IApiListener.WapperApiListener(this) {
                    @Override
                    protected boolean onHandleSuccess(ResponseResult obj) {
                        Intent intent = new Intent(FillInTheInformationActivity.this,DriverUploadActivity2.class);
                        intent.putExtra(KEY_INTENT_IS_ADD,isAdd);
                        FillInTheInformationActivity.this.startActivityForResult(intent,REQUST_UPDATE_CODE);

                        return false;
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(Activity.RESULT_OK==resultCode&&REQUST_UPDATE_CODE==requestCode){
            if(isAdd){
                Intent ntent=new Intent(this, HomeActivity.class);
                ntent.putExtra("key.intent.is.register",true);
                ntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(ntent);
            }
            this.finish();
        }
    }

    @Override
    public void onTitleBackClick(View v) {
        if(isAdd){
            Intent intent=new Intent(this, HomeActivity.class);
            intent.putExtra("key.intent.is.register",true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }else{
            super.onTitleBackClick(v);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same redirect for the hardware back key in the add flow; the event is still passed to
        // super afterwards.
        if(isAdd&&keyCode==KeyEvent.KEYCODE_BACK){
            Intent intent=new Intent(this, HomeActivity.class);
            intent.putExtra("key.intent.is.register",true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLoadAction() {
        return 4;
    }

    @Override
    protected String getLoadText() {
        return "请稍等";
    }
}
