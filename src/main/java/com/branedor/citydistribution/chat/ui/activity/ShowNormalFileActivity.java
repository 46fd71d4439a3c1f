/*
 * Downloads the file of the chat file message passed in the intent under "msgbody" to that
 * message's local path and shows the download progress. When the download finishes it opens the
 * file and closes the screen. If the download fails it removes the local file, shows a toast and
 * closes. The download callbacks hand each UI change to runOnUiThread.
 */
package com.branedor.citydistribution.chat.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.FileMessageBody;
import com.easemob.util.FileUtils;
import com.branedor.citydistribution.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载展示文件
 *
 */
public class ShowNormalFileActivity extends HxBaseActivity {

	private ProgressBar progressBar;
	private File file;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_file);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		FileMessageBody fileMessageBody = this.getIntent().getParcelableExtra("msgbody");
		// Kept in a field so that the success callback can open the file and the error callback
		// can delete it.
		file = new File(fileMessageBody.getLocalUrl());
		Map<String, String> maps=new HashMap<String, String>();
		// The "share-secret" header is added only when the message carries a non-empty secret.
		// With no secret, an empty map is passed.
		if(!TextUtils.isEmpty(fileMessageBody.getSecret())) {
			maps.put("share-secret", fileMessageBody.getSecret());
		}
		// down load file
		EMChatManager.getInstance().downloadFile(fileMessageBody.getRemoteUrl(), fileMessageBody.getLocalUrl(), maps,
				new EMCallBack() {

					@Override
					public void onSuccess() {
						runOnUiThread(new Runnable() {
							public void run() {
								// The activity is only a progress screen, so it finishes right
								// after handing the file off to be opened.
								FileUtils.openFile(file, ShowNormalFileActivity.this);
								finish();
							}
						});
					}

					@Override
					public void onProgress(final int progress, String status) {
						runOnUiThread(new Runnable() {
							public void run() {
								progressBar.setProgress(progress);
							}
						});
					}

					@Override
					public void onError(int error, String msg) {
						runOnUiThread(new Runnable() {
							public void run() {
								// This removes any partly written file at the local path before
								// the error is shown. The toast text is the localized prefix
								// followed by the message from the download callback.
								if (file != null && file.exists() && file.isFile())
									file.delete();
								String st = getResources().getString(R.string.Failed_to_download_file);
								Toast.makeText(ShowNormalFileActivity.this, st + msg, Toast.LENGTH_SHORT).show();
								finish();
							}
						});
					}
				});
	}

}
