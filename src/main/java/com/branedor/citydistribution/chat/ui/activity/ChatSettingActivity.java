/*
 * Empty title-bar screen that adds nothing to TitleBarActivity.
 */
package com.branedor.citydistribution.chat.ui.activity;

import com.branedor.citydistribution.framwork.activity.TitleBarActivity;

public class ChatSettingActivity extends TitleBarActivity {
}
