// Part of the stand-in for the NetEase NIM SDK (not served from Maven Central): the local inbox that
// every service of NIMClient works on, in memory, for as long as the process lives. It holds one
// message store and one recent-contacts list per account, and a user directory. A one-to-one
// message sent by the logged-in account goes into its own store and into the store of the account it
// is sent to, so that account finds it once it logs in here. Messages from accounts that never log
// in here come in through deliver, as a server would push them; profiles come in through putUser and
// from the app's server, which registers its users and customers with the IM service: at login the
// profiles it holds are synced, and fetchUserInfo asks it for an account not known here (GET
// im/uinfos on the host the setting loop.server names, as the app's base URLs; with no setting
// nothing is asked). A profile already known here is kept.
// Observers and request callbacks are called on the main thread, as the real SDK does.
package com.netease.nimlib.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One process-wide instance serves as every NIMClient service at once. The inbox state (account,
 * stores, profiles, pending notifications) is read and changed only while holding the instance's
 * own lock. Each method changes that state under the lock and copies what it needs. Only after
 * releasing the lock does it hand observer calls and request callbacks to the main looper, so no
 * observer runs inside the lock. Profile requests to the app's server run on daemon threads and
 * capture the generation counter when they start. Their answers are kept only if that counter is
 * unchanged, so a reset in between discards them.
 */
