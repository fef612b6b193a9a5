/*
 * Holds one playback log entry as forty public String fields plus a private Long id. The
 * declarations group the fields into device and user context, content and record time, playback
 * and buffering state, and error details. Every value is kept as text, including times, lengths,
 * positions and flags, so formatting and parsing are left to whoever fills or reads the record.
 * Instances are built positionally through the full constructor, or empty and then filled field by
 * field; the getters and setters only read and write the public fields, which can also be written
 * directly.
 */
package com.zalnenia.client.tv.entity;

/**
 * <p>描述：播放日志</p>
 */
public class GreenPlayLogEntity {
    /**
     * The only private field and the only one that is not a String. Only getId and setId reach it;
     * it is the first constructor argument and stays null after the no-argument constructor.
     */
    private Long id;

    /**
     * First of the device and user context fields. Like every field below it is public, so writes
     * may skip the matching setter entirely.
     */
    public String terminal_category; //机型类别
    public String device_info; //品牌：设备型号
    public String device_type; //设备型号
    public String os_version; //操作系統版本
    public String channel_id; //渠道ID
    public String user_id ; //用戶ID
    /**
     * Stored as plain text with no masking or format check, so whatever the caller supplies is
     * kept and returned exactly as given.
     */
    public String user_phone; //注册用户手機號

    public String user_status; //登录状态
    public String app_version; //应用版本
    public String network_environment; //上网环境
    public String isp; //運營商
    public String environment; //环境
    public String imei; //IMEI
    public String view_source; //观看来源
    public String content_type; //内容类型
    public String age; //适合年齡
    public String video_ip; //节目ID：IP
    public String video_season; //视频季号
    public String video_episode; //视频集号
    public String vid; //VID
    /**
     * A time kept as text, so sorting two records by this field compares characters rather than
     * instants, unless both strings share one fixed-width format.
     */
    public String log_record_time; //日志记录时间

    public String decode_type; //视频解码方式
    public String operate_type; //操作：用户操作类型
    /**
     * Flags such as this one and is_skip are Strings, not booleans, so a check must compare text.
     * Boolean.parseBoolean, for instance, treats anything other than a case-insensitive "true" as
     * false.
     */
    public String is_play_status; //是否为播放状态转变：当前播放状态
    /**
     * Numeric values such as this one, end_position and play_total_time are text too. Compared as
     * strings, "90".compareTo("120") is positive, so numeric ordering needs parsing first, and
     * Long.parseLong throws on a null or non-numeric value.
     */
    public String video_length; //节目时长：视频长度
    public String is_skip; //是否跳转过程中：是否快进快退
    public String end_position; //结束位置：快进快退的结束位置
    public String play_total_time; //播放总时长
    public String play_start_time; //播放开始时间
    public String cdn_name; //CDN名称：当前播放CDN地址
    /**
     * Buffering is described by a type plus separate start and end times. Nothing here derives a
     * buffering duration, so a reader must compute any such figure from the two times.
     */
    public String buffer_type; //缓存类型：缓冲开始或结束
    public String buffer_start_time; //开始缓冲时间
    public String buffer_end_time; //缓冲结束时间
    public String articulation; //清晰度：当前播放视频的清晰度

    public String error_in_play; //播放异常
    /**
     * what and extra hold error codes as text and are never parsed here, so a reader that wants
     * numbers must convert them and handle null or non-numeric values.
     */
    public String what; //What异常
    public String extra; //异常的extra值
    public String errorStr; //错误描述
    public String errorPos; //异常发生的视频播放位置
    public String playerType; //播放器类型

    /**
     * Assigns each of the forty-one arguments to the field of the same name, in declaration order
     * from id through playerType. All but id are Strings, so swapping two neighbours such as
     * buffer_start_time and buffer_end_time still compiles and silently reverses those values;
     * call sites must keep this exact order.
     */
    public GreenPlayLogEntity(Long id, String terminal_category, String device_info, String device_type,
            String os_version, String channel_id, String user_id, String user_phone, String user_status,
            String app_version, String network_environment, String isp, String environment, String imei,
            String view_source, String content_type, String age, String video_ip, String video_season,
            String video_episode, String vid, String log_record_time, String decode_type, String operate_type,
            String is_play_status, String video_length, String is_skip, String end_position, String play_total_time,
            String play_start_time, String cdn_name, String buffer_type, String buffer_start_time, String buffer_end_time,
            String articulation, String error_in_play, String what, String extra, String errorStr, String errorPos,
            String playerType) {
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
        this.network_environment = network_environment;
        this.isp = isp;
        this.environment = environment;
        this.imei = imei;
        this.view_source = view_source;
        this.content_type = content_type;
        this.age = age;
        this.video_ip = video_ip;
        this.video_season = video_season;
        this.video_episode = video_episode;
        this.vid = vid;
        this.log_record_time = log_record_time;
        this.decode_type = decode_type;
        this.operate_type = operate_type;
        this.is_play_status = is_play_status;
        this.video_length = video_length;
        this.is_skip = is_skip;
        this.end_position = end_position;
        this.play_total_time = play_total_time;
        this.play_start_time = play_start_time;
        this.cdn_name = cdn_name;
        this.buffer_type = buffer_type;
        this.buffer_start_time = buffer_start_time;
        this.buffer_end_time = buffer_end_time;
        this.articulation = articulation;
        this.error_in_play = error_in_play;
        this.what = what;
        this.extra = extra;
        this.errorStr = errorStr;
        this.errorPos = errorPos;
        this.playerType = playerType;
    }

