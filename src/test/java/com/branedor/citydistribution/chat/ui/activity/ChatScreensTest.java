/*
 * Drives the group chat screens of the city distribution app against the local test server and the
 * chat SDK classes, on group 1001 with drivers A and B. signIn puts the app in one driver's
 * signed-in state: it gets a token and user info, stores them on the application, logs chat out
 * and logs in again under the user's id. Tests switch drivers by calling signIn again. Screens are
 * built with Robolectric from the Intents that earlier screens recorded. Messages are sent by
 * typing and clicking send, or placed straight into the conversation with importMessage, and rows
 * are read by asking a list adapter for its views directly.
 */
package com.branedor.citydistribution.chat.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.branedor.citydistribution.CityDistributionApplication;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.chat.Constant;
import com.branedor.citydistribution.chat.DemoHXSDKHelper;
import com.branedor.citydistribution.chat.ui.adapter.VoicePlayClickListener;
import com.branedor.citydistribution.modle.MyUser;
import com.branedor.citydistribution.ui.activity.ChatGroupList;
import com.branedor.citydistribution.ui.activity.HomeActivity;
import com.branedor.citydistribution.ui.activity.SimpleFragmentActivity;
import com.branedor.lib.network.citydistribution.CityDistributionApi;
import com.branedor.lib.network.model.ImGroup;
import com.branedor.lib.network.model.UserBaseInfo;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.MessageBody;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.math.BigDecimal;
import java.io.FileOutputStream;

import testsupport.LocalServerTest;

