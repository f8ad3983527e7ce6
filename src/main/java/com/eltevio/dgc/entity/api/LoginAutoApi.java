package com.eltevio.dgc.entity.api;

import com.eltevio.dgc.entity.KindIds;
import java.util.List;

public class LoginAutoApi extends ResultApi {
    private String uid;
    private String safe_md5;
    private String session_id;
    private String name;
    private String phone;
    private int user_level;
    private String user_exp;
    private int verified;
    private int pm;
    private List<KindIds> kind_ids;
    private String img_id;

    public String getUid() {
        return uid;
    }

    public String getSafe_md5() {
        return safe_md5;
    }

    public String getSession_id() {
        return session_id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getUser_level() {
        return user_level;
    }

    public String getUser_exp() {
        return user_exp;
    }

    public int getVerified() {
        return verified;
    }

    public int getPm() {
        return pm;
    }

    public List<KindIds> getKind_ids() {
        return kind_ids;
    }

    public String getImg_id() {
        return img_id;
    }
}
