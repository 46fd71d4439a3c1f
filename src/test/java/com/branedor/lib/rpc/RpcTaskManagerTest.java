/*
 * Tests RpcTaskManager in each of its five modes against /mtd.opx on the local server. The host's
 * progress and message calls and each operation's callback go into the shared synchronized events
 * list. Each test wires a manager to host with progress on, adds operations made by balance and
 * calls execute. It then waits with awaitEvents and compares the order of events, which is what
 * tells the modes apart. Two further tests check that a server error code reaches both the host
 * and the callback, and that LibSession.host's progress shown then hidden in one pass leaves none.
 */
package com.branedor.lib.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.branedor.app.LibSession;
import com.branedor.xline.model.Account;
import com.branedor.xline.model.GripayUser;
import com.branedor.xline.rpc.client.util.RemoteInstance;
import com.branedor.xline.service.AccountService;
import com.branedor.xline.service.GripayService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import testsupport.LocalServerTest;

/** The five task modes of RpcTaskManager, against the server replacement's /mtd.opx. */
@RunWith(RobolectricTestRunner.class)
public class RpcTaskManagerTest extends LocalServerTest {

    /** Progress and message calls of the manager, and each operation's outcome, in order. */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Only the calls a test asserts on are recorded. showRpcMsg records the code it is given.
     */
    private final RpcInterface host = new RpcInterface() {
        public void showProgress(CharSequence title, CharSequence message, boolean cancelAble) {
            events.add("show");
        }

        public void hideProgress() {
            events.add("hide");
        }

        public boolean showRpcMsg(String code, String msg) {
            events.add("msg " + code);
            return false;
        }

        public void doUserLogout() {
        }

        public void onUserVerifyApproved() {
        }
    };

    @Before
    public void setUp() throws Exception {
        // startOnce returns the port of the server already running in this JVM, or starts one, so
        // every test targets the same instance.
        RemoteInstance.setRemoteUrl("http://127.0.0.1:" + startOnce() + "/mtd.opx");
    }

    private RpcTaskManager manager(int mode) {
        // Every manager gets the recording host, and progress is enabled so show and hide appear
        // in events.
        return RpcTaskManager.getInstance(mode).setRpcTaskInterface(host).enableProgress(true);
    }

    /** AccountService.queryByUserId of user 2 (balance 0); its callback records "name balance" or "name failed key". */
    private RpcInvokeOperation<Account> balance(final String name) {
        // The operation carries user id 2L. A failure is recorded with its key, so a test can tell
        // success from failure by the text.
        return new RpcInvokeOperation<Account>().setService(AccountService.class)
                .setMethod("queryByUserId").setParams(2L)
                .setCallback(new UICallBack<Account>() {
                    @Override
                    public void onTaskSucceed(Account result) {
                        events.add(name + " " + result.getBalance());
                    }

                    @Override
                    public void onTaskFailure(String key, String msg) {
                        events.add(name + " failed " + key);
                    }
                });
    }

    /** Waits for count events, then a little longer for any that should not come. */
    private void awaitEvents(final int count) throws Exception {
        await(() -> events.size() >= count);
        // After the expected count arrives, the sleep and the extra idle let any late event land,
        // so exact-list asserts catch unwanted extras.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void blockModeIgnoresOperationsAddedWhileOneRuns() throws Exception {
        RpcTaskManager m = manager(RpcTaskManager.MODE_SINGLE_TASK_BLOCK);
        m.addOperation(balance("A")).execute();
        m.addOperation(balance("B")).execute();
        // Still running right after execute, because A's answer has not come back yet.
        assertTrue(m.hasTaskRunning());
        awaitEvents(3);
        // B never ran: one show/hide pair and only A's result.
        assertEquals(Arrays.asList("show", "hide", "A 0"), events);
        assertTrue(!m.hasTaskRunning());
    }