/**
 * The group chat screens against the server replacement (group 1001 with the seeded drivers
 * 13800000001 and 13800000002) and the chat stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest extends LocalServerTest {

	private static final String GROUP = "1001";
	/**
	 * The group's two drivers at the start; every message built by received() comes from B.
	 */
	private static final String A = "13800000001", B = "13800000002";

	/**
	 * Set by signIn and read by the helpers, so they always describe the driver signed in last.
	 */
	private CityDistributionApplication app;
	private String token;
	/**
	 * The chat login id is the user info id, not the phone number.
	 */
	private String chatId;

	@After
	public void stopVoice() {
		// Reset after each test because the flag is static, and a played voice message would leave
		// it set for the next test.
		VoicePlayClickListener.isPlaying = false;
	}

	@Test
	public void homeSignsInToChatAndItsGroupListShowsUnreadAndLastMessageAndOpensTheChat() throws Exception {
		signIn(A);
		final String a = chatId;
		// A reads everything first, so the unread count below counts only B's two messages.
		conversation().markAllMessagesAsRead();
		signIn(B); // on the same device, driver 2 writes to the group
		ZxrChatActivity chatB = Robolectric.buildActivity(ZxrChatActivity.class, groupChat()).setup().get();
		say(chatB, "第一条");
		say(chatB, "今晚加班");
		// Leaves A's token on the app with chat logged out, so HomeActivity must log into chat
		// itself. The wait checks that the chat user becomes A's id.
		app.setToken(loginToken(A, "123456")); // as the login screen leaves it
		DemoHXSDKHelper.LoginOut(app);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		await(() -> a.equals(EMChatManager.getInstance().getCurrentUser()));
		home.findViewById(R.id.ll_chat_group).performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(ChatGroupList.class.getName(), open.getComponent().getClassName());
		ChatGroupList list = Robolectric.buildActivity(ChatGroupList.class, open).setup().get();

		ListView lv = (ListView) list.findViewById(R.id.lv);
		// Unread 2 and the last text come from the two messages B sent above.
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("城配司机群", text(row, R.id.name));
		assertEquals("2", text(row, R.id.unread_msg_number));
		assertEquals("今晚加班", text(row, R.id.message));

		shadowOf(lv).performItemClick(0);
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(ZxrChatActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(GROUP, next.getStringExtra("groupId"));
		// chatType 2 and the group id are the same extras that groupChat() uses to open the group
		// conversation.
		assertEquals(2, next.getIntExtra("chatType", 0));
	}

	@Test
	public void chatShowsNameAndCountAndSendsTextButNotEmptyText() throws Exception {
		signIn(A);
		final ZxrChatActivity chat = Robolectric.buildActivity(ZxrChatActivity.class,
				new Intent(app, ZxrChatActivity.class).putExtra("chatType", 2).putExtra("groupId", GROUP)).setup().get();
		// The member count is read from the server, so the title check holds however many drivers
		// earlier tests registered.
		final int members = post("/api/im/group", "token", token, "groupId", GROUP).getJSONObject("data")
				.getIntValue("affiliationsCount");
		await(() -> ("城配司机群(" + members + ")").equals(text(chat.getWindow().getDecorView(), R.id.name)));

		int before = conversation().getMsgCount();
		// Sending an empty text adds no message to the conversation.
		say(chat, "");
		assertEquals(before, conversation().getMsgCount());

		say(chat, "我到仓库了");
		ListView lv = (ListView) chat.findViewById(R.id.list);
		assertEquals(before + 1, lv.getAdapter().getCount());
		assertEquals("我到仓库了", text(lastRow(lv), R.id.tv_chatcontent));
		// After a send the input field is cleared.
		assertEquals("", ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());
		assertEquals(GROUP, conversation().getLastMessage().getTo());

		// Driver 2 receives it; once the group's members are loaded, under the sender's nickname.
		signIn(B);
		final ListAdapter loaded = members(groupDetails());
		// members() unwraps the header adapter, so the count is of members only.
		await(() -> loaded.getCount() > 0);
		ZxrChatActivity chatB = Robolectric.buildActivity(ZxrChatActivity.class, groupChat()).setup().get();
		View received = lastRow((ListView) chatB.findViewById(R.id.list));
		assertEquals("我到仓库了", text(received, R.id.tv_chatcontent));
		assertEquals("张师傅", text(received, R.id.tv_userid));
		// The handle is taken before logout so the same database object can be checked as closed
		// afterwards.
		SQLiteDatabase store = CityDistributionApplication.mDb.getDb(false);
		DemoHXSDKHelper.LoginOut(app);
		assertFalse(store.isOpen());
	}

	@Test
	public void groupMembersComeInPagesOf20AndSettingsOpen() throws Exception {
		// Twenty more drivers on top of A and B take the group past a page of 20.
		for (int i = 0; i < 20; i++) { // the group gets more than one page
			try {
				// An AssertionError from registration is ignored, so repeating this across tests
				// does not stop the loop.
				registerDriver("137000000" + (10 + i), "123456");
			} catch (AssertionError alreadyThere) {
			}
		}
		signIn(A);
		ChatGroupDetailsActivity details = groupDetails();
		final ListAdapter members = members(details);
		// The first page holds exactly 20 members.
		await(() -> members.getCount() == 20);

		final int total = post("/api/im/group", "token", token, "groupId", GROUP).getJSONObject("data")
				.getIntValue("affiliationsCount");
		details.findViewById(R.id.xlistview_footer_content).performClick();
		// With 22 members the second page brings the count to 22; with 40 or more it stops at 40.
		await(() -> members.getCount() == Math.min(40, total)); // the second page
		// The first member is A, shown under the nickname 张师傅.
		assertEquals("张师傅", ((com.branedor.lib.network.model.ImUser) members.getItem(0)).nickName);

		// The settings entry is found by its visible text, since find walks the whole view tree.
		find(details.getWindow().getDecorView(), "聊天设置").performClick();
		Intent next = shadowOf(details).getNextStartedActivity();
		assertEquals(SimpleFragmentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(6, next.getIntExtra("extra.key.fragment.index", -1));
	}

	@Test
	public void sendRedPacketWithinLimitsPutsItInTheGroup() throws Exception {
		signIn(B);
		ZxrChatActivity chat = Robolectric.buildActivity(ZxrChatActivity.class, groupChat()).setup().get();
		chat.findViewById(R.id.btn_send_red_package).performClick();
		// The red packet screen is started for a result; its request code is checked as 26.
		ShadowActivity.IntentForResult forResult = shadowOf(chat).getNextStartedActivityForResult();
		assertEquals(26, forResult.requestCode);

		final SendRedPackageActivity_ send = Robolectric.buildActivity(SendRedPackageActivity_.class, forResult.intent)
				.setup().get();
		((EditText) send.findViewById(R.id.et_red_num)).setText("3");
		((EditText) send.findViewById(R.id.et_red_money)).setText("250");
		// 250 is above the 200 limit named in the hint, so the hint shows and the pay button stays
		// off.
		assertEquals(View.VISIBLE, send.findViewById(R.id.tv_error_hint).getVisibility());
		assertEquals("单次支付金额不可超过200元", text(send.findViewById(R.id.tv_error_hint), R.id.tv_error_hint));
		assertFalse(send.findViewById(R.id.btn_put_money).isEnabled());

		((EditText) send.findViewById(R.id.et_red_money)).setText("6");
		((EditText) send.findViewById(R.id.et_red_content)).setText("辛苦了");
		// Three packets of 6 are within the limit. The server stores the 6 as 600 in hundredths,
		// as the totalMoney check below shows.
		assertTrue(send.findViewById(R.id.btn_put_money).isEnabled());
		send.findViewById(R.id.btn_put_money).performClick();
		await(() -> send.isFinishing());
		// The activity result code is 8, and the same code is handed to the chat screen with
		// receiveResult below.
		assertEquals(8, shadowOf(send).getResultCode());
		Intent result = shadowOf(send).getResultIntent();
		JSONObject packet = post("/api/im/redpacket/detail", "token", token, "redId",
				result.getStringExtra("redPackageId")).getJSONObject("data");
		assertEquals("辛苦了", packet.getString("remark"));
		assertEquals(600, packet.getLongValue("totalMoney"));
		assertEquals(3, packet.getIntValue("count"));

		// Delivering the result makes the chat screen send a group message carrying the red packet
		// flag and id.
		shadowOf(chat).receiveResult(forResult.intent, 8, result);
		EMMessage sent = conversation().getLastMessage();
		assertTrue(sent.getBooleanAttribute(Constant.MESSAGE_ATTR_IS_RED_PACKAGE, false));
		assertEquals(result.getStringExtra("redPackageId"), sent.getStringAttribute(Constant.MESSAGE_RED_ID, null));
		ListView lv = (ListView) chat.findViewById(R.id.list);
		assertEquals("辛苦了", text(lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv), R.id.tv_chatcontent));
	}

	@Test
	public void grabAndOpenARedPacketShowsOwnAmountSummaryAndList() throws Exception {
		String grabber = "13700000100";
		registerDriver(grabber, "123456");
		// B creates the packet through the API: 300 split into 2, with the remark the message text
		// repeats.
		String redId = post("/api/im/redpacket/create", "token", loginToken(B, "123456"), "amount", "300", "count", "2",
				"groupId", GROUP, "content", "抢红包啦").getString("data");
		signIn(grabber);
		EMMessage red = text("抢红包啦");
		red.setAttribute(Constant.MESSAGE_ATTR_IS_RED_PACKAGE, true);
		red.setAttribute(Constant.MESSAGE_RED_ID, redId);
		// Placed in the local conversation as a message from B, so the chat screen lists it
		// without any sending.
		receive(red);

		ZxrChatActivity chat = Robolectric.buildActivity(ZxrChatActivity.class, groupChat()).setup().get();
		ListView lv = (ListView) chat.findViewById(R.id.list);
		// Clicking the bubble opens a dialog naming the sender, and its button leads to the detail
		// screen.
		lastRow(lv).findViewById(R.id.bubble).performClick();
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("李师傅", text(dialog.getWindow().getDecorView(), R.id.tv_avatar_name));
		dialog.findViewById(R.id.btn_red_package).performClick();
		final ShadowActivity shadowChat = shadowOf(chat);
		// peek does not consume the intent, so the getNextStartedActivity call below still finds
		// it.
		await(() -> shadowChat.peekNextStartedActivity() != null);
		Intent detailIntent = shadowChat.getNextStartedActivity();
		assertEquals(RedPackageDetailActivity_.class.getName(), detailIntent.getComponent().getClassName());

		final RedPackageDetailActivity_ detail = Robolectric.buildActivity(RedPackageDetailActivity_.class, detailIntent)
				.setup().get();
		final View head = detail.getWindow().getDecorView();
		await(() -> text(head, R.id.tv_grab_detail).length() > 0);
		JSONObject packet = post("/api/im/redpacket/detail", "token", token, "redId", redId).getJSONObject("data");
		// Entry 0 is this grabber's own grab, the only one made so far.
		long own = packet.getJSONArray("seckillRedPacketList").getJSONObject(0).getLongValue("money");
		// The amount is in hundredths: 150 becomes 1.5, and 100 becomes 1 once trailing zeros are
		// stripped, followed by 元.
		assertTrue(text(head, R.id.tv_money).startsWith(new BigDecimal(own).movePointLeft(2).stripTrailingZeros().toPlainString() + "元"));
		assertEquals("领取1/2个", text(head, R.id.tv_grab_detail));
		assertEquals("李师傅的红包", text(head, R.id.tv_avatar_name));
		ListView grabbed = (ListView) detail.findViewById(R.id.lv_grab_red_pkg);
		// Unwrapped from the header adapter, so the count is of grab entries only.
		assertEquals(1, ((HeaderViewListAdapter) grabbed.getAdapter()).getWrappedAdapter().getCount());
	}

	@Test
	public void playAVoiceMessageAndOpenAFileMessage() throws Exception {
		signIn(A);
		// Only the file's presence matters here; ShadowMediaPlayer is given its media info with a
		// 3000 ms duration.
		File voice = new File(app.getCacheDir(), "voice.amr");
		FileOutputStream out = new FileOutputStream(voice);
		out.write(new byte[64]);
		out.close();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getAbsolutePath()),
				new ShadowMediaPlayer.MediaInfo(3000, 0));
		EMMessage voiceMsg = received(EMMessage.Type.VOICE, new VoiceMessageBody(voice, 3));
		receive(voiceMsg);
		File local = new File(app.getCacheDir(), "chat/签收单.jpg");
		// Deleted so the file message must be downloaded; the length check after the viewer
		// finishes shows that it was.
		local.delete();
		NormalFileMessageBody body = new NormalFileMessageBody(local);
		body.setRemoteUrl(CityDistributionApi.getApiBaseUrl() + "/upload/seed.jpg");
		receive(received(EMMessage.Type.FILE, body));

		ZxrChatActivity chat = Robolectric.buildActivity(ZxrChatActivity.class, groupChat()).setup().get();
		ListView lv = (ListView) chat.findViewById(R.id.list);
		// The voice message is second to last because the file message was imported after it.
		View voiceRow = lv.getAdapter().getView(lv.getAdapter().getCount() - 2, null, lv);
		assertEquals("3\"", text(voiceRow, R.id.tv_length));
		voiceRow.findViewById(R.id.iv_voice).performClick();
		// Clicking the voice icon records the playing message on the chat screen and marks the
		// message as listened.
		assertEquals(voiceMsg.getMsgId(), chat.playMsgId);
		assertTrue(VoicePlayClickListener.isPlaying);
		assertTrue(voiceMsg.isListened());

		View fileRow = lastRow(lv);
		assertEquals("签收单.jpg", text(fileRow, R.id.tv_file_name));
		fileRow.findViewById(R.id.bubble).performClick();
		Intent show = shadowOf(chat).getNextStartedActivity();
		assertEquals(ShowNormalFileActivity.class.getName(), show.getComponent().getClassName());
		final ShowNormalFileActivity shower = Robolectric.buildActivity(ShowNormalFileActivity.class, show).setup().get();
		// The viewer finishes after handing the local file to an ACTION_VIEW intent for its path.
		await(() -> shower.isFinishing());
		assertTrue(local.length() > 0);
		Intent view = shadowOf(shower).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(local.getAbsolutePath(), view.getData().getPath());
	}

	// ---------------------------------------------------------------------------------------

	/** The driver as the app holds them after login and the home page: token, user, chat login. */
	private void signIn(String phone) throws Exception {
		// The application object is shared across signIn calls; only the stored token, user and
		// chat login change.
		app = (CityDistributionApplication) RuntimeEnvironment.getApplication();
		token = loginToken(phone, "123456");
		app.setToken(token);
		JSONObject baseInfo = post("/api/user/info", "token", token).getJSONObject("data").getJSONObject("baseInfo");
		app.setUserBaseInfo(baseInfo.toJavaObject(UserBaseInfo.class));
		MyUser me = new MyUser();
		me.id = me.phome = phone;
		app.setMyUser(me);
		// Logging out first closes the previous driver's chat session and database before the new
		// login.
		DemoHXSDKHelper.LoginOut(app);
		chatId = baseInfo.getString("id");
		DemoHXSDKHelper.login(chatId);
	}

	/** Types text into the chat screen and sends it. */
	private static void say(ZxrChatActivity chat, String text) {
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
		chat.findViewById(R.id.btn_send).performClick();
		// Idling the main looper lets the send be processed before the caller reads the list.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private static View lastRow(ListView lv) {
		// Builds the view for the last adapter position, which holds the newest message.
		return lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
	}

	private ImGroup group() throws Exception {
		// Fetched anew with the current token on each call, so it reflects members added by
		// earlier steps.
		return post("/api/im/group", "token", token, "groupId", GROUP).getJSONObject("data").toJavaObject(ImGroup.class);
	}

	private ChatGroupDetailsActivity groupDetails() throws Exception {
		return Robolectric.buildActivity(ChatGroupDetailsActivity.class, new Intent(app, ChatGroupDetailsActivity.class)
				.putExtra("groupId", GROUP).putExtra("extra.intent.group", group())).setup().get();
	}

	private static ListAdapter members(ChatGroupDetailsActivity details) {
		// The details list wraps its adapter for header and footer rows; the wrapped adapter holds
		// the members alone.
		return ((HeaderViewListAdapter) ((ListView) details.findViewById(R.id.listView)).getAdapter()).getWrappedAdapter();
	}

	private Intent groupChat() throws Exception {
		return new Intent(app, ZxrChatActivity.class).putExtra("chatType", 2).putExtra("groupId", GROUP)
				.putExtra("extra.intent.group", group());
	}

	private static EMConversation conversation() {
		return EMChatManager.getInstance().getConversation(GROUP);
	}

	/** A group message from the other seeded driver. */
	private static EMMessage received(EMMessage.Type type, MessageBody body) {
		// A received group message from B addressed to the group via setReceipt, with the given
		// body.
		EMMessage m = EMMessage.createReceiveMessage(type);
		m.setChatType(EMMessage.ChatType.GroupChat);
		m.setFrom(B);
		m.setReceipt(GROUP);
		m.addBody(body);
		return m;
	}

	private static EMMessage text(String s) {
		return received(EMMessage.Type.TXT, new TextMessageBody(s));
	}

	private static void receive(EMMessage m) {
		EMChatManager.getInstance().importMessage(m, true);
	}

	/**
	 * Reads the text of the TextView with this id under root.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Depth-first search for the first TextView whose text equals the given text; returns null if
	 * there is none.
	 */
	private static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
