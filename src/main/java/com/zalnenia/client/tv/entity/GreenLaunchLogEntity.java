package com.zalnenia.client.tv.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class GreenLaunchLogEntity {
    @Id(autoincrement = true)
    private Long id;
    public String terminal_category;
    public String device_info;//设备型号
    public String device_type;
    public String os_version;//系统版本
    public String channel_id;//渠道
    public String user_id;//用户id
    public String user_phone;//手机号
    public String user_status;//用户状态
    public String app_version;
    public String start_time;//启动时间
    public String start_kind;//启动类型
    public String push_id;//推送id
    public String network_environment;//网络环境
    public String isp;//运营商
    public String total_memory;//总内存
    public String free_memory;//可用内存
    public String environment;//环境

    @Generated(hash = 843650056)
    public GreenLaunchLogEntity() {
    }

    public String getApp_version() {
        return app_version;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getDevice_info() {
        return device_info;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getEnvironment() {
        return environment;
    }

    public String getFree_memory() {
        return free_memory;
    }

    public Long getId() {
        return id;
    }

    public String getIsp() {
        return isp;
    }

    public String getNetwork_environment() {
        return network_environment;
    }

    public String getOs_version() {
        return os_version;
    }

    public String getPush_id() {
        return push_id;
    }

    public String getStart_kind() {
        return start_kind;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getTerminal_category() {
        return terminal_category;
    }

    public String getTotal_memory() {
        return total_memory;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public String getUser_status() {
        return user_status;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setDevice_info(String device_info) {
        this.device_info = device_info;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public void setFree_memory(String free_memory) {
        this.free_memory = free_memory;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsp(String isp) {
        this.isp = isp;
    }

    public void setNetwork_environment(String network_environment) {
        this.network_environment = network_environment;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setPush_id(String push_id) {
        this.push_id = push_id;
    }

    public void setStart_kind(String start_kind) {
        this.start_kind = start_kind;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setTerminal_category(String terminal_category) {
        this.terminal_category = terminal_category;
    }

    public void setTotal_memory(String total_memory) {
        this.total_memory = total_memory;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public void setUser_status(String user_status) {
        this.user_status = user_status;
    }

    @Override
    public String toString() {
        return "GreenLaunchLogEntity{" +
                "id=" + id +
                ", terminal_category='" + terminal_category + '\'' +
                ", device_info='" + device_info + '\'' +
                ", device_type='" + device_type + '\'' +
                ", os_version='" + os_version + '\'' +
                ", channel_id='" + channel_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", user_phone='" + user_phone + '\'' +
                ", user_status='" + user_status + '\'' +
                ", app_version='" + app_version + '\'' +
                ", start_time='" + start_time + '\'' +
                ", start_kind='" + start_kind + '\'' +
                ", push_id='" + push_id + '\'' +
                ", network_environment='" + network_environment + '\'' +
                ", isp='" + isp + '\'' +
                ", total_memory='" + total_memory + '\'' +
                ", free_memory='" + free_memory + '\'' +
                ", environment='" + environment + '\'' +
                '}';
    }

    public GreenLaunchLogEntity(String terminal_category, String device_info, String device_type, String os_version, String channel_id, String user_id, String user_phone, String user_status, String app_version, String start_time, String start_kind, String push_id, String network_environment, String isp, String total_memory, String free_memory, String environment) {
        this.terminal_category = terminal_category;
        this.device_info = device_info;
        this.device_type = device_type;
        this.os_version = os_version;
        this.channel_id = channel_id;
        this.user_id = user_id;
        this.user_phone = user_phone;
        this.user_status = user_status;
        this.app_version = app_version;
        this.start_time = start_time;
        this.start_kind = start_kind;
        this.push_id = push_id;
        this.network_environment = network_environment;
        this.isp = isp;
        this.total_memory = total_memory;
        this.free_memory = free_memory;
        this.environment = environment;
    }

    @Generated(hash = 1104733788)
    public GreenLaunchLogEntity(Long id, String terminal_category, String device_info,
            String device_type, String os_version, String channel_id, String user_id,
            String user_phone, String user_status, String app_version, String start_time,
            String start_kind, String push_id, String network_environment, String isp,
            String total_memory, String free_memory, String environment) {
        this.id = id;
        this.terminal_category = terminal_category;
        this.device_info = device_info;
        this.device_type = device_type;
        this.os_version = os_version;
        this.channel_id = channel_id;
        this.user_id = user_id;
        this.user_phone = user_phone;
        this.user_status = user_status;
        this.app_version = app_version;
        this.start_time = start_time;
        this.start_kind = start_kind;
        this.push_id = push_id;
        this.network_environment = network_environment;
        this.isp = isp;
        this.total_memory = total_memory;
        this.free_memory = free_memory;
        this.environment = environment;
    }
}
