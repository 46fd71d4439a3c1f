/*
 * Extends the base chat screen with group loading and red-packet handling. In a group chat with no
 * group object yet, the group is fetched by toChatUsername and the title is set from the result. A
 * single chat hides the bottom bar and the swipe layout. A handler registered on the message
 * adapter turns a red-packet tap into a rushGroupRed request, and its result feeds
 * grabRedPackageDialog. That dialog either jumps straight to the packet detail or offers opening
 * the packet (openRedPkg) or viewing the ranking. mImGroup stays null until the asynchronous fetch
 * returns, which is why intentSendRedPackage and toGroupDetails check it.
 */
package com.branedor.citydistribution.chat.ui.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.branedor.app.ZxrApp;
import com.branedor.citydistribution.CityDistributionApplication;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.chat.ui.adapter.MessageAdapter;
import com.branedor.citydistribution.chat.utils.ZxrChatUtil;
import com.branedor.citydistribution.common.Utils.UiUtil;
import com.branedor.lib.network.citydistribution.CityDistributionApi;
import com.branedor.lib.network.citydistribution.IApiListener;
import com.branedor.lib.network.citydistribution.ResponseResult;
import com.branedor.lib.network.model.GroupRedPacket;
import com.branedor.lib.network.model.ImGroup;
import com.branedor.lib.network.model.ImUser;
import com.branedor.lib.network.model.RedPacket;
import com.branedor.lib.util.AbViewUtil;

public class ZxrChatActivity extends ChatActivity {

