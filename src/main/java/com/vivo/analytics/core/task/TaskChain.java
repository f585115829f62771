/*
 * Builds and starts a singly linked pipeline of PipelineTask objects that share one packer,
 * context, app config and traffic controller. appendTask sets each task's config, owning chain and
 * start flag, then links the task after the current tail. setInput stores the object that start()
 * passes to the head's process call. start() runs only while the started flag is false and needs
 * both a head and an input, so tasks and input must be set before it is called.
 */
package com.vivo.analytics.core.task;

import com.vivo.analytics.core.Packer;
import com.vivo.analytics.core.status.SendStatusHolder;
import com.vivo.analytics.core.log.Logger;
import com.vivo.analytics.core.traffic.control.TrafficController;
import com.vivo.analytics.core.task.TaskContext;
import com.vivo.analytics.core.task.config.TaskConfig;
import com.vivo.analytics.core.remote.config.AppConfigs;

public class TaskChain {
    public static final String TAG = "Chain";

    public Packer packer;
    public TaskContext context;
    public AppConfigs.AppConfig appConfig;
    /**
     * head is the first appended task and tail the last one; both stay null until the first
     * append.
     */
    public PipelineTask head;
    public PipelineTask tail;
    public Object input;
    public String chainName;
    public boolean started;
    public TrafficController trafficController;

    public SendStatusHolder sendStatus;

    public TaskChain(Packer packer,
                     TaskContext context,
                     AppConfigs.AppConfig appConfig,
                     TrafficController trafficController) {
        this.packer = packer;
        this.context = context;
        // Each chain creates its own SendStatusHolder.
        this.sendStatus = new SendStatusHolder();
        this.trafficController = trafficController;
        this.appConfig = appConfig;
    }

    /**
     * Appends the task as a non-start task; appendTask with true marks a start task.
     */
    public TaskChain append(PipelineTask task, TaskConfig config) {
        return appendTask(task, config, false);
    }

    public Packer getPacker() {
        return packer;
    }

    public TaskContext getContext() {
        return context;
    }

    public AppConfigs.AppConfig getAppConfig() {
        return appConfig;
    }

    public TrafficController getTrafficController() {
        return trafficController;
    }

    public void start() {
        // Further calls are ignored until setStarted(false) clears the flag.
        if (started) {
            if (Logger.DEBUG) {
                log("already start", false);
            }
            return;
        }
        if (head != null && input != null) {
            if (Logger.DEBUG) {
                log("start", false);
            }
            // The flag is set before head.process runs, so a call to start() made during
            // processing returns early.
            setStarted(true);
            head.process(input);
        } else {
            if (Logger.DEBUG) {
                log("start failed, illegal state!!! ", true);
            }
        }
    }

    public TaskChain appendTask(PipelineTask task, TaskConfig config, boolean isStartTask) {
        task.setConfig(config)
                .setChain(this)
                .setFlag(isStartTask);
        if (head == null) {
            head = task;
        } else {
            // tail is non-null whenever head is, because the first append sets both at once.
            tail.setNext(task);
        }
        tail = task;
        return this;
    }

    public TaskChain setInput(Object input) {
        this.input = input;
        return this;
    }

    public TaskChain setChainName(String name) {
        this.chainName = name;
        return this;
    }

    public String getChainName() {
        return chainName;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    private void log(String msg, boolean isError) {
        // Appends the chain name, the appId from the context's app info and the event type to msg.
        StringBuilder builder = new StringBuilder(msg);
        builder.append(",Chain: ").append(chainName)
                .append(",AppId: ").append(context.getAppInfo().getAppId())
                .append(",EventType: ").append(context.getEventType());
        if (isError) {
            Logger.e(TAG, builder.toString());
        } else {
            Logger.i(TAG, builder.toString());
        }
    }
}
