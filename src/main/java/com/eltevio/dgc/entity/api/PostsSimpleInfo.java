package com.eltevio.dgc.entity.api;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class PostsSimpleInfo implements Serializable {
    private String post_id;
    private String uid;
    private String kind_id;
    private String kind_img_id;
    private String bbs_kind;
    private String praise_num;
    private int post_flag;
    private int reply_num;
    private int subr_num;
    private long create_time;
    private String subject;
    private String simple;
    private String content;
    private String url;
    private String tx_id;
    private String user_name;
    private String read_num;
    private int user_level;
    private int pm;
    private List<String> img_list;
    private Map<String,String> img_wh;
    private String act_time_info;
    private long start_time;
    private long end_time;

    public String getPost_id() {
        return post_id;
    }

    public String getUid() {
        return uid;
    }

    public String getKind_id() {
        return kind_id;
    }

    public String getKind_img_id() {
        return kind_img_id;
    }

    public String getBbs_kind() {
        return bbs_kind;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public int getPost_flag() {
        return post_flag;
    }

    public int getReply_num() {
        return reply_num;
    }

    public int getSubr_num() {
        return subr_num;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getSubject() {
        return subject;
    }

    public String getSimple() {
        return simple;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getTx_id() {
        return tx_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getRead_num() {
        return read_num;
    }

    public int getUser_level() {
        return user_level;
    }

    public int getPm() {
        return pm;
    }

    public List<String> getImg_list() {
        return img_list;
    }

    public Map<String,String> getImg_wh() {
        return img_wh;
    }

    public String getAct_time_info() {
        return act_time_info;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }
}
