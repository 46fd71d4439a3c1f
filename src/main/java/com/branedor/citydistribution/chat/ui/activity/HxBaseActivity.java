package com.branedor.citydistribution.chat.ui.activity;

import com.branedor.citydistribution.framwork.activity.BaseActivity;

/**
 * 聊天界面的基类：全屏，无标题栏，带任务管理和网络状态监听（见 BaseActivity）。
 */
public class HxBaseActivity extends BaseActivity {
}
