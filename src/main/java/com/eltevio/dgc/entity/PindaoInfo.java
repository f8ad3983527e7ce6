package com.eltevio.dgc.entity;

import java.io.Serializable;

public class PindaoInfo implements Serializable {
    private String id;
    private String kind_id;
    private String kind;
    private String title;
    private String desc;
    private String img_id;
    private int user_num;
    private int post_num;
    private int cur_post_num;
    private boolean can_post;
    private int unread_cnt;
    private boolean top_pindao;
    private long create_time;
    private int distance;
    private String addr;
    private boolean tj_kind;
    /** What the channel holds: 1, 2 pictures, 4 voice. */
    private int k_status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKind_id() {
        return kind_id;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImg_id() {
        return img_id;
    }

    public void setImg_id(String img_id) {
        this.img_id = img_id;
    }

    public int getUser_num() {
        return user_num;
    }

    public void setUser_num(int user_num) {
        this.user_num = user_num;
    }

    public int getPost_num() {
        return post_num;
    }

    public int getUnread_cnt() {
        return unread_cnt;
    }

    public void setUnread_cnt(int unread_cnt) {
        this.unread_cnt = unread_cnt;
    }

    public boolean isTop_pindao() {
        return top_pindao;
    }

    public void setTop_pindao(boolean top_pindao) {
        this.top_pindao = top_pindao;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public int getDistance() {
        return distance;
    }

    public String getAddr() {
        return addr;
    }

    public int getK_status() {
        return k_status;
    }

    public boolean isTj_kind() {
        return tj_kind;
    }

    public void setTj_kind(boolean tj_kind) {
        this.tj_kind = tj_kind;
    }
}
