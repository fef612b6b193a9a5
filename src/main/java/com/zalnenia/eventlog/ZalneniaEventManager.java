/*
 * Collects click, exposure and exception events from callers into one static queue and hands them
 * to a background consumer thread. Each event is tagged with a two-character prefix ("^C", "^E",
 * "^X") so the single consumer can tell the kinds apart. init must be called first: it stores the
 * config, creates the queue, the HTTP sender and the local IO store, then starts the consumer. All
 * of this state is static and shared by every caller. The add methods throw if init was not
 * called, and start a new consumer whenever the current one is missing or has stopped.
 */
package com.zalnenia.eventlog;

import com.zalnenia.eventlog.config.EventConfig;
import com.zalnenia.eventlog.http.EventHttp;
import com.zalnenia.eventlog.io.EventIOOperator;
import com.zalnenia.eventlog.utils.ELog;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 点击，曝光，以及异常类型事件管理类
 * 1、使用前，需先进行 EventConfig 的初始化操作
 * 2、点击、曝光、异常有独立的事件触发阈值，达到触发条件，或线程启动时进行信息的上传
 */

public final class ZalneniaEventManager {

    /**
     * 缓存池，业务进行事件埋点后暂时存放结构
     */
    private static LinkedBlockingQueue<String> eventCachePool;
    /**
     * 核心处理线程
     */
    private static ZalneniaEventThread eventThread;

    /**
     * 配置类
     */
    private static EventConfig eventConfig;

    private static EventIOOperator ioOperator;

    private static EventHttp eventHttp;


    /**
     * 初始化操作，并启动一个内部线程，等待接收业务数据后进行处理
     */
    public static void init(EventConfig eventConfig) {
        // The queue doubles as the "already initialised" marker, so only the first call takes
        // effect and later configs are ignored.
        if (eventCachePool == null) {
            ELog.i("初始化，并启动线程。");
            ZalneniaEventManager.eventConfig = eventConfig;
            ELog.debug = ZalneniaEventManager.eventConfig.isDebug();
            // 缓存池，用来模式生产者和消费者，业务收集数据过程中，向池中塞入数据， eventThread 对数据接收被点击，曝光，做对应处理
            eventCachePool = new LinkedBlockingQueue<String>();
            // http 对象私有化
            createHttp(ZalneniaEventManager.eventConfig);
            // 点击曝光 IO 操作器，业务数据进行数据缓存
            createIOOperator(ZalneniaEventManager.eventConfig);
            // 启动内部处理线程
            startEventThread();
        }
    }

    /**
     * 外放方法，对象提供设置通用参数
     */
    public static void upDateHeader(String key, String value) {
        // The key is added only when the config supplies a header map; otherwise the call does
        // nothing.
        if (eventConfig.getCommonHeader() != null) {
            eventConfig.getCommonHeader().put(key, value);
        }
    }

    /**
     * 业务， 点击事件埋点
     */
    public static void addClickEvent(String clickEvent) {
        if (eventCachePool != null) {
            // The tag is stripped again by the consumer, so "home_btn" is queued as "^Chome_btn"
            // and stored as "home_btn".
            eventCachePool.add("^C" + clickEvent);
        } else {
            throw new RuntimeException("addClickEvent error 请先在Application中调用init进行初始化操作");
        }
        // The event is already queued at this point, so a freshly started thread handles it after
        // its startup resend of stored data.
        if (eventThread == null || !eventThread.isAlive()) {
            startEventThread();
        }
    }

    /**
     * 业务， 曝光事件埋点
     */
    public static void addExposeEvent(String exposeEvent) {
        if (eventCachePool != null) {
            eventCachePool.add("^E" + exposeEvent);
        } else {
            throw new RuntimeException("addExposeEvent error 请先在Application中调用init进行初始化操作");
        }
        if (eventThread == null || !eventThread.isAlive()) {
            startEventThread();
        }
    }

    /**
     * 业务， 异常事件埋点
     */
    public static void addExceptionEvent(String exceptionEvent) {
        // Same pattern as the click and exposure methods, with the "^X" tag.
        if (eventCachePool != null) {
            eventCachePool.add("^X" + exceptionEvent);
        } else {
            throw new RuntimeException("addExceptionEvent error 请先在Application中调用init进行初始化操作");
        }
        if (eventThread == null || !eventThread.isAlive()) {
            startEventThread();
        }
    }

    private static void createHttp(EventConfig eventConfig) {
        eventHttp = new EventHttp(eventConfig);
    }

    private static void createIOOperator(EventConfig eventConfig) {
        ioOperator = new EventIOOperator(eventConfig.getContext());
    }

    /**
     * Each call replaces the reference with a new thread sharing the same queue, sender and store;
     * a new thread always begins by resending stored data.
     */
    private static void startEventThread() {
        eventThread = new ZalneniaEventThread(eventCachePool, eventHttp, ioOperator, eventConfig);
        eventThread.start();
    }
}
