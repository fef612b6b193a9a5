/*
 * Consumes the shared event queue on its own thread and routes each entry by its two-character tag
 * to the local store. When a kind's stored count reaches its packet threshold, all stored events
 * of that kind are posted at once. On its first loop pass the thread posts whatever the store
 * already holds. Stored data is deleted only after a successful post, or once the count reaches
 * that kind's maximum.
 */
package com.zalnenia.eventlog;

import android.text.TextUtils;

import com.zalnenia.eventlog.config.EventConfig;
import com.zalnenia.eventlog.http.EventHttp;
import com.zalnenia.eventlog.io.EventIOOperator;
import com.zalnenia.eventlog.utils.ELog;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 核心事件处理
 */

class ZalneniaEventThread extends Thread {

    /**
     * Loop flag; it must be true before run starts, which start() ensures.
     */
    private boolean isStart = false;

    /**
     * Set on construction, so each new thread flushes stored data exactly once before reading the
     * queue.
     */
    private boolean isInitStart;

    private final LinkedBlockingQueue<String> queue;

    private final EventHttp eventHttp;

    private final EventIOOperator ioOperator;

    private final EventConfig eventConfig;


    public ZalneniaEventThread(LinkedBlockingQueue<String> queue, EventHttp eventHttp, EventIOOperator ioOperator, EventConfig eventConfig) {
        this.queue = queue;
        this.eventHttp = eventHttp;
        this.ioOperator = ioOperator;
        this.eventConfig = eventConfig;
        isInitStart = true;
    }

    public void eventEnd() {
        isStart = false;
    }

    public void eventStart() {
        isStart = true;
    }

    @Override
    public synchronized void start() {
        // Setting the flag before super.start guarantees the loop condition holds on run's first
        // check.
        eventStart();
        super.start();
    }

    @Override
    public void run() {
        while (isStart) {
            if (isInitStart) {
                handleInitStart();
                isInitStart = false;
            } else {
                try {
                    // Blocks until an entry arrives; an interrupt is only printed and the loop
                    // waits again.
                    String event = queue.take();
                    if (!TextUtils.isEmpty(event)) {
                        // 点击事件
                        if (event.startsWith("^C")) {
                            handleClickEvent(event);
                        }
                        // 曝光事件
                        else if (event.startsWith("^E")) {
                            handleExposeEvent(event);
                        }
                        // 异常事件
                        else if (event.startsWith("^X")) {
                            handlerExceptionEvent(event);
                        } else {
                            ELog.i("缓存池中取出一条不支持的格式日志，不做处理");
                        }
                    } else {
                        ELog.i("缓存池中取出一条空数据");
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        ELog.i("线程结束");
    }

    // 点击事件操作
    private void handleClickEvent(String event) {
        StringBuilder eventBuilder = new StringBuilder(event);
        // Removes the two-character tag added by ZalneniaEventManager.
        eventBuilder.delete(0, 2);
        ELog.i("缓存池中取出一条点击日志，写入到文件-->" + eventBuilder);
        // The returned number is treated as the count of click events now stored.
        int clickEventNum = ioOperator.addClickEvent(eventBuilder.toString());
        // Example with packet amount 10 and max 50: at count 10 all stored clicks are posted and
        // cleared on success. If posts keep failing, the count keeps growing.
        if (clickEventNum >= eventConfig.getPacketClickAmount()) {
            ELog.i("已缓存" + clickEventNum + "条点击数据，准备post");
            if (eventHttp.postClickInfo(ioOperator.getAllClickEvent())) {
                ioOperator.deleteClickEvent();
            }
        }

        // Checked whether or not the post ran, so at count 50 the store is cleared even if nothing
        // was sent, and those events are dropped.
        if (clickEventNum >= eventConfig.getMaxClickAmount()) {
            ELog.i("储存点击数量大于最大值" + eventConfig.getMaxClickAmount()+" 执行删除");
            ioOperator.deleteClickEvent();
        }
    }

    // 曝光事件操作
    private void handleExposeEvent(String event) {
        StringBuilder eventBuilder = new StringBuilder(event);
        eventBuilder.delete(0, 2);
        ELog.i("缓存池中取出一条曝光日志，写入到文件-->" + eventBuilder);
        // Same threshold logic as clicks, using the exposure packet and maximum settings.
        int exposeEventNum = ioOperator.addExposeEvent(eventBuilder.toString());
        if (exposeEventNum >= eventConfig.getPacketExposeAmount()) {
            ELog.i("已缓存" + exposeEventNum + "条曝光数据，准备post");
            if (eventHttp.postExposeInfo(ioOperator.getAllExposeEvent())) {
                ioOperator.deleteExposeEvent();
            }
        }

        if (exposeEventNum >= eventConfig.getMaxExposeAmount()) {
            ELog.i("储存曝光数量大于最大值" + eventConfig.getMaxExposeAmount()+" 执行删除");
            ioOperator.deleteExposeEvent();
        }
    }

    // 异常事件
    private void handlerExceptionEvent(String event) {
        StringBuilder eventBuilder = new StringBuilder(event);
        eventBuilder.delete(0, 2);
        ELog.i("缓存池中取出一条异常日志，写入到文件-->" + eventBuilder);
        // Same threshold logic again, using the exception packet and maximum settings.
        int exceptionEventNum = ioOperator.addExceptionEvent(eventBuilder.toString());
        if (exceptionEventNum >= eventConfig.getPacketExceptionAmount()) {
            ELog.i("已缓存" + exceptionEventNum + "条异常数据，准备post");
            if (eventHttp.postExceptionInfo(ioOperator.getAllExceptionEvent())) {
                ioOperator.deleteExceptionEvent();
            }
        }

        if (exceptionEventNum >= eventConfig.getMaxExceptionAmount()) {
            ELog.i("储存异常数量大于最大值" + eventConfig.getMaxExceptionAmount()+" 执行删除");
            ioOperator.deleteExceptionEvent();
        }
    }

    // 启动时，发送本地之前缓存数据
    private void handleInitStart() {
        // Each kind is handled on its own: it is posted only if non-empty and deleted only when
        // the post succeeds. Failed data stays for the next startup or threshold.
        ELog.i("Init 先发送本地数据。");
        String clickEvent = ioOperator.getAllClickEvent();
        if (!TextUtils.isEmpty(clickEvent)) {
            ELog.i("Init 点击事件非空，启动时发送");
            boolean send = eventHttp.postClickInfo(clickEvent);
            ELog.i("Init 点击事件非空，发送状态" + send);
            if (send) {
                ELog.i("Init 删除点击事件缓存");
                ioOperator.deleteClickEvent();
            }
        }

        String exposeEvent = ioOperator.getAllExposeEvent();
        if (!TextUtils.isEmpty(exposeEvent)) {
            ELog.i("Init 曝光事件非空，启动时发送");
            boolean send = eventHttp.postExposeInfo(exposeEvent);
            ELog.i("Init 曝光事件非空，发送状态" + send);
            if (send) {
                ELog.i("Init 删除曝光事件缓存");
                ioOperator.deleteExposeEvent();
            }
        }

        String exceptionEvent = ioOperator.getAllExceptionEvent();
        if (!TextUtils.isEmpty(exceptionEvent)) {
            ELog.i("Init 异常事件非空，启动时发送");
            boolean send = eventHttp.postExceptionInfo(exceptionEvent);
            ELog.i("Init 异常事件非空，发送状态" + send);
            if (send) {
                ELog.i("Init 删除异常事件缓存");
                ioOperator.deleteExceptionEvent();
            }
        }
    }
}