    /**
     * The accessors read the public fields unchanged and are listed alphabetically rather than in
     * declaration order. A getter returns null for any field never assigned.
     */
    public String getAge() {
        return this.age;
    }

    public String getApp_version() {
        return this.app_version;
    }

    public String getArticulation() {
        return this.articulation;
    }

    public String getBuffer_end_time() {
        return this.buffer_end_time;
    }

    public String getBuffer_start_time() {
        return this.buffer_start_time;
    }

    public String getBuffer_type() {
        return this.buffer_type;
    }

    public String getCdn_name() {
        return this.cdn_name;
    }

    public String getChannel_id() {
        return this.channel_id;
    }

    public String getContent_type() {
        return this.content_type;
    }

    public String getDecode_type() {
        return this.decode_type;
    }

    public String getDevice_info() {
        return this.device_info;
    }

    public String getDevice_type() {
        return this.device_type;
    }

    public String getEnd_position() {
        return this.end_position;
    }

    public String getEnvironment() {
        return this.environment;
    }

    public String getErrorPos() {
        return this.errorPos;
    }

    public String getErrorStr() {
        return this.errorStr;
    }

    public String getError_in_play() {
        return this.error_in_play;
    }

    public String getExtra() {
        return this.extra;
    }

    /**
     * Returns whatever id was last assigned, or null if none was.
     */
    public Long getId() {
        return this.id;
    }

    public String getImei() {
        return this.imei;
    }

    public String getIs_play_status() {
        return this.is_play_status;
    }

    public String getIs_skip() {
        return this.is_skip;
    }

    public String getIsp() {
        return this.isp;
    }

    public String getLog_record_time() {
        return this.log_record_time;
    }

    public String getNetwork_environment() {
        return this.network_environment;
    }

    public String getOperate_type() {
        return this.operate_type;
    }

    public String getOs_version() {
        return this.os_version;
    }

    public String getPlay_start_time() {
        return this.play_start_time;
    }

    public String getPlay_total_time() {
        return this.play_total_time;
    }

    public String getPlayerType() {
        return this.playerType;
    }

    public String getTerminal_category() {
        return this.terminal_category;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public String getUser_phone() {
        return this.user_phone;
    }

    public String getUser_status() {
        return this.user_status;
    }

    public String getVid() {
        return this.vid;
    }

    public String getVideo_episode() {
        return this.video_episode;
    }

    public String getVideo_ip() {
        return this.video_ip;
    }

    public String getVideo_length() {
        return this.video_length;
    }

    public String getVideo_season() {
        return this.video_season;
    }

    public String getView_source() {
        return this.view_source;
    }

    public String getWhat() {
        return this.what;
    }

    /**
     * Setters store the argument as given, null included, and return nothing, so calls cannot be
     * chained.
     */
    public void setAge(String age) {
        this.age = age;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setArticulation(String articulation) {
        this.articulation = articulation;
    }

    public void setBuffer_end_time(String buffer_end_time) {
        this.buffer_end_time = buffer_end_time;
    }

    public void setBuffer_start_time(String buffer_start_time) {
        this.buffer_start_time = buffer_start_time;
    }

    public void setBuffer_type(String buffer_type) {
        this.buffer_type = buffer_type;
    }

    public void setCdn_name(String cdn_name) {
        this.cdn_name = cdn_name;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public void setDecode_type(String decode_type) {
        this.decode_type = decode_type;
    }

    public void setDevice_info(String device_info) {
        this.device_info = device_info;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setEnd_position(String end_position) {
        this.end_position = end_position;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public void setErrorPos(String errorPos) {
        this.errorPos = errorPos;
    }

    public void setErrorStr(String errorStr) {
        this.errorStr = errorStr;
    }

    public void setError_in_play(String error_in_play) {
        this.error_in_play = error_in_play;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setIs_play_status(String is_play_status) {
        this.is_play_status = is_play_status;
    }

    public void setIs_skip(String is_skip) {
        this.is_skip = is_skip;
    }

    public void setIsp(String isp) {
        this.isp = isp;
    }

    public void setLog_record_time(String log_record_time) {
        this.log_record_time = log_record_time;
    }

    public void setNetwork_environment(String network_environment) {
        this.network_environment = network_environment;
    }

    public void setOperate_type(String operate_type) {
        this.operate_type = operate_type;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setPlay_start_time(String play_start_time) {
        this.play_start_time = play_start_time;
    }

    public void setPlay_total_time(String play_total_time) {
        this.play_total_time = play_total_time;
    }

    /**
     * This field, errorStr and errorPos use camel-case names unlike the underscore names of the
     * others. Any reflective or name-based mapping sees these names exactly as written.
     */
    public void setPlayerType(String playerType) {
        this.playerType = playerType;
    }

    public void setTerminal_category(String terminal_category) {
        this.terminal_category = terminal_category;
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

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setVideo_episode(String video_episode) {
        this.video_episode = video_episode;
    }

    public void setVideo_ip(String video_ip) {
        this.video_ip = video_ip;
    }

    public void setVideo_length(String video_length) {
        this.video_length = video_length;
    }

    public void setVideo_season(String video_season) {
        this.video_season = video_season;
    }

    public void setView_source(String view_source) {
        this.view_source = view_source;
    }

    public void setWhat(String what) {
        this.what = what;
    }

    /**
     * Leaves id and all forty String fields null until they are set.
     */
    public GreenPlayLogEntity() {
    }
}