public final class LocalInbox implements AuthService, AuthServiceObserver, MsgService, MsgServiceObserve,
        UserService, UserServiceObserve {

    private static final String CHANNEL_ID = "im_messages";
    private static final int FOLDED_NOTIFICATION_ID = 0x494d;

    private static final LocalInbox INSTANCE = new LocalInbox();

    private Context context;
    private SDKOptions options;
    private StatusBarNotificationConfig notificationConfig;
    private NimStrings strings = new NimStrings();

    private String account;
    private StatusCode status = StatusCode.UNLOGIN;
    private String chattingAccount;
    private SessionTypeEnum chattingType;
    /** Counts resets: an answer of the server that comes after one is dropped. */
    private int generation;

    private final Map<String, Box> boxes = new HashMap<>();
    private final Map<String, NimUserInfo> users = new LinkedHashMap<>();
    /** Messages shown in status bar notifications and not yet read, by notification id. */
    private final Map<Integer, ArrayList<IMMessage>> notified = new HashMap<>();

    private final List<Observer<StatusCode>> statusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<LoginSyncStatus>> syncObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<RecentContact>>> recentObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<IMMessage>> msgStatusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<NimUserInfo>>> userObservers = new CopyOnWriteArrayList<>();

    private LocalInbox() {
    }

    static LocalInbox get() {
        return INSTANCE;
    }

    // ---------------------------------------------------------------- stand-in entry points

    /** The logged-in account, or null. */
    public static String getAccount() {
        synchronized (INSTANCE) {
            return INSTANCE.account;
        }
    }

    /**
     * A message from fromAccount arrives for the logged-in account, as a server would push it. Build
     * it with MessageBuilder (its session id is replaced by fromAccount for a one-to-one message).
     * The receive-message and recent-contact observers are told, and a status bar notification is
     * shown unless that conversation is on screen. Returns false when nobody is logged in.
     */
    public static boolean deliver(String fromAccount, IMMessage message) {
        return INSTANCE.receive(fromAccount, message);
    }

    /**
     * Adds or replaces the profile of an account in the user directory and tells the user-info
     * observers. extension is free text (the app reads JSON from it).
     */
    public static void putUser(String account, String name, String avatar, String mobile, String extension) {
        NimUserInfo user = new LocalUser(account, name, avatar, mobile, extension);
        synchronized (INSTANCE) {
            INSTANCE.users.put(account, user);
        }
        INSTANCE.post(INSTANCE.userObservers, Collections.singletonList(user));
    }

    /** Forgets every account, message, profile and observer (a fresh process, for tests). */
    public static void reset() {
        synchronized (INSTANCE) {
            INSTANCE.context = null;
            INSTANCE.options = null;
            INSTANCE.notificationConfig = null;
            INSTANCE.strings = new NimStrings();
            INSTANCE.account = null;
            INSTANCE.status = StatusCode.UNLOGIN;
            INSTANCE.chattingAccount = null;
            INSTANCE.chattingType = null;
            INSTANCE.generation++;
            INSTANCE.boxes.clear();
            INSTANCE.users.clear();
            INSTANCE.notified.clear();
        }
        INSTANCE.statusObservers.clear();
        INSTANCE.syncObservers.clear();
        INSTANCE.receiveObservers.clear();
        INSTANCE.recentObservers.clear();
        INSTANCE.msgStatusObservers.clear();
        INSTANCE.userObservers.clear();
    }

    // ---------------------------------------------------------------- NIMClient

    void init(Context context, LoginInfo info, SDKOptions options) {
        synchronized (this) {
            Context app = context.getApplicationContext();
            this.context = app != null ? app : context;
            this.options = options;
            this.notificationConfig = options != null ? options.statusBarNotificationConfig : null;
        }
        if (info != null && !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken())) {
            login(info);
        }
    }

    synchronized void setStrings(NimStrings strings) {
        if (strings != null) {
            this.strings = strings;
        }
    }

    synchronized void setNotificationConfig(StatusBarNotificationConfig config) {
        this.notificationConfig = config;
    }

    synchronized StatusCode getStatus() {
        return status;
    }

    // ---------------------------------------------------------------- AuthService

    @Override
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            synchronized (this) {
                account = null;
                chattingAccount = null;
            }
            setStatus(StatusCode.PWD_ERROR);
            return new Result<>(false, null, ResponseCode.RES_EPASSWORD);
        }
        // Any non-empty account and token are accepted without asking a server, and the status
        // reaches LOGINED before login returns. The real SDK sends the token to its server for
        // verification and reports the outcome asynchronously.
        setStatus(StatusCode.LOGINING);
        synchronized (this) {
            account = info.getAccount();
            chattingAccount = null;
            box(account);
        }
        setStatus(StatusCode.LOGINED);
        post(syncObservers, LoginSyncStatus.BEGIN_SYNC);
        final int gen = generationNow();
        background(new Runnable() {
            @Override
            public void run() {
                if (keepProfiles(askServer(null), gen) != null) {
                    post(syncObservers, LoginSyncStatus.SYNC_COMPLETED);
                }
            }
        });
        return new Result<>(true, info, 0);
    }

    @Override
    public void logout() {
        synchronized (this) {
            if (account == null) {
                return;
            }
            account = null;
            chattingAccount = null;
        }
        setStatus(StatusCode.UNLOGIN);
    }

    private void setStatus(StatusCode code) {
        synchronized (this) {
            status = code;
        }
        post(statusObservers, code);
    }

    // ---------------------------------------------------------------- AuthServiceObserver

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        observe(statusObservers, observer, register);
    }

    @Override
    public void observeLoginSyncDataStatus(Observer<LoginSyncStatus> observer, boolean register) {
        observe(syncObservers, observer, register);
    }

    // ---------------------------------------------------------------- MsgService

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        RecentContact mine;
        synchronized (this) {
            if (account == null) {
                message.setStatus(MsgStatusEnum.fail);
                mine = null;
            } else {
                String me = account;
                message.setFromAccount(me);
                message.setDirect(MsgDirectionEnum.Out);
                if (message.getTime() == 0) {
                    message.setTime(System.currentTimeMillis());
                }
                markTransferred(message);
                // The message is marked success at once, with no sending state in between. The
                // real SDK reports it as sending until its server acknowledges it.
                message.setStatus(MsgStatusEnum.success);
                Box box = box(me);
                store(box, message);
                mine = updateRecent(box, message, message.getSessionId(), 0);

                String to = message.getSessionId();
                if (message.getSessionType() == SessionTypeEnum.P2P && !TextUtils.isEmpty(to) && !to.equals(me)) {
                    IMMessage copy = copy(message, me, MsgDirectionEnum.In);
                    copy.setStatus(receivedStatus(copy));
                    Box theirs = box(to);
                    store(theirs, copy);
                    updateRecent(theirs, copy, me, 1);
                }
            }
        }
        post(msgStatusObservers, message);
        if (mine == null) {
            return new Result<>(false, null, ResponseCode.RES_UNLOGIN);
        }
        post(recentObservers, Collections.singletonList(mine));
        return new Result<>(true, null, 0);
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time) {
        RecentContact recent;
        synchronized (this) {
            if (account == null) {
                return new Result<>(false, null, ResponseCode.RES_UNLOGIN);
            }
            message.setTime(time);
            if (TextUtils.isEmpty(message.getFromAccount())) {
                message.setFromAccount(account);
            }
            message.setDirect(account.equals(message.getFromAccount()) ? MsgDirectionEnum.Out : MsgDirectionEnum.In);
            markTransferred(message);
            message.setStatus(MsgStatusEnum.success);
            Box box = box(account);
            store(box, message);
            recent = updateRecent(box, message, message.getSessionId(), 0);
        }
        if (notify) {
            post(receiveObservers, Collections.singletonList(message));
        }
        post(recentObservers, Collections.singletonList(recent));
        return new Result<>(true, null, 0);
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        List<IMMessage> result = new ArrayList<>();
        synchronized (this) {
            if (account == null) {
                return new Result<>(false, null, ResponseCode.RES_UNLOGIN);
            }
            List<IMMessage> session = new ArrayList<>();
            int anchorIndex = -1;
            for (IMMessage m : box(account).messages) {
                if (m.getSessionType() == anchor.getSessionType() && TextUtils.equals(m.getSessionId(), anchor.getSessionId())) {
                    if (m.isTheSame(anchor)) {
                        anchorIndex = session.size();
                    }
                    session.add(m);
                }
            }
            if (direction == QueryDirectionEnum.QUERY_OLD) {
                int end = anchorIndex;
                if (end < 0) {
                    end = 0;
                    while (end < session.size() && session.get(end).getTime() <= anchor.getTime()) {
                        end++;
                    }
                }
                result.addAll(session.subList(Math.max(0, end - limit), end));
            } else {
                int start = anchorIndex + 1;
                if (anchorIndex < 0) {
                    start = 0;
                    while (start < session.size() && session.get(start).getTime() < anchor.getTime()) {
                        start++;
                    }
                }
                result.addAll(session.subList(start, Math.min(session.size(), start + limit)));
            }
        }
        if (!asc) {
            Collections.reverse(result);
        }
        return new Result<>(true, result, 0);
    }

    @Override
    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> result = new ArrayList<>();
        synchronized (this) {
            if (account == null || uuids == null) {
                return result;
            }
            List<IMMessage> messages = box(account).messages;
            for (String uuid : uuids) {
                for (IMMessage m : messages) {
                    if (TextUtils.equals(uuid, m.getUuid())) {
                        result.add(m);
                        break;
                    }
                }
            }
        }
        return result;
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        synchronized (this) {
            if (account == null) {
                return new Result<>(false, null, ResponseCode.RES_UNLOGIN);
            }
        }
        return new Result<>(true, queryRecentContactsBlock(), 0);
    }

    @Override
    public synchronized List<RecentContact> queryRecentContactsBlock() {
        List<RecentContact> result = new ArrayList<>();
        if (account == null) {
            return result;
        }
        result.addAll(box(account).recents.values());
        Collections.sort(result, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return result;
    }

    @Override
    public void clearUnreadCount(String contactId, SessionTypeEnum sessionType) {
        RecentContact cleared = null;
        synchronized (this) {
            if (account == null || contactId == null) {
                return;
            }
            Box box = box(account);
            String key = key(contactId, sessionType);
            Recent recent = box.recents.get(key);
            if (recent != null && recent.unreadCount > 0) {
                cleared = recent.withUnread(0);
                box.recents.put(key, (Recent) cleared);
            }
            forgetNotified(contactId, sessionType);
        }
        if (cleared != null) {
            post(recentObservers, Collections.singletonList(cleared));
        }
    }

    @Override
    public void setChattingAccount(String contactId, SessionTypeEnum sessionType) {
        synchronized (this) {
            chattingAccount = contactId;
            chattingType = sessionType;
        }
        if (contactId != null) {
            clearUnreadCount(contactId, sessionType);
        }
    }

    // ---------------------------------------------------------------- MsgServiceObserve

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        observe(receiveObservers, observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        observe(recentObservers, observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        observe(msgStatusObservers, observer, register);
    }

    // ---------------------------------------------------------------- UserService

    @Override
    public synchronized NimUserInfo getUserInfo(String account) {
        return account == null ? null : users.get(account);
    }

    @Override
    public synchronized List<NimUserInfo> getAllUserInfo() {
        return new ArrayList<>(users.values());
    }

    @Override
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(final List<String> accounts) {
        final List<String> unknown = new ArrayList<>();
        synchronized (this) {
            if (accounts != null) {
                for (String a : accounts) {
                    if (a != null && !users.containsKey(a)) {
                        unknown.add(a);
                    }
                }
            }
        }
        if (unknown.isEmpty()) {
            return new Result<>(true, known(accounts), 0);
        }
        final Later<List<NimUserInfo>> later = new Later<>();
        final int gen = generationNow();
        background(new Runnable() {
            @Override
            public void run() {
                keepProfiles(askServer(unknown), gen);
                later.succeed(known(accounts));
            }
        });
        return later;
    }

    /** The known profiles among these accounts. */
    private synchronized List<NimUserInfo> known(List<String> accounts) {
        List<NimUserInfo> result = new ArrayList<>();
        if (accounts != null) {
            for (String a : accounts) {
                NimUserInfo user = users.get(a);
                if (user != null) {
                    result.add(user);
                }
            }
        }
        return result;
    }

    private synchronized int generationNow() {
        return generation;
    }

    /**
     * Adds the profiles not known here and tells the user-info observers of them. Null when a reset
     * came after the request (nothing is kept then).
     */
    private List<NimUserInfo> keepProfiles(List<NimUserInfo> got, int gen) {
        List<NimUserInfo> added = new ArrayList<>();
        synchronized (this) {
            if (gen != generation) {
                return null;
            }
            if (got != null) {
                for (NimUserInfo user : got) {
                    if (!users.containsKey(user.getAccount())) {
                        users.put(user.getAccount(), user);
                        added.add(user);
                    }
                }
            }
        }
        if (!added.isEmpty()) {
            post(userObservers, added);
        }
        return added;
    }

    /**
     * The profiles that the app's server registered for these accounts (all of them when accounts
     * is null), from im/uinfos on the host the setting loop.server names. Null with no setting or
     * no answer. Blocks: call it on a worker thread.
     */
    private static List<NimUserInfo> askServer(List<String> accounts) {
        String server = System.getProperty("loop.server");
        if (TextUtils.isEmpty(server)) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            String url = (server.endsWith("/") ? server : server + "/") + "im/uinfos";
            if (accounts != null) {
                url += "?accids=" + URLEncoder.encode(TextUtils.join(",", accounts), "UTF-8");
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = connection.getInputStream();
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    body.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            JSONObject answer = new JSONObject(new String(body.toByteArray(), "UTF-8"));
            JSONArray data = answer.optInt("code", -1) == 0 ? answer.optJSONArray("data") : null;
            if (data == null) {
                return null;
            }
            List<NimUserInfo> result = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject u = data.getJSONObject(i);
                result.add(new LocalUser(u.getString("accid"), u.optString("name"), u.optString("icon"),
                        u.optString("mobile"), u.optString("ex")));
            }
            return result;
        } catch (IOException | JSONException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void background(Runnable runnable) {
        Thread thread = new Thread(runnable, "nim-profiles");
        thread.setDaemon(true);
        thread.start();
    }

    // ---------------------------------------------------------------- UserServiceObserve

    @Override
    public void observeUserInfoUpdate(Observer<List<NimUserInfo>> observer, boolean register) {
        observe(userObservers, observer, register);
    }

    // ---------------------------------------------------------------- inbox

    private boolean receive(String fromAccount, IMMessage message) {
        IMMessage copy;
        RecentContact recent;
        boolean onScreen;
        synchronized (this) {
            if (account == null || TextUtils.isEmpty(fromAccount)) {
                return false;
            }
            copy = copy(message, fromAccount, MsgDirectionEnum.In);
            if (copy.getTime() == 0) {
                copy.setTime(System.currentTimeMillis());
            }
            copy.setStatus(receivedStatus(copy));
            String contactId = copy.getSessionId();
            onScreen = chattingType == copy.getSessionType() && TextUtils.equals(chattingAccount, contactId);
            Box box = box(account);
            store(box, copy);
            recent = updateRecent(box, copy, contactId, onScreen ? 0 : 1);
        }
        post(receiveObservers, Collections.singletonList(copy));
        post(recentObservers, Collections.singletonList(recent));
        if (!onScreen) {
            notifyIncoming(copy);
        }
        return true;
    }

    /**
     * The message as the other side stores it: a one-to-one message is filed under the sender.
     */
    private static IMMessage copy(IMMessage message, String from, MsgDirectionEnum direct) {
        String sessionId = message.getSessionType() == SessionTypeEnum.P2P ? from : message.getSessionId();
        IMMessage copy = new IMMessage(message.getUuid(), sessionId, message.getSessionType(), message.getMsgType());
        copy.setFromAccount(from);
        copy.setDirect(direct);
        copy.setContent(message.getContent());
        copy.setAttachment(message.getAttachment());
        copy.setTime(message.getTime());
        copy.setRemoteExtension(message.getRemoteExtension() == null ? null : new HashMap<>(message.getRemoteExtension()));
        markTransferred(copy);
        return copy;
    }

    /** A received voice message stays unread until it is played; the others are plain success. */
    private static MsgStatusEnum receivedStatus(IMMessage message) {
        return message.getMsgType() == MsgTypeEnum.audio ? MsgStatusEnum.unread : MsgStatusEnum.success;
    }

    /**
     * Nothing is uploaded: a file that only has a local path is reachable at its file:// address.
     */
    private static void markTransferred(IMMessage message) {
        if (message.getAttachment() instanceof FileAttachment) {
            FileAttachment file = (FileAttachment) message.getAttachment();
            if (TextUtils.isEmpty(file.getUrl()) && !TextUtils.isEmpty(file.getPath())) {
                file.setUrl(Uri.fromFile(new File(file.getPath())).toString());
            }
        }
        if (message.getAttachment() != null) {
            message.setAttachStatus(AttachStatusEnum.transferred);
        }
    }

    private Box box(String owner) {
        Box box = boxes.get(owner);
        if (box == null) {
            box = new Box();
            boxes.put(owner, box);
        }
        return box;
    }

    /** Keeps the store in time order; a message stored again replaces its earlier copy. */
    private static void store(Box box, IMMessage message) {
        List<IMMessage> messages = box.messages;
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).isTheSame(message)) {
                messages.remove(i);
                break;
            }
        }
        int at = messages.size();
        while (at > 0 && messages.get(at - 1).getTime() > message.getTime()) {
            at--;
        }
        messages.add(at, message);
    }

    /**
     * The conversation now shows its latest message (which need not be this one when this one was
     * stored with an older time).
     */
    private static Recent updateRecent(Box box, IMMessage message, String contactId, int unreadDelta) {
        String key = key(contactId, message.getSessionType());
        Recent old = box.recents.get(key);
        IMMessage latest = message;
        for (int i = box.messages.size() - 1; i >= 0; i--) {
            IMMessage m = box.messages.get(i);
            if (m.getSessionType() == message.getSessionType() && TextUtils.equals(m.getSessionId(), contactId)) {
                latest = m;
                break;
            }
        }
        int unread = (old == null ? 0 : old.unreadCount) + unreadDelta;
        Recent recent = new Recent(contactId, latest, unread);
        box.recents.put(key, recent);
        return recent;
    }

    private static String key(String contactId, SessionTypeEnum type) {
        return type + "/" + contactId;
    }

    // ---------------------------------------------------------------- notifications

    private void notifyIncoming(IMMessage message) {
        Context ctx;
        StatusBarNotificationConfig config;
        SDKOptions opts;
        NimStrings texts;
        ArrayList<IMMessage> pending;
        int id;
        synchronized (this) {
            ctx = context;
            config = notificationConfig;
            opts = options;
            texts = strings;
            if (ctx == null || config == null || config.notificationEntrance == null) {
                return;
            }
            id = config.notificationFolded ? FOLDED_NOTIFICATION_ID : key(message.getSessionId(), message.getSessionType()).hashCode();
            pending = notified.get(id);
            if (pending == null) {
                pending = new ArrayList<>();
                notified.put(id, pending);
            }
            pending.add(message);
            pending = new ArrayList<>(pending);
        }
        UserInfoProvider provider = opts != null ? opts.userInfoProvider : null;
        MessageNotifierCustomization customization = opts != null ? opts.messageNotifierCustomization : null;

        String nick = displayName(provider, message);
        String content = customization != null ? customization.makeNotifyContent(nick, message) : null;
        if (content == null) {
            content = defaultContent(texts, message);
        }
        if (pending.size() > 1) {
            try {
                content = String.format(texts.status_bar_multi_messages_incoming, pending.size());
            } catch (IllegalFormatException e) {
                content = texts.status_bar_multi_messages_incoming;
            }
        }
        String ticker = customization != null ? customization.makeTicker(nick, message) : null;
        if (ticker == null) {
            ticker = texts.status_bar_ticker_text;
        }
        String appName = ctx.getApplicationInfo().loadLabel(ctx.getPackageManager()).toString();

        Intent intent = new Intent(ctx, config.notificationEntrance);
        intent.putExtra(NimIntent.EXTRA_NOTIFY_CONTENT, pending);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent contentIntent = PendingIntent.getActivity(ctx, id, intent, flags);

        NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
            }
            builder = new Notification.Builder(ctx, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(ctx);
        }
        int icon = ctx.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(config.titleOnlyShowAppName ? appName : nick)
                .setContentText(content)
                .setTicker(ticker)
                .setWhen(message.getTime())
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        Bitmap avatar = provider != null ? provider.getAvatarForMessageNotifier(message.getSessionType(), message.getSessionId()) : null;
        if (avatar != null) {
            builder.setLargeIcon(avatar);
        }
        if (config.ledARGB != -1 && config.ledOnMs > 0 && config.ledOffMs > 0) {
            builder.setLights(config.ledARGB, config.ledOnMs, config.ledOffMs);
        }
        int defaults = 0;
        if (config.ring) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (config.vibrate) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        builder.setDefaults(defaults);
        manager.notify(id, builder.build());
    }

    private void forgetNotified(String contactId, SessionTypeEnum type) {
        for (List<IMMessage> list : notified.values()) {
            for (int i = list.size() - 1; i >= 0; i--) {
                IMMessage m = list.get(i);
                if (m.getSessionType() == type && TextUtils.equals(m.getSessionId(), contactId)) {
                    list.remove(i);
                }
            }
        }
    }

    private String displayName(UserInfoProvider provider, IMMessage message) {
        String from = message.getFromAccount();
        String name = null;
        if (provider != null) {
            name = provider.getDisplayNameForMessageNotifier(from, message.getSessionId(), message.getSessionType());
            if (TextUtils.isEmpty(name)) {
                UserInfo user = provider.getUserInfo(from);
                name = user != null ? user.getName() : null;
            }
        }
        if (TextUtils.isEmpty(name)) {
            NimUserInfo user = getUserInfo(from);
            name = user != null ? user.getName() : null;
        }
        return TextUtils.isEmpty(name) ? from : name;
    }

    private static String defaultContent(NimStrings texts, IMMessage message) {
        switch (message.getMsgType()) {
            case text:
                return message.getContent();
            case image:
                return texts.status_bar_image_message;
            case audio:
                return texts.status_bar_audio_message;
            case tip:
                return texts.status_bar_notification_message;
            case custom:
                return TextUtils.isEmpty(message.getContent()) ? texts.status_bar_custom_message : message.getContent();
            default:
                return texts.status_bar_unsupported_message;
        }
    }

    // ---------------------------------------------------------------- plumbing

    private static <T> void observe(List<Observer<T>> list, Observer<T> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else {
            list.remove(observer);
        }
    }

    /**
     * Calls each observer on the main thread; one removed before its turn comes is skipped.
     */
    private <T> void post(final List<Observer<T>> list, final T value) {
        for (final Observer<T> observer : list) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (list.contains(observer)) {
                        observer.onEvent(value);
                    }
                }
            });
        }
    }

    private static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static final class Box {
        final List<IMMessage> messages = new ArrayList<>();
        final Map<String, Recent> recents = new LinkedHashMap<>();
    }

    /** A conversation as its latest message left it; replaced, never changed. */
    private static final class Recent implements RecentContact {
        final String contactId;
        final IMMessage latest;
        final int unreadCount;

        Recent(String contactId, IMMessage latest, int unreadCount) {
            this.contactId = contactId;
            this.latest = latest;
            this.unreadCount = unreadCount;
        }

        Recent withUnread(int unread) {
            return new Recent(contactId, latest, unread);
        }

        @Override
        public String getContactId() {
            return contactId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return latest.getSessionType();
        }

        @Override
        public String getFromAccount() {
            return latest.getFromAccount();
        }

        @Override
        public String getRecentMessageId() {
            return latest.getUuid();
        }

        @Override
        public MsgTypeEnum getMsgType() {
            return latest.getMsgType();
        }

        @Override
        public MsgStatusEnum getMsgStatus() {
            return latest.getStatus();
        }

        @Override
        public String getContent() {
            return latest.getContent();
        }

        @Override
        public long getTime() {
            return latest.getTime();
        }

        @Override
        public int getUnreadCount() {
            return unreadCount;
        }
    }

    private static final class LocalUser implements NimUserInfo {
        private final String account;
        private final String name;
        private final String avatar;
        private final String mobile;
        private final String extension;

        LocalUser(String account, String name, String avatar, String mobile, String extension) {
            this.account = account;
            this.name = name;
            this.avatar = avatar;
            this.mobile = mobile;
            this.extension = extension;
        }

        @Override
        public String getAccount() {
            return account;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getAvatar() {
            return avatar;
        }

        @Override
        public String getMobile() {
            return mobile;
        }

        @Override
        public String getExtension() {
            return extension;
        }
    }

    /** The success of a request still running; the callback gets it on the main thread once both are there. */
    private static final class Later<T> implements InvocationFuture<T> {
        private RequestCallback<T> callback;
        private boolean done;
        private T value;

        synchronized void succeed(T value) {
            this.value = value;
            done = true;
            deliver();
        }

        @Override
        public synchronized void setCallback(RequestCallback<T> callback) {
            this.callback = callback;
            deliver();
        }

        private void deliver() {
            if (done && callback != null) {
                new Result<>(true, value, 0).setCallback(callback);
                callback = null;
            }
        }
    }

    /** The outcome of a request, already known; the callback gets it on the main thread. */
    private static final class Result<T> implements InvocationFuture<T> {
        private final boolean success;
        private final T value;
        private final int code;

        Result(boolean success, T value, int code) {
            this.success = success;
            this.value = value;
            this.code = code;
        }

        @Override
        public void setCallback(final RequestCallback<T> callback) {
            if (callback == null) {
                return;
            }
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        callback.onSuccess(value);
                    } else {
                        callback.onFailed(code);
                    }
                }
            });
        }
    }
}