    @Test
    public void interruptModeCancelsTheRunningOperation() throws Exception {
        RpcTaskManager m = manager(RpcTaskManager.MODE_SINGLE_TASK_INTERRUPT);
        m.addOperation(balance("A")).execute();
        m.addOperation(balance("B")).execute();
        // B's result arrives, A's never does, and the progress is hidden once, so A was cancelled
        // when B was added.
        awaitEvents(4);
        assertTrue(events.contains("B 0"));
        assertTrue(!events.contains("A 0"));
        assertEquals(1, Collections.frequency(events, "hide"));
    }

    @Test
    public void endModeRunsTheLatestWaitingOperationAfterTheRunningOne() throws Exception {
        RpcTaskManager m = manager(RpcTaskManager.MODE_SINGLE_TASK_END);
        m.addOperation(balance("A")).execute();
        m.addOperation(balance("B")).execute();
        m.addOperation(balance("C")).execute();
        awaitEvents(6);
        // B, added while A ran, is replaced by C as the waiting operation. After A, only C runs.
        assertEquals(Arrays.asList("show", "hide", "A 0", "show", "hide", "C 0"), events);
    }

    @Test
    public void multiModeRunsOperationsTogether() throws Exception {
        RpcTaskManager m = manager(RpcTaskManager.MODE_MULTI_TASK);
        m.addOperation(balance("A")).execute();
        m.addOperation(balance("B")).execute();
        awaitEvents(4);
        // Both operations share one progress: a single show and a single hide.
        assertEquals(1, Collections.frequency(events, "show"));
        assertEquals(1, Collections.frequency(events, "hide"));
        assertTrue(events.contains("A 0") && events.contains("B 0"));
        // With one show, index 2 being hide means the order is show, first result, hide, second
        // result. The progress stays up until the second operation ends.
        assertEquals("hide", events.get(2));
    }

    @Test
    public void queueModeRunsOperationsOneAfterAnother() throws Exception {
        RpcTaskManager m = manager(RpcTaskManager.MODE_MULTI_TASK_QUEUE);
        m.addOperation(balance("A")).execute();
        m.addOperation(balance("B")).execute();
        m.addOperation(balance("C")).execute();
        awaitEvents(9);
        // Each queued operation gets its own show/hide pair, in the order added.
        assertEquals(Arrays.asList("show", "hide", "A 0", "show", "hide", "B 0", "show", "hide", "C 0"),
                events);
    }

    @Test
    public void failureAnswerReachesCallbackAndHostWithItsCode() throws Exception {
        final String[] failure = new String[2];
        // The server answers this phone number with GRIPAY_USER_NOT_EXIST.
        manager(RpcTaskManager.MODE_MULTI_TASK).addOperation(new RpcInvokeOperation<GripayUser>()
                .setService(GripayService.class).setMethod("queryGripayUser").setParams("13900000000")
                .setCallback(new UICallBack<GripayUser>() {
                    @Override
                    public void onTaskSucceed(GripayUser result) {
                        events.add("succeeded");
                    }

                    @Override
                    public void onTaskFailure(String key, String msg) {
                        failure[0] = key;
                        failure[1] = msg;
                        events.add("failed");
                    }
                })).execute();
        awaitEvents(4);
        // The host's showRpcMsg gets the code before the callback's onTaskFailure runs.
        assertEquals(Arrays.asList("show", "hide", "msg GRIPAY_USER_NOT_EXIST", "failed"), events);
        assertEquals("GRIPAY_USER_NOT_EXIST", failure[0]);
        // The server's message reaches the callback alongside its key.
        assertEquals("抱歉,该手机号未开通掌钱账户", failure[1]);
    }

    @Test
    public void progressHiddenInTheSamePassLeavesNoDialog() throws Exception {
        RpcActivity activity = LibSession.host(new Fragment());
        // Show and hide run before the looper gets a chance to run. After idle, no progress may
        // remain from the show.
        activity.showProgress("", "加载中", false);
        activity.hideProgress();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!activity.isShowProgress());
    }
}
