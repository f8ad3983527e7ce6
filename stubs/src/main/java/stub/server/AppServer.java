// Stand-in for the app's server, which can't be had here: a small HTTP server that keeps its state
// in memory (devices, sessions, channels, posts with their replies, statistics uploads) and answers each endpoint that
// the app calls, at the path of its R.string *_url (see src/main/res/values/strings.xml).
// A request whose s_id names no live session is refused with {ret:false, msg:"session_error"}.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class AppServer {

    public static class Device {
        public String udid;
        public String safeMd5;
        public Map<String, String> info;
    }

    public static class User {
        public String uid;
        public String phone;
        public String password;
        public String name;
        public int level = 1;
        public int exp = 0;
        public int points = 0;
        /** Money in the wallet (yuan). */
        public double balance = 0;
        public String withdrawPhone;
        public String alipayName, alipayAccount;
        public final List<Withdrawal> withdrawals = new ArrayList<Withdrawal>();
        /** What changed the points and the balance, and the orders paid through Alipay: {currency id or "alipay", name, amount, time}. */
        public final List<String[]> walletDetails = new ArrayList<String[]>();
        /** Who visited the user's page, and when (seconds), the last last. */
        public final Map<String, Long> visitors = new LinkedHashMap<String, Long>();
        /** Muted until then (seconds); 0: not muted; -1: for good. */
        public long mutedUntil;
        public String imgId = "0";
        /** -1: no manager; -2: manager of every channel. */
        public int pm = -1;
        /** The followed channels as the app last uploaded them (JSON), and that list's version. */
        public String followList = "";
        public int followVer = 0;
    }

    public static class Channel {
        public String id;
        public String title;
        public String desc;
        public String imgId = "0";
        /** What the channel holds, as the create form sends it: 1, 2 pictures, 4 voice. */
        public int kStatus = 1;
        /** The class that the featured channels list it under. */
        public String className = "推荐";
        public final Set<String> followers = new HashSet<String>();
        /** Users who manage this channel (besides those who manage every one). */
        public final Set<String> admins = new HashSet<String>();
        /** Where its maker placed it. */
        public String addr = "";
        public double lat, lng;
    }

    /** A tile of the discover grid: "ys" opens a list of the app by id, "cs" a web page. */
    public static class Tile {
        public String id, name, title, type, url = "", imgId = "0";
    }

    public static class Post {
        public String id;
        public String uid;
        public String userName;
        public String channelId;
        public String subject;
        public String content;
        public List<String> imgIds = new ArrayList<String>();
        public int flag;
        public long createTime;
        public final Set<String> praisedBy = new HashSet<String>();
        /** Who read the post, and when (seconds), the last last. */
        public final Map<String, Long> visitors = new LinkedHashMap<String, Long>();
        /** When each of praisedBy liked the post (seconds). */
        public final Map<String, Long> praisedAt = new HashMap<String, Long>();
        public final Set<String> collectedBy = new HashSet<String>();
        public final Set<String> reportedBy = new HashSet<String>();
        public String address = "";
        public double lat, lng;
        public String audioId;
        public long audioLen;
        public int top;
        public boolean recommended;
        public final List<Reply> replies = new ArrayList<Reply>();
    }

    /** A reply ("floor") of a post, with its sub-replies. */
    public static class Reply {
        public String id;
        public String uid;
        public String userName;
        public String content;
        public int layer;
        public long createTime;
        public String audioId;
        public long audioLen;
        public final Set<String> praisedBy = new HashSet<String>();
        /** Reporter's uid: the reason given. */
        public final Map<String, String> reports = new HashMap<String, String>();
        public final List<SubReply> subs = new ArrayList<SubReply>();
    }

    public static class SubReply {
        public String id;
        public String uid;
        public String userName;
        public String content;
        public long createTime;
    }

    /** A chat of a user's with another user, as the user's message list shows it. */
    public static class Chat {
        public String uid;
        public String name;
        public String msg;
        public int unread;
    }

    /** A withdrawal from the balance, with its steps (applied, then paid out). */
    public static class Withdrawal {
        public String id;
        public double money;
        public long time;
        /** As the app reads it: 0 arrived, 1 in progress, 2 failed. */
        public String status = "1";
    }

    /** A message of the user's wallet. */
    public static class WalletTip {
        public String id;
        public String title;
        public String content;
        public long time;
    }

    static final int SHARE_EXP = 5;
    static final int SHARE_POINTS = 1;

    /** Bit of Post.flag: the post is shown in the home carousel. */
    public static final int FLAG_TOP = 1;

    private final HttpServer server;
    private final Map<String, Device> devicesByKey = new HashMap<String, Device>();
    private final Map<String, Device> devicesByUdid = new HashMap<String, Device>();
    private final Map<String, String> sessions = new HashMap<String, String>();
    private final Map<String, User> usersByPhone = new HashMap<String, User>();
    private final Map<String, User> usersByUid = new HashMap<String, User>();
    private final Map<String, Channel> channels = new LinkedHashMap<String, Channel>();
    /** The discover grid's tiles, in order. */
    public final List<Tile> tiles = new ArrayList<Tile>();
    private final Map<String, Post> posts = new LinkedHashMap<String, Post>();
    /** Pictures by id: {width, height}. */
    private final Map<String, int[]> images = new HashMap<String, int[]>();
    /** The bytes of uploaded pictures, by id. */
    private final Map<String, String> uploads = new HashMap<String, String>();
    /** Who uploaded each picture, and when: {uid, seconds}. */
    private final Map<String, String[]> uploaders = new LinkedHashMap<String, String[]>();
    /** Voice clips by id: {owner's uid, length in ms, seconds}. */
    private final Map<String, String[]> audios = new LinkedHashMap<String, String[]>();
    /** The bytes of uploaded voice clips, by id (one char a byte). */
    private final Map<String, String> audioBytes = new HashMap<String, String>();
    /** The last SMS code sent to each phone. */
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Map<String, List<Chat>> chats = new HashMap<String, List<Chat>>();
    private final Map<String, List<WalletTip>> walletTips = new HashMap<String, List<WalletTip>>();
    private final List<JsonObject> statsUploads = new ArrayList<JsonObject>();
    private final List<String> requestLog = new ArrayList<String>();
    /** Answers that tests put in place of the next one at a path: {status, body}. */
    private final Map<String, String[]> nextAnswers = new HashMap<String, String[]>();
    private long nextId = 10001;

    private AppServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        addTile("1", "热门", "30天内最热的帖子", "ys", "");
        addTile("3", "频道广场", "所有的频道", "ys", "");
        addTile("web", "社区主页", "频道和新帖", "cs", getBaseUrl() + "/super_link_home");
    }

    public synchronized Tile addTile(String id, String name, String title, String type, String url) {
        Tile t = new Tile();
        t.id = id;
        t.name = name;
        t.title = title;
        t.type = type;
        t.url = url;
        tiles.add(t);
        return t;
    }

    /** Starts on that port (0: a free one). */
    public static AppServer start(int port) throws IOException {
        return new AppServer(port);
    }

    public void stop() {
        server.stop(0);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    // ------------------------------------------------------------- entry points for tests and runs

    public synchronized Channel addChannel(String title, String desc) {
        Channel c = new Channel();
        c.id = newId();
        c.title = title;
        c.desc = desc;
        channels.put(c.id, c);
        return c;
    }

    public synchronized List<Channel> channels() {
        return new ArrayList<Channel>(channels.values());
    }

    public synchronized Post addPost(Channel channel, String userName, String subject, String content, String... imgIds) {
        Post p = new Post();
        p.id = newId();
        p.uid = newId();
        p.userName = userName;
        p.channelId = channel.id;
        p.subject = subject;
        p.content = content;
        Collections.addAll(p.imgIds, imgIds);
        p.createTime = System.currentTimeMillis() / 1000 + posts.size();
        posts.put(p.id, p);
        return p;
    }

    public synchronized Reply addReply(Post post, String uid, String userName, String content) {
        Reply r = new Reply();
        r.id = newId();
        r.uid = uid;
        r.userName = userName;
        r.content = content;
        r.layer = post.replies.isEmpty() ? 1 : post.replies.get(post.replies.size() - 1).layer + 1;
        r.createTime = System.currentTimeMillis() / 1000;
        post.replies.add(r);
        return r;
    }

    public synchronized SubReply addSubReply(Reply reply, String uid, String userName, String content) {
        SubReply sub = new SubReply();
        sub.id = newId();
        sub.uid = uid;
        sub.userName = userName;
        sub.content = content;
        sub.createTime = System.currentTimeMillis() / 1000;
        reply.subs.add(sub);
        return sub;
    }

    /** A chat in the user's message list, newest first. */
    public synchronized Chat addChat(User user, User other, String msg, int unread) {
        Chat chat = new Chat();
        chat.uid = other.uid;
        chat.name = other.name;
        chat.msg = msg;
        chat.unread = unread;
        if (!chats.containsKey(user.uid)) chats.put(user.uid, new ArrayList<Chat>());
        chats.get(user.uid).add(0, chat);
        return chat;
    }

    public synchronized WalletTip addWalletTip(User user, String title, String content) {
        WalletTip tip = new WalletTip();
        tip.id = newId();
        tip.title = title;
        tip.content = content;
        tip.time = System.currentTimeMillis() / 1000;
        if (!walletTips.containsKey(user.uid)) walletTips.put(user.uid, new ArrayList<WalletTip>());
        walletTips.get(user.uid).add(0, tip);
        return tip;
    }

    public synchronized List<WalletTip> walletTips(User user) {
        return walletTips.containsKey(user.uid) ? new ArrayList<WalletTip>(walletTips.get(user.uid)) : new ArrayList<WalletTip>();
    }

    /** The SMS code last sent to that phone (no SMS is sent here). */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized User user(String phone) {
        return usersByPhone.get(phone);
    }

    public synchronized List<Post> posts() {
        return new ArrayList<Post>(posts.values());
    }

    public synchronized Post post(String id) {
        return posts.get(id);
    }

    /** A picture of that size; a post names it by the id given back. */
    public synchronized String addImage(int width, int height) {
        String id = newId();
        images.put(id, new int[]{width, height});
        return id;
    }

    /** A user who can log in with that phone and password; the user has a udid of its own. */
    public synchronized User addUser(String phone, String password, String name) {
        User u = new User();
        Device d = new Device();
        d.udid = u.uid = newId();
        d.safeMd5 = md5(d.udid + UUID.randomUUID());
        d.info = new HashMap<String, String>();
        devicesByUdid.put(d.udid, d);
        u.phone = phone;
        u.password = password;
        u.name = name;
        usersByPhone.put(phone, u);
        usersByUid.put(u.uid, u);
        return u;
    }

    /** Ends every session, as their time running out would. */
    public synchronized void expireSessions() {
        sessions.clear();
    }

    public synchronized Device device(String udid) {
        return devicesByUdid.get(udid);
    }

    public synchronized boolean isSessionOf(String sessionId, String udid) {
        return udid != null && udid.equals(sessions.get(sessionId));
    }

    public synchronized List<JsonObject> statsUploads() {
        return new ArrayList<JsonObject>(statsUploads);
    }

    /** The next request to that path gets this status and body in place of its answer (an empty or broken body, a server error). */
    public synchronized void answerNext(String path, int status, String body) {
        nextAnswers.put(path, new String[]{String.valueOf(status), body});
    }

    /** The paths asked for, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<String>(requestLog);
    }

    // ------------------------------------------------------------------------------ the endpoints

    private synchronized JsonObject answer(String path, Map<String, String> p) {
        requestLog.add(path);
        if (path.equals("/phone_user_udid")) return registerDevice(p);
        if (path.equals("/get_sessionid")) return newSession(p);
        if (path.equals("/1/app/info")) return storeStats(p);
        String sid = p.get("s_id");
        if (sid != null && sid.length() > 0 && !sid.equals("null") && !sessions.containsKey(sid)) {
            return fail("session_error");
        }
        String udid = sid == null ? null : sessions.get(sid);
        if (path.equals("/xn_tab_recommend")) return recommendedPosts(p, udid);
        if (path.equals("/huashuo_main_tj_post")) return carousel();
        if (path.equals("/user_login")) return login(p);
        if (path.equals("/get_user_info")) return visitUser(p);
        if (path.equals("/user_topics")) return userTopics(p, udid);
        if (path.equals("/user_visitors")) return visitors(p);
        if (path.equals("/bbs_acts")) return collections(p);
        if (path.equals("/comm_up_img")) return uploadImage(p, udid);
        if (path.equals("/comm_up_audio")) return uploadAudio(p);
        if (path.equals("/user_audios")) return userAudios(p);
        if (path.equals("/user_imgs")) return userImages(p);
        if (path.equals("/bbs_post_reply")) return replyToPost(p, udid);
        if (path.equals("/bbs_sub_reply")) return replyToReply(p, udid);
        if (path.equals("/new_post") || path.equals("/edit_post")) return writePost(p, udid, path.equals("/new_post"));
        if (path.equals("/user_save_tx_imgid")) return saveAvatar(p, udid);
        if (path.equals("/user_gag")) return gag(p, udid);
        if (path.equals("/img_bbs_posts")) return picturePosts(p, udid);
        if (path.equals("/pindao_init_tj")) return recommendedChannels();
        if (path.equals("/pindao_get_user_list")) return followList(p);
        if (path.equals("/pindao_save_user_pindaolist")) return saveFollowList(p, udid);
        if (path.equals("/xn_update_follow_list")) return followedChannelNews(p);
        if (path.equals("/share_post_exp")) return sharePostExp(udid);
        if (path.equals("/bbs_post_detail")) return postDetail(p, udid);
        if (path.equals("/bbs_praise_status")) return praiseStatus(p, udid);
        if (path.equals("/bbs_praise_add") || path.equals("/bbs_praise_del")) return praise(p, udid, path.endsWith("add"));
        if (path.equals("/bbs_act_add") || path.equals("/bbs_act_del")) return act(p, udid, path.endsWith("add"));
        if (path.equals("/del_post")) return deletePost(p, udid);
        if (path.equals("/del_reply")) return deleteReply(p, udid);
        if (path.equals("/del_sub_reply")) return deleteSubReply(p, udid);
        if (path.equals("/post_set_flag") || path.equals("/post_clear_flag")) return postFlag(p, udid, path.equals("/post_set_flag"));
        if (path.equals("/post_top_sort")) return topSort(p, udid);
        if (path.equals("/post_recommend")) return recommend(p, udid);
        if (path.equals("/share_post_url")) return shareUrl(p);
        if (path.equals("/bbs_kind_main")) return channelMain(p);
        if (path.equals("/new_bbs_posts")) return channelPosts(p, udid);
        if (path.equals("/new_img_bbs_posts")) return picturePosts(p, udid);
        if (path.equals("/update_pindao")) return updateChannel(p, udid);
        if (path.equals("/sns_user_msgs")) return userChats(p);
        if (path.equals("/xn_user_reply_aware")) return repliesToUser(p);
        if (path.equals("/xn_user_praise_aware")) return likesOfUser(p);
        if (path.equals("/check_mobile")) return checkMobile(p);
        if (path.equals("/send_sms_code")) return sendSmsCode(p);
        if (path.equals("/user_register")) return register(p);
        if (path.equals("/user_change_phone")) return changePhone(p, udid);
        if (path.startsWith("/wallet_")) return wallet(path, p, usersByUid.get(udid));
        if (path.equals("/bbs_class_api")) return "class_list".equals(p.get("op")) ? channelClasses() : channelsOfClass(p);
        if (path.equals("/bbs_kinds_new2") || path.equals("/bbs_kinds_nearby2")) return allChannels(p);
        if (path.equals("/create_huashuo_pd")) return createChannel(p, udid);
        if (path.equals("/xn_kinds_search")) return searchChannels(p);
        if (path.equals("/xn_posts_search")) return searchPosts(p);
        if (path.equals("/xn_discover")) return discover();
        if (path.equals("/hot_posts2")) return hotPosts(p, udid);
        if (path.equals("/xn_featured_channel")) return "class_list".equals(p.get("op")) ? channelClasses() : channelsOfClass(p);
        return null;
    }

    private JsonObject login(Map<String, String> p) {
        User u = usersByPhone.get(p.get("phone"));
        if (u == null || !u.password.equals(p.get("password"))) return fail("手机号或密码不对");
        Device d = devicesByUdid.get(u.uid);
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, u.uid);
        JsonObject o = userInfo(u);
        o.addProperty("uid", u.uid);
        o.addProperty("safe_md5", d.safeMd5);
        o.addProperty("session_id", sid);
        return o;
    }

    private JsonObject userInfo(User u) {
        if (u == null) return fail("没有这个用户");
        JsonObject o = ok();
        o.addProperty("name", u.name);
        o.addProperty("phone", u.phone);
        o.addProperty("img_id", u.imgId);
        o.addProperty("user_level", u.level);
        o.addProperty("user_exp", String.valueOf(u.exp));
        o.addProperty("verified", 1);
        JsonArray kindIds = new JsonArray();
        for (Channel c : channels.values()) {
            if (c.admins.contains(u.uid)) {
                JsonObject k = new JsonObject();
                k.addProperty("kind_id", c.id);
                kindIds.add(k);
            }
        }
        o.addProperty("pm", u.pm == -1 && kindIds.size() > 0 ? 0 : u.pm);
        o.add("kind_ids", kindIds);
        return o;
    }

    /** A post and a page of its floors (order asc or desc), each with its sub-replies. */
    private JsonObject postDetail(Map<String, String> p, String udid) {
        Post post = posts.get(p.get("post_id"));
        if (post == null) return fail("帖子不存在");
        if (usersByUid.containsKey(udid)) visit(post.visitors, udid);
        JsonObject o = ok();
        JsonObject json = postJson(post);
        Channel c = channels.get(post.channelId);
        json.addProperty("kind_desc", c.desc);
        json.addProperty("addr", post.address);
        json.addProperty("gps_lat", post.lat);
        json.addProperty("gps_lng", post.lng);
        json.addProperty("top", post.top);
        json.addProperty("recommend", post.recommended);
        if (post.audioId != null) {
            json.addProperty("audio_id", post.audioId);
            json.addProperty("audio_len", post.audioLen);
        }
        json.addProperty("praise", post.praisedBy.contains(udid));
        json.addProperty("collect", post.collectedBy.contains(udid));
        o.add("post", json);
        List<Reply> ordered = new ArrayList<Reply>(post.replies);
        if ("desc".equals(p.get("order"))) Collections.reverse(ordered);
        int begin = intParam(p, "begin", 0), plen = intParam(p, "plen", 10);
        boolean manager = manages(udid, post);
        JsonArray list = new JsonArray();
        for (int i = begin; i < ordered.size() && i < begin + plen; i++) {
            Reply r = ordered.get(i);
            User author = usersByUid.get(r.uid);
            JsonObject rj = new JsonObject();
            rj.addProperty("reply_id", r.id);
            rj.addProperty("uid", r.uid);
            rj.addProperty("user_name", r.userName);
            rj.addProperty("img_id", author == null ? "0" : author.imgId);
            rj.addProperty("level", author == null ? 1 : author.level);
            rj.addProperty("create_time", r.createTime);
            rj.addProperty("layer", r.layer);
            rj.addProperty("content", r.content);
            if (r.audioId != null) {
                rj.addProperty("attach_kind", "audio");
                rj.addProperty("attach_id", r.audioId);
                rj.addProperty("audio_len", r.audioLen);
            }
            rj.addProperty("praise", r.praisedBy.contains(udid));
            rj.addProperty("praise_num", r.praisedBy.size());
            rj.addProperty("report", r.reports.containsKey(udid));
            rj.addProperty("can_delete", manager || r.uid.equals(udid) || post.uid.equals(udid));
            JsonArray subs = new JsonArray();
            for (SubReply sub : r.subs) {
                JsonObject sj = new JsonObject();
                sj.addProperty("sub_id", sub.id);
                sj.addProperty("uid", sub.uid);
                sj.addProperty("user_name", sub.userName);
                sj.addProperty("content", sub.content);
                sj.addProperty("create_time", sub.createTime);
                sj.addProperty("can_delete", manager || sub.uid.equals(udid));
                subs.add(sj);
            }
            rj.add("sub_list", subs);
            list.add(rj);
        }
        o.add("list", list);
        o.addProperty("not_have", begin + plen >= ordered.size());
        return o;
    }

    private static void visit(Map<String, Long> visitors, String who) {
        visitors.remove(who);
        visitors.put(who, System.currentTimeMillis() / 1000);
    }

    private JsonObject praiseStatus(Map<String, String> p, String udid) {
        Post post = posts.get(p.get("post_id"));
        if (post == null) return fail("帖子不存在");
        JsonObject o = ok();
        o.addProperty("isSupport", post.praisedBy.contains(udid));
        o.addProperty("isCollect", post.collectedBy.contains(udid));
        return o;
    }

    /** praise_kind 1 likes a post, 2 a reply. */
    private JsonObject praise(Map<String, String> p, String udid, boolean add) {
        if (usersByUid.get(udid) == null) return fail("请先登录");
        Set<String> praisedBy;
        if ("1".equals(p.get("praise_kind"))) {
            Post post = posts.get(p.get("support_id"));
            if (post == null) return fail("帖子不存在");
            praisedBy = post.praisedBy;
        } else {
            Reply r = reply(p.get("support_id"));
            if (r == null) return fail("回复不存在");
            praisedBy = r.praisedBy;
        }
        if (add ? !praisedBy.add(udid) : !praisedBy.remove(udid)) return fail(add ? "已经赞过了" : "还没有赞过");
        if ("1".equals(p.get("praise_kind"))) {
            Map<String, Long> praisedAt = posts.get(p.get("support_id")).praisedAt;
            if (add) praisedAt.put(udid, System.currentTimeMillis() / 1000);
            else praisedAt.remove(udid);
        }
        JsonObject o = ok();
        o.addProperty("msg", add ? "点赞成功" : "取消点赞成功");
        return o;
    }

    /** op 0 collects a post (act_kind 1), op 1 reports a post (act_kind 1) or a reply (act_kind 2) with a reason. */
    private JsonObject act(Map<String, String> p, String udid, boolean add) {
        if (usersByUid.get(udid) == null) return fail("请先登录");
        if ("1".equals(p.get("op")) && "1".equals(p.get("act_kind"))) {
            Post post = posts.get(p.get("post_id"));
            if (post == null) return fail("帖子不存在");
            if (!post.reportedBy.add(udid)) return fail("已经举报过了");
            return ok();
        }
        if ("1".equals(p.get("op"))) {
            Reply r = reply(p.get("post_id"));
            if (r == null) return fail("回复不存在");
            if (r.reports.containsKey(udid)) return fail("已经举报过了");
            r.reports.put(udid, p.get("reason"));
            return ok();
        }
        Post post = posts.get(p.get("post_id"));
        if (post == null) return fail("帖子不存在");
        if (add ? !post.collectedBy.add(udid) : !post.collectedBy.remove(udid)) return fail(add ? "已经收藏过了" : "没有收藏");
        JsonObject o = ok();
        o.addProperty("msg", add ? "收藏成功" : "已取消收藏");
        return o;
    }

    private JsonObject deletePost(Map<String, String> p, String udid) {
        Post post = posts.get(p.get("post_id"));
        if (post == null) return fail("帖子不存在");
        if (!post.uid.equals(udid) && !manages(udid, post)) return fail("没有权限");
        posts.remove(post.id);
        return ok();
    }

    private JsonObject deleteReply(Map<String, String> p, String udid) {
        Post post = posts.get(p.get("post_id"));
        Reply r = reply(p.get("reply_id"));
        if (post == null || r == null || !post.replies.contains(r)) return fail("回复不存在");
        if (!r.uid.equals(udid) && !post.uid.equals(udid) && !manages(udid, post)) return fail("没有权限");
        post.replies.remove(r);
        return ok();
    }

    private JsonObject deleteSubReply(Map<String, String> p, String udid) {
        Reply r = reply(p.get("reply_id"));
        if (r == null) return fail("回复不存在");
        for (SubReply sub : r.subs) {
            if (sub.id.equals(p.get("sub_id"))) {
                if (!sub.uid.equals(udid) && !isManager(udid)) return fail("没有权限");
                r.subs.remove(sub);
                return ok();
            }
        }
        return fail("回复不存在");
    }

    /** Sets or clears a bit of the post's flag (1 home carousel, 2 精选, 4 hot); managers only. */
    private JsonObject postFlag(Map<String, String> p, String udid, boolean set) {
        Post post = posts.get(p.get("post_id"));
        if (post == null) return fail("帖子不存在");
        if (!manages(udid, post)) return fail("没有权限");
        int flag = intParam(p, "flag", 0);
        post.flag = set ? post.flag | flag : post.flag & ~flag;
        return ok();
    }

    private JsonObject topSort(Map<String, String> p, String udid) {
        Post post = posts.get(p.get("post_id"));
        if (post == null) return fail("帖子不存在");
        if (!manages(udid, post)) return fail("没有权限");
        post.top = intParam(p, "top", 0);
        return ok();
    }

    private JsonObject recommend(Map<String, String> p, String udid) {
        Post post = posts.get(p.get("post_id"));
        if (post == null) return fail("帖子不存在");
        if (!manages(udid, post)) return fail("没有权限");
        post.recommended = "1".equals(p.get("op"));
        return ok();
    }

    private JsonObject shareUrl(Map<String, String> p) {
        if (!posts.containsKey(p.get("post_id"))) return fail("帖子不存在");
        JsonObject o = ok();
        o.addProperty("url", "http://cs.forum.example/app/xiaonei/post/" + p.get("post_id"));
        return o;
    }

    private Reply reply(String id) {
        for (Post post : posts.values()) {
            for (Reply r : post.replies) if (r.id.equals(id)) return r;
        }
        return null;
    }

    private boolean isManager(String udid) {
        User u = usersByUid.get(udid);
        return u != null && u.pm != -1;
    }

    /** A manager of every channel, or of the post's. */
    private boolean manages(String udid, Post post) {
        return isManager(udid) || channels.get(post.channelId).admins.contains(udid);
    }

    private JsonObject userChats(Map<String, String> p) {
        List<Chat> list = chats.containsKey(p.get("uid")) ? chats.get(p.get("uid")) : new ArrayList<Chat>();
        int begin = intParam(p, "begin", 0), plen = intParam(p, "plen", 10);
        JsonArray page = new JsonArray();
        for (int i = begin; i < list.size() && i < begin + plen; i++) {
            Chat chat = list.get(i);
            User other = usersByUid.get(chat.uid);
            JsonObject o = new JsonObject();
            o.addProperty("uid", chat.uid);
            o.addProperty("tx_id", other == null ? "0" : other.imgId);
            o.addProperty("name", chat.name);
            o.addProperty("msg", chat.msg);
            o.addProperty("msg_new", chat.unread);
            page.add(o);
        }
        JsonObject o = ok();
        o.add("list", page);
        o.addProperty("not_have", begin + plen >= list.size());
        return o;
    }

    /** The replies of others to the user's posts, newest first. */
    private JsonObject repliesToUser(Map<String, String> p) {
        List<JsonObject> news = new ArrayList<JsonObject>();
        for (Post post : posts.values()) {
            if (!post.uid.equals(p.get("uid"))) continue;
            for (Reply r : post.replies) {
                if (!r.uid.equals(post.uid)) news.add(trend(post, r.uid, r.userName, r.content, r.createTime));
            }
        }
        return trendsPage(news, p);
    }

    /** The likes of others of the user's posts, newest first. */
    private JsonObject likesOfUser(Map<String, String> p) {
        List<JsonObject> news = new ArrayList<JsonObject>();
        for (Post post : posts.values()) {
            if (!post.uid.equals(p.get("uid"))) continue;
            for (Map.Entry<String, Long> like : post.praisedAt.entrySet()) {
                User liker = usersByUid.get(like.getKey());
                if (!like.getKey().equals(post.uid)) news.add(trend(post, like.getKey(), liker == null ? "" : liker.name, "赞了你的帖子", like.getValue()));
            }
        }
        return trendsPage(news, p);
    }

    private JsonObject trend(Post post, String uid, String userName, String msg, long time) {
        User user = usersByUid.get(uid);
        JsonObject o = new JsonObject();
        o.addProperty("save_time", time);
        o.addProperty("tx_id", user == null ? "0" : user.imgId);
        o.addProperty("user_name", userName);
        o.addProperty("title", post.subject);
        o.addProperty("msg", msg);
        o.addProperty("content", msg);
        o.addProperty("cs", "话说." + post.id);
        o.addProperty("kind_id", post.channelId);
        o.addProperty("uid", uid);
        return o;
    }

    private static JsonObject trendsPage(List<JsonObject> news, Map<String, String> p) {
        Collections.sort(news, (a, b) -> Long.compare(b.get("save_time").getAsLong(), a.get("save_time").getAsLong()));
        int begin = intParam(p, "begin", 0), plen = intParam(p, "plen", 10);
        JsonArray page = new JsonArray();
        for (int i = begin; i < news.size() && i < begin + plen; i++) page.add(news.get(i));
        JsonObject o = ok();
        o.add("list", page);
        o.addProperty("not_have", begin + plen >= news.size());
        return o;
    }

    private JsonObject walletTipsOf(Map<String, String> p, String udid) {
        List<WalletTip> tips = walletTips.containsKey(udid) ? walletTips.get(udid) : new ArrayList<WalletTip>();
        int index = intParam(p, "index", 0), size = intParam(p, "size", 10);
        JsonArray page = new JsonArray();
        for (int i = index; i < tips.size() && i < index + size; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("msg_id", tips.get(i).id);
            o.addProperty("msg_title", tips.get(i).title);
            o.addProperty("msg_content", tips.get(i).content);
            o.addProperty("create_time_i", tips.get(i).time);
            page.add(o);
        }
        JsonObject o = ok();
        o.add("list", page);
        o.addProperty("not_have", index + size >= tips.size());
        return o;
    }

    private JsonObject deleteWalletTip(Map<String, String> p, String udid) {
        List<WalletTip> tips = walletTips.get(udid);
        for (int i = 0; tips != null && i < tips.size(); i++) {
            if (tips.get(i).id.equals(p.get("msg_id"))) {
                tips.remove(i);
                return ok();
            }
        }
        return fail("消息不存在");
    }

    /** ret: a user has that phone. */
    private JsonObject checkMobile(Map<String, String> p) {
        if (usersByPhone.containsKey(p.get("phone"))) {
            JsonObject o = ok();
            o.addProperty("msg", "该手机号已注册");
            return o;
        }
        return fail("该手机号未注册");
    }

    private JsonObject sendSmsCode(Map<String, String> p) {
        String phone = p.get("phone");
        if (phone == null || !phone.matches("1[0-9]{10}")) return fail("手机号不对");
        smsCodes.put(phone, String.format("%06d", (int) (Math.random() * 1000000)));
        return ok();
    }

    private boolean codeMatches(Map<String, String> p) {
        String code = smsCodes.get(p.get("phone"));
        return code != null && code.equals(p.get("code"));
    }

    /** A new user, with the code sent to the phone; logged in at once. */
    private JsonObject register(Map<String, String> p) {
        if (usersByPhone.containsKey(p.get("phone"))) return fail("该手机号已注册");
        if (!codeMatches(p)) return fail("验证码不对");
        String name = p.get("name"), password = p.get("password");
        if (name == null || name.isEmpty() || password == null || password.isEmpty()) return fail("请填写昵称和密码");
        smsCodes.remove(p.get("phone"));
        addUser(p.get("phone"), password, name);
        return login(p);
    }

    private JsonObject changePhone(Map<String, String> p, String udid) {
        User u = usersByUid.get(udid);
        if (u == null) return fail("请先登录");
        if (usersByPhone.containsKey(p.get("phone"))) return fail("该手机号已注册");
        if (!codeMatches(p)) return fail("验证码不对");
        usersByPhone.remove(u.phone);
        u.phone = p.get("phone");
        usersByPhone.put(u.phone, u);
        return ok();
    }

    static final String POINTS_ID = "1", BALANCE_ID = "2", ALIPAY_ID = "alipay";
    /** The least balance that can be withdrawn. */
    static final double DRAW_MONEY = 10;

    /** The wallet: points (currency 1) and the balance (currency 2). */
    private JsonObject wallet(String path, Map<String, String> p, User u) {
        if (u == null) return fail("请先登录");
        boolean money = BALANCE_ID.equals(p.get("currency_id"));
        if (path.equals("/wallet_list")) {
            JsonArray list = new JsonArray();
            list.add(currency(POINTS_ID, u));
            list.add(currency(BALANCE_ID, u));
            JsonObject o = ok();
            o.add("list", list);
            return o;
        }
        if (path.equals("/wallet_points")) {
            JsonObject o = currency(money ? BALANCE_ID : POINTS_ID, u);
            o.addProperty("ret", true);
            o.addProperty("draw_money", String.valueOf(DRAW_MONEY));
            o.addProperty("is_bound_phone", u.withdrawPhone != null);
            o.addProperty("is_bound_alipay", u.alipayAccount != null);
            return o;
        }
        if (path.equals("/wallet_points_details")) {
            JsonArray list = new JsonArray();
            for (int i = u.walletDetails.size() - 1; i >= 0; i--) {
                String[] d = u.walletDetails.get(i);
                if (!d[0].equals(money ? BALANCE_ID : POINTS_ID)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("order_name", d[1]);
                o.addProperty("integral", d[2].substring(1)); // the amount, its sign told by order_from
                o.addProperty("order_from", d[2].startsWith("+") ? 0 : 1);
                o.addProperty("create_time_i", Long.parseLong(d[3]));
                list.add(o);
            }
            JsonObject o = ok();
            o.add("list", list);
            return o;
        }
        if (path.equals("/wallet_order_pay")) {
            boolean alipay = ALIPAY_ID.equals(p.get("currency_id")); // paid through Alipay: nothing is taken from the wallet
            double price = Double.parseDouble(p.get("integral"));
            if (!alipay && (money ? u.balance < price : u.points < price)) return fail("余额不足");
            if (money) u.balance -= price;
            else if (!alipay) u.points -= (int) price;
            u.walletDetails.add(new String[]{alipay ? ALIPAY_ID : money ? BALANCE_ID : POINTS_ID, p.get("order_name"), "-" + p.get("integral"), now()});
            JsonObject o = ok();
            o.addProperty("msg", "支付成功");
            return o;
        }
        if (path.equals("/wallet_recharge")) {
            double amount = Double.parseDouble(p.get("money"));
            if (money) u.balance += amount;
            else u.points += (int) amount;
            u.walletDetails.add(new String[]{money ? BALANCE_ID : POINTS_ID, "充值", "+" + p.get("money"), now()});
            return ok();
        }
        if (path.equals("/wallet_bind_phone")) {
            if (!p.get("phone").equals(u.phone) || !codeMatches(p)) return fail("手机号或验证码不对");
            u.withdrawPhone = p.get("phone");
            return ok();
        }
        if (path.equals("/wallet_bind_account")) {
            if (p.get("name").isEmpty() || p.get("account").isEmpty()) return fail("请填写支付宝账户");
            u.alipayName = p.get("name");
            u.alipayAccount = p.get("account");
            return ok();
        }
        if (path.equals("/wallet_withdraw")) {
            double amount;
            try {
                amount = Double.parseDouble(p.get("money"));
            } catch (Exception e) {
                return fail("请填写提现金额");
            }
            if (u.withdrawPhone == null || u.alipayAccount == null) return fail("请先绑定手机和支付宝");
            if (amount <= 0 || amount > u.balance) return fail("余额不足");
            u.balance -= amount;
            Withdrawal w = new Withdrawal();
            w.id = newId();
            w.money = amount;
            w.time = System.currentTimeMillis() / 1000;
            u.withdrawals.add(0, w);
            u.walletDetails.add(new String[]{BALANCE_ID, "提现", "-" + p.get("money"), now()});
            return ok();
        }
        if (path.equals("/wallet_withdraw_records")) {
            JsonArray list = new JsonArray();
            int begin = intParam(p, "begin", 0), plen = intParam(p, "plen", 10);
            for (Withdrawal w : u.withdrawals.subList(Math.min(begin, u.withdrawals.size()), Math.min(begin + plen, u.withdrawals.size()))) {
                JsonObject o = new JsonObject();
                o.addProperty("draw_id", w.id);
                o.addProperty("draw_money", String.valueOf(w.money));
                o.addProperty("create_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(w.time * 1000)));
                o.addProperty("status", w.status);
                o.addProperty("estimate_time", "2个工作日内");
                list.add(o);
            }
            JsonObject o = ok();
            o.add("list", list);
            o.addProperty("not_have", begin + plen >= u.withdrawals.size());
            return o;
        }
        if (path.equals("/wallet_withdraw_details")) {
            for (Withdrawal w : u.withdrawals) {
                if (!w.id.equals(p.get("draw_id"))) continue;
                JsonArray list = new JsonArray();
                list.add(step("提交申请", w, 1));
                list.add(step("处理中", w, 0));
                list.add(step("到账", w, 0));
                JsonObject o = ok();
                o.add("list", list);
                return o;
            }
            return fail("没有这笔提现");
        }
        if (path.equals("/wallet_tips")) return walletTipsOf(p, u.uid);
        if (path.equals("/wallet_tips_delete")) return deleteWalletTip(p, u.uid);
        return null;
    }

    private static JsonObject currency(String id, User u) {
        boolean money = BALANCE_ID.equals(id);
        JsonObject o = new JsonObject();
        o.addProperty("currency_id", id);
        o.addProperty("currency_type", money ? 2 : 1);
        o.addProperty("currency_name", money ? "余额" : "积分");
        o.addProperty("sum", money ? String.valueOf(u.balance) : String.valueOf(u.points));
        o.addProperty("account_id", u.uid);
        return o;
    }

    private static JsonObject step(String title, Withdrawal w, int status) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("time", status == 1 ? new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(w.time * 1000)) : "");
        o.addProperty("status", status);
        o.addProperty("order_sn", w.id);
        return o;
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** A user's page: a visitor other than the user is recorded. */
    private JsonObject visitUser(Map<String, String> p) {
        User u = usersByUid.get(p.get("phone_uid"));
        String visitor = p.get("visitor");
        if (u != null && visitor != null && !visitor.equals(u.uid) && usersByUid.containsKey(visitor)) visit(u.visitors, visitor);
        JsonObject o = userInfo(u);
        if (u != null) o.addProperty("disabletalk", muted(u));
        return o;
    }

    private static boolean muted(User u) {
        return u.mutedUntil == -1 || u.mutedUntil > System.currentTimeMillis() / 1000;
    }

    /** A user's posts, newest first. */
    private JsonObject userTopics(Map<String, String> p, String udid) {
        List<Post> mine = new ArrayList<Post>();
        for (Post post : posts.values()) if (post.uid.equals(p.get("uid"))) mine.add(0, post);
        int begin = intParam(p, "begin", 0), plen = intParam(p, "plen", 10);
        JsonArray list = new JsonArray(), flags = new JsonArray();
        for (int i = begin; i < mine.size() && i < begin + plen; i++) {
            list.add(postJson(mine.get(i)));
            flags.add(actFlag(mine.get(i), udid));
        }
        JsonObject o = ok();
        o.add("list", list);
        o.add("act_flag", flags);
        o.addProperty("not_have", begin + plen >= mine.size());
        return o;
    }

    /** The visitors of a user's page (to_uid) or of a post (post_id), the last first. */
    private JsonObject visitors(Map<String, String> p) {
        Map<String, Long> visits;
        if (p.containsKey("post_id")) {
            Post post = posts.get(p.get("post_id"));
            if (post == null) return fail("帖子不存在");
            visits = post.visitors;
        } else {
            User u = usersByUid.get(p.get("to_uid"));
            if (u == null) return fail("没有这个用户");
            visits = u.visitors;
        }
        List<Map.Entry<String, Long>> last = new ArrayList<Map.Entry<String, Long>>(visits.entrySet());
        Collections.reverse(last);
        int begin = intParam(p, "begin", 0), plen = intParam(p, "plen", 10);
        JsonArray list = new JsonArray();
        for (int i = begin; i < last.size() && i < begin + plen; i++) {
            User v = usersByUid.get(last.get(i).getKey());
            JsonObject o = new JsonObject();
            o.addProperty("name", v.name);
            o.addProperty("tx_id", v.imgId);
            o.addProperty("user_level", v.level);
            o.addProperty("pm", v.pm);
            o.addProperty("save_time", last.get(i).getValue());
            o.addProperty("disabletalk", muted(v) ? "1" : "0");
            list.add(o);
        }
        JsonObject o = ok();
        o.add("list", list);
        o.addProperty("not_have", begin + plen >= last.size());
        return o;
    }

    /** The posts a user has collected. */
    private JsonObject collections(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (Post post : posts.values()) {
            if (!post.collectedBy.contains(p.get("uid"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("post_id", post.id);
            o.addProperty("uid", p.get("uid"));
            o.addProperty("owner_name", post.userName);
            o.addProperty("subject", post.subject);
            o.addProperty("img_id", post.imgIds.isEmpty() ? "0" : post.imgIds.get(0));
            o.addProperty("create_time", post.createTime);
            list.add(o);
        }
        JsonObject o = ok();
        o.add("list", list);
        return o;
    }

    /** A picture uploaded as the form's "file": kept, and named by a new id. */
    private JsonObject uploadImage(Map<String, String> p, String udid) {
        String bytes = p.get("file");
        if (bytes == null || bytes.isEmpty()) return fail("没有图片");
        String id = newId();
        images.put(id, sizeOf(bytes));
        uploads.put(id, bytes);
        uploaders.put(id, new String[]{udid, now()});
        JsonObject o = ok();
        o.addProperty("img_id", id);
        return o;
    }

    /** The width and height that a picture's bytes say (0×0 where they are no picture). */
    private static int[] sizeOf(String bytes) {
        try {
            java.awt.image.BufferedImage picture = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(bytes.getBytes("ISO-8859-1")));
            return picture == null ? new int[]{0, 0} : new int[]{picture.getWidth(), picture.getHeight()};
        } catch (IOException e) {
            return new int[]{0, 0};
        }
    }

    /**
     * The bytes at a picture's or a clip's address: an upload as uploaded, a picture made with
     * addImage as a plain grey one of its size; null where there is none.
     */
    private synchronized byte[] media(String path, Map<String, String> p) throws IOException {
        requestLog.add(path);
        String id = p.containsKey("img_id") ? p.get("img_id") : p.get("id");
        if (path.equals("/sns_get_audio")) {
            return audioBytes.containsKey(id) ? audioBytes.get(id).getBytes("ISO-8859-1") : null;
        }
        if (uploads.containsKey(id)) return uploads.get(id).getBytes("ISO-8859-1");
        if (!images.containsKey(id)) return null;
        java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(images.get(id)[0], images.get(id)[1], java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = picture.createGraphics();
        g.setColor(java.awt.Color.LIGHT_GRAY);
        g.fillRect(0, 0, picture.getWidth(), picture.getHeight());
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(picture, "png", png);
        return png.toByteArray();
    }

    private JsonObject saveAvatar(Map<String, String> p, String udid) {
        User u = usersByUid.get(udid);
        if (u == null || !u.uid.equals(p.get("uid"))) return fail("请先登录");
        if (!uploads.containsKey(p.get("img_id"))) return fail("图片不存在");
        u.imgId = p.get("img_id");
        return ok();
    }

    /** A manager mutes a user for some minutes (0: for good; -1 lifts it). */
    private JsonObject gag(Map<String, String> p, String udid) {
        if (!isManager(udid)) return fail("没有权限");
        User u = usersByUid.get(p.get("gag_uid"));
        if (u == null) return fail("没有这个用户");
        int minutes = intParam(p, "duration", 0);
        u.mutedUntil = minutes == -1 ? 0 : minutes == 0 ? -1 : System.currentTimeMillis() / 1000 + minutes * 60L;
        JsonObject o = ok();
        o.addProperty("msg", minutes == -1 ? "已取消禁言" : "已禁言");
        return o;
    }

    /**
     * A voice clip uploaded as the field named by its file's path, "<owner uid>_<key>_tmp<ms>.<length ms>.bgamr"
     * (the upload carries no session: the owner is the recorder's key).
     */
    private JsonObject uploadAudio(Map<String, String> p) {
        for (Map.Entry<String, String> field : p.entrySet()) {
            String name = field.getKey().substring(field.getKey().lastIndexOf('/') + 1);
            String[] parts = name.split("\\.");
            if (parts.length != 3 || !parts[2].equals("bgamr") || field.getValue().isEmpty()) continue;
            String id = newId();
            audios.put(id, new String[]{name.substring(0, name.indexOf('_')), parts[1], now()});
            audioBytes.put(id, field.getValue());
            JsonObject o = ok();
            o.addProperty("msg", "保存成功");
            o.addProperty("audio_id", id);
            o.addProperty("xlen", Long.parseLong(parts[1]));
            return o;
        }
        return fail("没有语音");
    }

    private JsonObject userAudios(Map<String, String> p) {
        JsonArray all = new JsonArray();
        for (Map.Entry<String, String[]> a : audios.entrySet()) {
            if (!a.getValue()[0].equals(p.get("uid"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", a.getKey());
            o.addProperty("len", Long.parseLong(a.getValue()[1]));
            o.addProperty("time", Long.parseLong(a.getValue()[2]));
            all.add(o);
        }
        return page(all, p);
    }

    private JsonObject userImages(Map<String, String> p) {
        JsonArray all = new JsonArray();
        for (Map.Entry<String, String[]> img : uploaders.entrySet()) {
            if (!p.get("uid").equals(img.getValue()[0])) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", img.getKey());
            o.addProperty("time", Long.parseLong(img.getValue()[1]));
            all.add(o);
        }
        return page(all, p);
    }

    private static JsonObject page(JsonArray all, Map<String, String> p) {
        int begin = intParam(p, "begin", 0), plen = intParam(p, "plen", 20);
        JsonArray list = new JsonArray();
        for (int i = begin; i < all.size() && i < begin + plen; i++) list.add(all.get(i));
        JsonObject o = ok();
        o.add("list", list);
        o.addProperty("not_have", begin + plen >= all.size());
        return o;
    }

    /** A floor of a post: its text (and picture), or a voice clip; one or the other is needed. */
    private JsonObject replyToPost(Map<String, String> p, String udid) {
        User u = usersByUid.get(udid);
        if (u == null) return fail("请先登录");
        Post post = posts.get(p.get("post_id"));
        if (post == null) return fail("帖子不存在");
        String content = p.get("content") == null ? "" : p.get("content").trim();
        String img = p.get("img_id"), audio = p.get("audio_id");
        boolean hasImg = img != null && uploads.containsKey(img), hasAudio = audio != null && audios.containsKey(audio);
        if (content.isEmpty() && !hasImg && !hasAudio) return fail("回复内容不能为空");
        Reply r = addReply(post, u.uid, u.name, hasImg ? (content + " [img:" + img + "]").trim() : content);
        if (hasAudio) {
            r.audioId = audio;
            r.audioLen = Long.parseLong(audios.get(audio)[1]);
        }
        JsonObject o = ok();
        o.addProperty("reply_id", r.id);
        return o;
    }

    private JsonObject replyToReply(Map<String, String> p, String udid) {
        User u = usersByUid.get(udid);
        if (u == null) return fail("请先登录");
        Reply r = reply(p.get("reply_id"));
        if (r == null) return fail("回复不存在");
        String content = p.get("content") == null ? "" : p.get("content").trim();
        if (content.isEmpty()) return fail("回复内容不能为空");
        JsonObject o = ok();
        o.addProperty("msg", "回复成功");
        o.addProperty("sub_id", addSubReply(r, u.uid, u.name, content).id);
        return o;
    }

    /** A new post into a channel, or an edit of the user's own post; its pictures are the [img:id] tags of its text. */
    private JsonObject writePost(Map<String, String> p, String udid, boolean isNew) {
        User u = usersByUid.get(udid);
        if (u == null) return fail("请先登录");
        String subject = p.get("subject") == null ? "" : p.get("subject").trim();
        if (subject.isEmpty()) return fail("请填写标题");
        Post post;
        if (isNew) {
            Channel c = channels.get(p.get("kind_id"));
            if (c == null) return fail("请选择频道");
            post = addPost(c, u.name, subject, "");
            post.uid = u.uid;
        } else {
            post = posts.get(p.get("post_id"));
            if (post == null) return fail("帖子不存在");
            if (!post.uid.equals(udid)) return fail("没有权限");
            post.subject = subject;
        }
        post.content = p.get("content") == null ? "" : p.get("content");
        post.imgIds.clear();
        java.util.regex.Matcher tag = java.util.regex.Pattern.compile("\\[img:([0-9]+)\\]").matcher(post.content);
        while (tag.find()) post.imgIds.add(tag.group(1));
        String audio = p.get("audio_id");
        post.audioId = audio != null && audios.containsKey(audio) ? audio : null;
        post.audioLen = post.audioId == null ? 0 : Long.parseLong(audios.get(audio)[1]);
        JsonObject o = ok();
        o.addProperty("msg", isNew ? "发帖成功" : "修改成功");
        o.addProperty("post_id", post.id);
        return o;
    }

    /** A channel's page: the channel and its pinned posts (flag bit 1). */
    private JsonObject channelMain(Map<String, String> p) {
        Channel c = channels.get(p.get("id"));
        if (c == null) return fail("频道不存在");
        JsonArray pinned = new JsonArray();
        for (Post post : posts.values()) {
            if (post.channelId.equals(c.id) && (post.flag & FLAG_TOP) != 0) pinned.add(postJson(post));
        }
        JsonObject o = ok();
        o.add("kind", channelJson(c));
        o.add("top_list", pinned);
        return o;
    }

    /** A channel's posts, newest first. */
    private JsonObject channelPosts(Map<String, String> p, String udid) {
        List<Post> inChannel = new ArrayList<Post>();
        for (Post post : posts.values()) if (post.channelId.equals(p.get("id"))) inChannel.add(0, post);
        int begin = intParam(p, "begin", 0), plen = intParam(p, "plen", 20);
        JsonArray list = new JsonArray(), flags = new JsonArray();
        for (int i = begin; i < inChannel.size() && i < begin + plen; i++) {
            list.add(postJson(inChannel.get(i)));
            flags.add(actFlag(inChannel.get(i), udid));
        }
        JsonObject o = ok();
        o.add("list", list);
        o.add("act_flag", flags);
        o.addProperty("not_have", begin + plen >= inChannel.size());
        return o;
    }

    private JsonObject updateChannel(Map<String, String> p, String udid) {
        Channel c = channels.get(p.get("id"));
        if (c == null) return fail("频道不存在");
        if (!isManager(udid) && !c.admins.contains(udid)) return fail("没有权限");
        c.title = p.get("title");
        c.desc = p.get("desc");
        return ok();
    }

    /** A channel's posts with pictures, newest first. */
    private JsonObject picturePosts(Map<String, String> p, String udid) {
        List<Post> withPictures = new ArrayList<Post>();
        for (Post post : posts.values()) {
            if (post.channelId.equals(p.get("id")) && !post.imgIds.isEmpty()) withPictures.add(0, post);
        }
        int begin = intParam(p, "begin", 0), plen = intParam(p, "plen", 10);
        if (begin >= withPictures.size()) {
            JsonObject none = fail("没有更多了");
            none.addProperty("not_have", true);
            return none;
        }
        JsonArray list = new JsonArray(), flags = new JsonArray();
        for (int i = begin; i < withPictures.size() && i < begin + plen; i++) {
            list.add(postJson(withPictures.get(i)));
            flags.add(actFlag(withPictures.get(i), udid));
        }
        JsonObject o = ok();
        o.add("list", list);
        o.add("act_flag", flags);
        return o;
    }

    private JsonObject recommendedChannels() {
        JsonArray list = new JsonArray();
        for (Channel c : channels.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("kind", "huashuo_pd");
            o.addProperty("title", c.title);
            list.add(o);
        }
        JsonObject o = ok();
        o.add("list", list);
        return o;
    }

    private JsonObject followList(Map<String, String> p) {
        User u = usersByUid.get(p.get("uid"));
        JsonObject o = ok();
        o.addProperty("ver", u == null ? 0 : u.followVer);
        o.addProperty("list", u == null || String.valueOf(u.followVer).equals(p.get("ver")) ? "" : u.followList);
        return o;
    }

    /** The user's followed channels: the list names them by id. */
    private JsonObject saveFollowList(Map<String, String> p, String udid) {
        User u = usersByUid.get(p.get("uid"));
        if (u == null || !u.uid.equals(udid)) return fail("请先登录");
        u.followList = p.get("list");
        u.followVer++;
        Set<String> followed = new HashSet<String>();
        JsonObject list = JsonParser.parseString(u.followList).getAsJsonObject();
        if (list.has("list") && list.get("list").isJsonArray()) {
            for (com.google.gson.JsonElement e : list.getAsJsonArray("list")) {
                followed.add(e.getAsJsonObject().get("id").getAsString());
            }
        }
        for (Channel c : channels.values()) {
            if (followed.contains(c.id)) c.followers.add(u.uid);
            else c.followers.remove(u.uid);
        }
        JsonObject o = ok();
        o.addProperty("ver", u.followVer);
        return o;
    }

    /** A user who shared a post gains experience and points for it. */
    private JsonObject sharePostExp(String udid) {
        User u = usersByUid.get(udid);
        if (u == null) return fail("请先登录");
        u.exp += SHARE_EXP;
        u.points += SHARE_POINTS;
        JsonObject o = ok();
        o.addProperty("exp", String.valueOf(SHARE_EXP));
        o.addProperty("point", String.valueOf(SHARE_POINTS));
        return o;
    }

    /** The classes of the channels, by first appearance; a class's id is its name. */
    private JsonObject channelClasses() {
        Set<String> names = new java.util.LinkedHashSet<String>();
        for (Channel c : channels.values()) names.add(c.className);
        JsonArray list = new JsonArray();
        for (String name : names) {
            JsonObject o = new JsonObject();
            o.addProperty("class_id", name);
            o.addProperty("class_name", name);
            list.add(o);
        }
        JsonObject o = ok();
        o.add("list", list);
        return o;
    }

    private JsonObject channelsOfClass(Map<String, String> p) {
        List<Channel> inClass = new ArrayList<Channel>();
        for (Channel c : channels.values()) if (c.className.equals(p.get("class_id"))) inClass.add(c);
        int begin = intParam(p, "begin", 0), plen = intParam(p, "plen", 10);
        JsonArray list = new JsonArray();
        for (int i = begin; i < inClass.size() && i < begin + plen; i++) list.add(channelJson(inClass.get(i)));
        JsonObject o = ok();
        o.add("list", list);
        o.addProperty("not_have", begin + plen >= inClass.size());
        return o;
    }

    /** All channels, the oldest first; tj_kind marks those that the user follows. */
    private JsonObject allChannels(Map<String, String> p) {
        List<Channel> all = new ArrayList<Channel>(channels.values());
        int begin = intParam(p, "begin", 0), plen = intParam(p, "plen", 10);
        JsonArray list = new JsonArray();
        for (int i = begin; i < all.size() && i < begin + plen; i++) {
            JsonObject o = channelJson(all.get(i));
            o.addProperty("tj_kind", all.get(i).followers.contains(p.get("uid")));
            list.add(o);
        }
        JsonObject o = ok();
        o.add("list", list);
        o.addProperty("not_have", begin + plen >= all.size());
        return o;
    }

    private JsonObject createChannel(Map<String, String> p, String udid) {
        if (udid == null || !usersByUid.containsKey(udid)) return fail("请先登录");
        String name = p.get("name");
        for (Channel c : channels.values()) if (c.title.equals(name)) return fail("频道名称已存在");
        Channel c = addChannel(name, p.get("desc"));
        c.imgId = p.get("img_id");
        c.addr = p.get("loc_addr") == null || p.get("loc_addr").equals("null") ? "" : p.get("loc_addr");
        c.lat = Double.parseDouble(p.get("gps_lat"));
        c.lng = Double.parseDouble(p.get("gps_lng"));
        c.kStatus = intParam(p, "k_status", 1);
        c.admins.add(udid);
        JsonObject o = ok();
        o.addProperty("msg", "频道创建成功");
        return o;
    }

    /** Channels whose title or description holds the word; an empty word finds nothing. */
    private JsonObject searchChannels(Map<String, String> p) {
        String word = p.get("title") == null ? "" : p.get("title").trim();
        if (word.length() == 0) return fail("请输入搜索内容");
        List<Channel> found = new ArrayList<Channel>();
        for (Channel c : channels.values()) if (c.title.contains(word) || c.desc.contains(word)) found.add(c);
        int begin = intParam(p, "begin", 0), plen = intParam(p, "plen", 10);
        JsonArray list = new JsonArray();
        for (int i = begin; i < found.size() && i < begin + plen; i++) list.add(channelJson(found.get(i)));
        JsonObject o = list.size() > 0 ? ok() : fail("没有找到相关频道");
        o.add("kind_list", list);
        o.addProperty("not_have", begin + plen >= found.size());
        return o;
    }

    /** Posts whose subject or text holds the word, the newest first; an empty word finds nothing. */
    private JsonObject searchPosts(Map<String, String> p) {
        String word = p.get("title") == null ? "" : p.get("title").trim();
        if (word.length() == 0) return fail("请输入搜索内容");
        List<Post> found = new ArrayList<Post>();
        for (Post post : posts.values()) if (post.subject.contains(word) || post.content.contains(word)) found.add(0, post);
        int begin = intParam(p, "begin", 0), plen = intParam(p, "plen", 10);
        JsonArray list = new JsonArray();
        for (int i = begin; i < found.size() && i < begin + plen; i++) list.add(postJson(found.get(i)));
        JsonObject o = list.size() > 0 ? ok() : fail("没有找到相关帖子");
        o.add("post_list", list);
        o.addProperty("not_have", begin + plen >= found.size());
        return o;
    }

    private JsonObject discover() {
        JsonArray list = new JsonArray();
        for (Tile t : tiles) {
            JsonObject o = new JsonObject();
            o.addProperty("id", t.id);
            o.addProperty("name", t.name);
            o.addProperty("title", t.title);
            o.addProperty("type", t.type);
            o.addProperty("url", t.url);
            o.addProperty("img_id", t.imgId);
            list.add(o);
        }
        JsonObject o = ok();
        o.add("list", list);
        return o;
    }

    /** The posts of the last `day` days, the most liked first. */
    private JsonObject hotPosts(Map<String, String> p, String udid) {
        long since = System.currentTimeMillis() / 1000 - intParam(p, "day", 30) * 86400L;
        List<Post> hot = new ArrayList<Post>();
        for (Post post : posts.values()) if (post.createTime >= since) hot.add(post);
        Collections.sort(hot, new java.util.Comparator<Post>() {
            public int compare(Post a, Post b) {
                return b.praisedBy.size() - a.praisedBy.size();
            }
        });
        int begin = intParam(p, "begin", 0), plen = intParam(p, "plen", 20);
        JsonArray list = new JsonArray(), flags = new JsonArray();
        for (int i = begin; i < hot.size() && i < begin + plen; i++) {
            list.add(postJson(hot.get(i)));
            flags.add(actFlag(hot.get(i), udid));
        }
        JsonObject o = ok();
        o.add("list", list);
        o.add("act_flag", flags);
        o.addProperty("not_have", begin + plen >= hot.size());
        return o;
    }

    private JsonObject channelJson(Channel c) {
        int count = 0;
        for (Post post : posts.values()) if (post.channelId.equals(c.id)) count++;
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("kind", "huashuo_pd");
        o.addProperty("k_status", c.kStatus);
        o.addProperty("title", c.title);
        o.addProperty("desc", c.desc);
        o.addProperty("img_id", c.imgId);
        o.addProperty("user_num", c.followers.size());
        o.addProperty("post_num", count);
        o.addProperty("addr", c.addr);
        return o;
    }

    private JsonObject followedChannelNews(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (Channel c : channels.values()) {
            if (c.followers.contains(p.get("uid"))) list.add(channelJson(c));
        }
        JsonObject o = ok();
        o.add("list", list);
        return o;
    }

    private JsonObject registerDevice(Map<String, String> p) {
        String key = p.get("imei") + "|" + p.get("serial_num") + "|" + p.get("android_id") + "|" + p.get("model");
        Device d = devicesByKey.get(key);
        if (d == null) {
            d = new Device();
            d.udid = newId();
            d.safeMd5 = md5(d.udid + UUID.randomUUID());
            d.info = new HashMap<String, String>(p);
            devicesByKey.put(key, d);
            devicesByUdid.put(d.udid, d);
        }
        JsonObject o = ok();
        o.addProperty("udid", d.udid);
        o.addProperty("safe_md5", d.safeMd5);
        return o;
    }

    private JsonObject newSession(Map<String, String> p) {
        Device d = devicesByUdid.get(p.get("udid"));
        if (d == null || !d.safeMd5.equals(p.get("safe_md5"))) return fail("udid_error");
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, d.udid);
        JsonObject o = ok();
        o.addProperty("session_id", sid);
        return o;
    }

    private JsonObject storeStats(Map<String, String> p) {
        statsUploads.add(JsonParser.parseString(p.get("json")).getAsJsonObject());
        return ok();
    }

    private JsonObject recommendedPosts(Map<String, String> p, String udid) {
        List<Post> all = new ArrayList<Post>(posts.values());
        Collections.reverse(all);
        int index = intParam(p, "index", 0), size = intParam(p, "size", 10);
        JsonArray list = new JsonArray(), flags = new JsonArray();
        for (int i = index; i < all.size() && i < index + size; i++) {
            list.add(postJson(all.get(i)));
            flags.add(actFlag(all.get(i), udid));
        }
        JsonObject o = ok();
        o.add("list", list);
        o.add("act_flag", flags);
        o.addProperty("not_have", index + size >= all.size());
        return o;
    }

    private JsonObject carousel() {
        JsonArray list = new JsonArray();
        for (Post post : posts.values()) {
            if ((post.flag & FLAG_TOP) != 0 && !post.imgIds.isEmpty()) {
                JsonObject o = new JsonObject();
                o.addProperty("subject", post.subject);
                o.addProperty("img_id", post.imgIds.get(0));
                list.add(o);
            }
        }
        JsonObject o = ok();
        o.add("list", list);
        return o;
    }

    private JsonObject postJson(Post post) {
        Channel c = channels.get(post.channelId);
        JsonObject o = new JsonObject();
        o.addProperty("post_id", post.id);
        o.addProperty("uid", post.uid);
        o.addProperty("user_name", post.userName);
        User author = usersByUid.get(post.uid);
        o.addProperty("user_level", author == null ? 1 : author.level);
        o.addProperty("pm", author == null ? -1 : author.pm);
        o.addProperty("tx_id", author == null ? "0" : author.imgId);
        o.addProperty("read_num", String.valueOf(post.visitors.size()));
        o.addProperty("kind_id", c.id);
        o.addProperty("kind_img_id", c.imgId);
        o.addProperty("bbs_kind", c.title);
        o.addProperty("subject", post.subject);
        o.addProperty("content", post.content);
        o.addProperty("simple", post.content.length() > 60 ? post.content.substring(0, 60) : post.content);
        o.addProperty("praise_num", String.valueOf(post.praisedBy.size()));
        o.addProperty("reply_num", post.replies.size());
        int subs = 0;
        for (Reply r : post.replies) subs += r.subs.size();
        o.addProperty("subr_num", subs);
        o.addProperty("post_flag", post.flag);
        o.addProperty("create_time", post.createTime);
        o.add("img_list", new Gson().toJsonTree(post.imgIds));
        JsonObject wh = new JsonObject();
        for (String id : post.imgIds) {
            if (images.containsKey(id)) {
                wh.addProperty("w" + id, String.valueOf(images.get(id)[0]));
                wh.addProperty("h" + id, String.valueOf(images.get(id)[1]));
            }
        }
        o.add("img_wh", wh);
        return o;
    }

    private static JsonObject actFlag(Post post, String udid) {
        JsonObject o = new JsonObject();
        o.addProperty("post_id", post.id);
        o.addProperty("praise", post.praisedBy.contains(udid));
        o.addProperty("collect", post.collectedBy.contains(udid));
        o.addProperty("report", post.reportedBy.contains(udid));
        return o;
    }

    // --------------------------------------------------------------------------------- plumbing

    /** The order the page's pay button asks the app to pay: a ticket of 20 yuan. */
    public static final String PAGE_ORDER = "{app_kind:'xiaonei',uid:'%s',currency_id:'2',currency_type:'2',integral:'20',money:'20',"
            + "title:'电影票',order_name:'电影票',diy_title:'购买电影票',diy_name:'电影票一张',diy_money:'需支付',diy_sure_text:'立即支付',list:[{goods_name:'电影票',goods_num:'1'}]}";

    /**
     * The web page of the app's SuperLink tab: the channels and their newest posts, and a button for
     * each call of the app's bridge (share, pay, upload a picture) that shows what the app answers.
     */
    private synchronized String homePage(Map<String, String> p) {
        requestLog.add("/super_link_home");
        StringBuilder html = new StringBuilder("<html><head><title>发现</title><script>"
                + "window.superlink = window.superlink || {}; superlink.onResult = function(key, state, json) {"
                + " document.getElementById('result').innerText = key + ' ' + state + ' ' + JSON.stringify(json); };"
                + "</script></head><body>");
        html.append("<button onclick=\"superlink.share('share', document.title, location.href, '发现', '')\">分享</button>")
                .append("<button onclick=\"superlink.pay('7', JSON.stringify(").append(String.format(PAGE_ORDER, p.get("s_udid"))).append("))\">支付</button>")
                .append("<button onclick=\"superlink.uploadImage(1)\">上传图片</button><p id=\"result\"></p>");
        for (Channel c : channels.values()) {
            html.append("<h3>").append(c.title).append("</h3><p>").append(c.desc).append("</p><ul>");
            for (Post post : posts.values()) {
                if (post.channelId.equals(c.id)) html.append("<li>").append(post.subject).append("</li>");
            }
            html.append("</ul>");
        }
        return html.append("</body></html>").toString();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            params.putAll(parseMultipart(type.substring(type.indexOf("boundary=") + 9).split(";")[0].trim(), exchange.getRequestBody()));
        } else {
            params.putAll(parseForm(readAll(exchange.getRequestBody())));
        }
        if (exchange.getRequestURI().getPath().equals("/super_link_home")) {
            byte[] page = homePage(params).getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
            return;
        }
        String path = exchange.getRequestURI().getPath();
        String[] next;
        synchronized (this) {
            next = nextAnswers.remove(path);
            if (next != null) requestLog.add(path);
        }
        if (next != null) {
            byte[] body = next[1].getBytes("UTF-8");
            exchange.sendResponseHeaders(Integer.parseInt(next[0]), body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            return;
        }
        if (path.equals("/comm/cut_img") || path.equals("/comm/show_img") || path.equals("/sns_get_audio")) {
            byte[] bytes = media(path, params);
            exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
            if (bytes != null) exchange.getResponseBody().write(bytes);
            exchange.close();
            return;
        }
        JsonObject o = answer(path, params);
        byte[] body = (o == null ? "{\"ret\":false,\"msg\":\"no such endpoint\"}" : o.toString()).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(o == null ? 404 : 200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The fields of a multipart form; a file's field holds its bytes (ISO-8859-1, one char a byte). */
    static Map<String, String> parseMultipart(String boundary, InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) bytes.write(buffer, 0, n);
        Map<String, String> map = new HashMap<String, String>();
        for (String part : bytes.toString("ISO-8859-1").split("--" + boundary)) {
            int body = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (body < 0 || name < 0 || name > body) continue;
            String value = part.substring(body + 4, Math.max(body + 4, part.length() - 2));
            boolean file = part.substring(0, body).contains("filename=");
            map.put(part.substring(name + 6, part.indexOf('"', name + 6)), file ? value : new String(value.getBytes("ISO-8859-1"), "UTF-8"));
        }
        return map;
    }

    /** Form fields; where a name comes twice, the last value counts. */
    static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        if (form == null || form.isEmpty()) return map;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) bytes.write(buffer, 0, n);
        return bytes.toString("UTF-8");
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    private static int intParam(Map<String, String> p, String name, int def) {
        try {
            return Integer.parseInt(p.get(name));
        } catch (Exception e) {
            return def;
        }
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("ret", true);
        return o;
    }

    private static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("ret", false);
        o.addProperty("msg", msg);
        return o;
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts by hand: java ... stub.server.AppServer [port] (8080 by default). */
    public static void main(String[] args) throws IOException {
        AppServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server at " + s.getBaseUrl());
    }
}