    private LinearLayout zxrShop = null;
    private TextView tvChatName;
    private TextView tvChatNick;
    private ImUser mImUser = null;
    private ImageView imgAvatar = null;
    /**
     * This field is reused across taps so that grabRedPackageDialog can tell whether a dialog is
     * already visible.
     */
    Dialog alertDialog;//抢红包用窗口
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initZxrChatUI();
        // 2 = group chat, 1 = single chat
        if (chatType == 2) {
            // The group is requested only when the base class has not already supplied one, and
            // toChatUsername serves as the group id. Without an id, a toast is shown and the
            // screen closes.
            if (mImGroup == null) {
                if (toChatUsername == null) {
                    UiUtil.showToast(this, "没有这个群");
                    finish();
                } else {
                    CityDistributionApi.getGroupById(getTaskManager(), (ZxrApp) getApplication(), toChatUsername,
                            new IApiListener() {
                                @Override
                                public void onTaskPreExecute(int apiAction) {

                                }

                                @Override
                                public boolean onSuccess(ResponseResult response) {
                                    // The group arrives asynchronously, and the title then shows
                                    // its name and member count, for example "Drivers(12)" when
                                    // affiliationsCount is 12.
                                    mImGroup =(ImGroup)response.getData();
                                    setTitle(mImGroup.groupname+"("+mImGroup.affiliationsCount+")");
                                    return true ;
                                }

                                @Override
                                public void onError(ResponseResult response) {
                                    UiUtil.showToast(ZxrChatActivity.this, response.getMessage());
                                }

                                @Override
                                public void onCancel(int apiAction) {

                                }

                                @Override
                                public void asyncSuccess(ResponseResult response) {

                                }

                                @Override
                                public void tokenFailure() {

                                }
                            });
                }
            }
        } else if (chatType == 1) {
            // Single chats show neither the input bar nor the swipe message layout.
            findViewById(R.id.bar_bottom).setVisibility(View.GONE);
            findViewById(R.id.chat_swipe_layout).setVisibility(View.GONE);
            loadChatInfo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    private void initZxrChatUI() {
        zxrShop = (LinearLayout) findViewById(R.id.zxr_shop);
        tvChatName = (TextView) zxrShop.findViewById(R.id.tv_chat_name);
        tvChatNick = (TextView) zxrShop.findViewById(R.id.tv_chat_nick);
        imgAvatar = (ImageView) zxrShop.findViewById(R.id.img_avatar);
        // The cast assumes the base class built a MessageAdapter. Registering the handler is what
        // routes red-packet taps in the message list to this activity.
        MessageAdapter tAdapt=(MessageAdapter)adapter;
        tAdapt.setMessageHandle(new MessageHandle());
    }

    /**
     * This adapter callback passes the tapped packet's id string to the grab request and opens the
     * result dialog on success.
     */
    private class MessageHandle implements MessageAdapter.IMessageHandle {

        @Override
        public void grabRedPackage(final String redPkgId) {
            // An id that does not parse as a long falls back to 0, and the request is then sent
            // with "0".
            long redId=0;
            try {
                 redId=Long.parseLong(redPkgId);
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
            // This is a final copy of the parsed id, so the anonymous listener can pass it to the
            // dialog.
            final long tempId=redId;
            CityDistributionApi.rushGroupRed(getTaskManager(),(ZxrApp) getApplication(),toChatUsername,String.valueOf(redId),new IApiListener(){
                @Override
                public void onTaskPreExecute(int apiAction) {

                }

                @Override
                public boolean onSuccess(ResponseResult response) {
                    GroupRedPacket result= (GroupRedPacket) response.getData();
                    // The result may be null. In that case the dialog shows no sender details and
                    // takes its not-grabbed branch.
                    grabRedPackageDialog(tempId,result);
                    return true;
                }

                @Override
                public void onError(ResponseResult response) {
                    UiUtil.showToast(ZxrChatActivity.this, response.getMessage());
                }

                @Override
                public void onCancel(int apiAction) {

                }

                @Override
                public void asyncSuccess(ResponseResult response) {

                }

                @Override
                public void tokenFailure() {

                }
            });
        }
    }

    @Override
    protected void intentSendRedPackage() {
        // The member count stays 0 while the group fetch has not returned. The send screen is
        // started for a result with request code 26.
        int num=0;
        if(mImGroup!=null){
            num=mImGroup.affiliationsCount;
        }
        SendRedPackageActivity_.intent(this).groupId(toChatUsername).groupNum(num).startForResult(26);
    }
    /**
     * 加载用户信息
     */
    private void loadChatInfo() {
        if (chatType != 1) {
            zxrShop.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.zxr_shop && mImUser != null) {
        }
    }

    /**
     * 去到群详细
     *
     * @param view
     */
    @Override
    public void toGroupDetails(View view) {
        // This guards against the group being absent, for example before the asynchronous fetch in
        // onCreate has finished.
        if (mImGroup == null) {
            Toast.makeText(getApplicationContext(), R.string.gorup_not_found, Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(this, ChatGroupDetailsActivity.class);
        // Both the id and the whole group object are passed under their own keys.
        intent.putExtra("groupId", mImGroup.id);
        intent.putExtra("extra.intent.group", mImGroup);
        startActivity(intent);
    }

    /**
     * 抢红包弹框
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void grabRedPackageDialog(final long redPkgId, GroupRedPacket groupRedPacket) {
        // If the packet that ZxrChatUtil.getOwnRedPackage picks from seckillRedPacketList is
        // already open, no dialog is built. The user goes directly to the ranking detail.
        if (groupRedPacket!=null){
            RedPacket redPacket=ZxrChatUtil.getOwnRedPackage(groupRedPacket.seckillRedPacketList,(CityDistributionApplication)getApplication());
            if(redPacket!=null&&redPacket.isOpen){
                intentRedPkgDetail(redPkgId);
                return;
            }
        }

        // A new dialog is built only when none exists or the last one is no longer showing.
        // Repeated taps while a dialog is visible therefore do nothing.
        if (alertDialog==null||!alertDialog.isShowing()){
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Point point=new Point();
            wm.getDefaultDisplay().getSize(point);
            int screeWidth = (int) (point.x);
            int screeHeight = (int) (point.y);
            int width=(int) (screeWidth*0.82);
            int height=(int) (screeHeight*0.64);

            alertDialog=new Dialog(this,R.style.ZxrDialog);
            View view = View.inflate(this, R.layout.grab_red_pkg_layout, null);

            Button btnExit=(Button) view.findViewById(R.id.btn_exit);//退出按钮
            ImageView imgAvatar=(ImageView)view.findViewById(R.id.img_avatar);//头像
            TextView tvAvatar=(TextView)view.findViewById(R.id.tv_avatar_name);//昵称
            TextView tvRedPkgHint=(TextView)view.findViewById(R.id.tv_red_pkg_hint);//抢到红包提示
            Button btnLookLuck=(Button)view.findViewById(R.id.btn_look_luck);//手气排行按钮

            Button btnRedPkg=(Button)view.findViewById(R.id.btn_red_package);//查看红包按钮
            // The dialog is dismissed before the open request is sent. Navigation then happens
            // only from that request's success callback.
            btnRedPkg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    openRedPkg(redPkgId);
                }
            });
            btnExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });
            // The ranking button skips the open request and goes straight to the detail screen for
            // this packet id.
            btnLookLuck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    intentRedPkgDetail(redPkgId);
                }
            });

            // Sender avatar and nickname are filled only when the result names a giving user. A
            // missing or failed avatar URL falls back to the default avatar image.
            ImUser imUser=groupRedPacket!=null?groupRedPacket.giveImUser:null;
            if (imUser!=null){
                DisplayImageOptions op = new DisplayImageOptions.Builder()
                        .showImageForEmptyUri(R.drawable.default_avatar)
                        .showImageOnFail(R.drawable.default_avatar)
                        .build();
                ImageLoader.getInstance().displayImage(imUser.avatarUrl, imgAvatar, op);
                tvAvatar.setText(imUser.nickName);
            }
            // Exactly one action is offered. If isSecKilled is set, the user gets the open button.
            // Otherwise the user gets the grabbed-packet hint and the ranking button.
            if(groupRedPacket!=null&&groupRedPacket.isSecKilled){
                tvRedPkgHint.setVisibility(View.GONE);//抢到红包提示
                btnRedPkg.setVisibility(View.VISIBLE);//查看红包按钮
                btnLookLuck.setVisibility(View.GONE);//手气排行按钮
            }else{
                tvRedPkgHint.setVisibility(View.VISIBLE);//抢到红包提示
                btnRedPkg.setVisibility(View.GONE);//查看红包按钮
                btnLookLuck.setVisibility(View.VISIBLE);//手气排行按钮
            }


            //设置并显示
            alertDialog.setContentView(view);
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();

            Window window = alertDialog.getWindow();
            // After showing, the dialog window's size is set from 588 by 821 as returned by
            // AbViewUtil.scale. The width and height computed above from the screen size are not
            // used for this.
            window.setLayout(AbViewUtil.scale(this, 588), AbViewUtil.scale(this, 821));
        }
    }

    /**
     * 跳向手气排行
     * @param redPkgId
     */
    private void intentRedPkgDetail(long redPkgId){
        // This is the shared exit for three paths: an already opened packet, the ranking button,
        // and a successful open.
        RedPackageDetailActivity_.intent(this).redPkgId(redPkgId).start();
    }
    /**
     * 拆红包
     */
    private void openRedPkg(final long redPkgId) {
        // The numeric id is sent back as its decimal string, so an id that fell back to 0 is sent
        // as "0".
        CityDistributionApi.openRedPackage(getTaskManager(),(ZxrApp) getApplication(),String.valueOf(redPkgId),new IApiListener(){
            @Override
            public void onTaskPreExecute(int apiAction) {
                
            }

            @Override
            public boolean onSuccess(ResponseResult response) {
                Object object=response.getData();
                // The screen moves to the detail only when the open response carries data. An
                // empty success leaves the user on the chat screen.
                if(object!=null){
                    intentRedPkgDetail(redPkgId);
                }
                return true;
            }

            @Override
            public void onError(ResponseResult response) {
                UiUtil.showToast(ZxrChatActivity.this, response.getMessage());
            }

            @Override
            public void onCancel(int apiAction) {

            }

            @Override
            public void asyncSuccess(ResponseResult response) {

            }

            @Override
            public void tokenFailure() {

            }
        });
    }


}
