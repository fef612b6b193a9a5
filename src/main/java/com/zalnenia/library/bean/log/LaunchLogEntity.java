/*
 * Holds one app launch record in seventeen String fields, all set once by the constructor and
 * reached by no getter or setter. Device, user, network and memory facts travel together as text,
 * and even total_memory and free_memory are strings, so any unit or number format comes from the
 * caller.
 */
package com.zalnenia.library.bean.log;

/**
 * A launch of the app as uploaded to the log server, built from a stored GreenLaunchLogEntity.
 */
public class LaunchLogEntity {
    private String terminal_category;
    private String device_info;
    private String device_type;
    private String os_version;
    private String channel_id;
    private String user_id;
    private String user_phone;
    private String user_status;
    private String app_version;
    private String start_time;
    private String start_kind;
    private String push_id;
    private String network_environment;
    private String isp;
    private String total_memory;
    private String free_memory;
    private String environment;

    /**
     * Every parameter is a String and binds by position, so passing free_memory where total_memory
     * belongs compiles and runs without a sign; callers must keep this exact order.
     */
    public LaunchLogEntity(String terminal_category,
            String device_info,
            String device_type,
            String os_version,
            String channel_id,
            String user_id,
            String user_phone,
            String user_status,
            String app_version,
            String start_time,
            String start_kind,
            String push_id,
            String network_environment,
            String isp,
            String total_memory,
            String free_memory,
            String environment) {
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
