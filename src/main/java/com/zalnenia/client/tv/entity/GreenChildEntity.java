package com.zalnenia.client.tv.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 孩子
 */
@Entity
public class GreenChildEntity {

    @Id(autoincrement = true)
    private Long id;
    private String chdId;
    private String token;

    @Generated
    public GreenChildEntity(Long id, String chdId, String token) {
        this.id = id;
        this.chdId = chdId;
        this.token = token;
    }

    @Generated
    public GreenChildEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChdId() {
        return chdId;
    }

    public void setChdId(String chdId) {
        this.chdId = chdId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
