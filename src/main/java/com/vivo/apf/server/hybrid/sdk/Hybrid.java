/*
 * Holds the constants shared by both ends of the cross-process link: result codes, the message
 * size limit, client types and the callback timeout marker. Failure codes are negative. Channel
 * errors count down from ERR_CHANNEL, so ERR_CHANNEL_CLIENT_DIED is -600 - 5 = -605.
 * MAX_MESSAGE_CONTENT_SIZE is 512 * 1024 = 524288 bytes, and MESSAGE_CLIENT_PREFIX sets
 * message-channel clients apart from normal ones.
 */
package com.vivo.apf.server.hybrid.sdk;

/**
 * <p>功能：跨进程通信相关常量
 */
public class Hybrid {

    public static final String TAG = "SDK.Hybrid";

    // 成功接受消息了
    public static final int SUCCESS_RECEIVE_MESSAGE = 200;
    // 成功注册监听了
    public static final int SUCCESS_REGISTER_MESSAGE_CHANNEL = 201;
    /**
     * Negative but not a failure: it matches ShowAdResponse.STICKY_UPDATE, the code the show-ad
     * handler replies with. A check that treated every negative code as an error would therefore
     * also catch it.
     */
    public static final int STICKY_UPDATE = -300;

    /**
     * Plain success result, separate from 200 and 201, which confirm receipt of a message and
     * registration of a message channel.
     */
    public static final int SUCCESS = 0;
    // 等待回调超时
    public static final int ERR_CALLBACK_TIMEOUT = -1;
    // 平台未安装
    public static final int ERR_PLATFORM_NOT_INSTALLED = -2;
    // 连接服务失败
    public static final int ERR_BIND_SERVICE = -3;
    // 检测请求失败
    public static final int ERR_CHECK_REQUEST = -4;
    // 请求被认为是重复请求了
    public static final int ERR_CHECK_REPEAT = -5;
    // context null了
    public static final int ERR_CHECK_CONTEXT = -6;
    // 执行失败
    public static final int ERR_EXECUTE = -7;
    // 远程执行失败
    public static final int ERR_EXECUTE_REMOTE = -8;

    // 协议不兼容
    public static final int ERR_REMOTE_COMPATIBLE = -404;

    // 远程异常
    public static final int ERR_REMOTE_EXECUTE = -500;

    // 参数异常
    public static final int ERR_PARAM_ILLEGAL = -501;

    // 跨进程消息通道错误码
    public static final int ERR_CHANNEL = -600;
    // 当前接口已经废弃
    public static final int ERR_CHANNEL_DEPRECATED = ERR_CHANNEL - 1;
    // 发送给消息通道的消息实体过大
    public static final int ERR_CHANNEL_MESSAGE_TOO_LARGE = ERR_CHANNEL - 2;
    // 当前与消息通道通信过于频繁
    public static final int ERR_CHANNEL_TOO_MANY_MESSAGE = ERR_CHANNEL - 3;
    // 当前通道id不存在
    public static final int ERR_CHANNEL_NO_SUCH_CHANNEL = ERR_CHANNEL - 4;
    // 接收方应用终结
    public static final int ERR_CHANNEL_CLIENT_DIED = ERR_CHANNEL - 5;

    // SDK传来的消息最大512K
    public static final int MAX_MESSAGE_CONTENT_SIZE = 512 * 1024;

    // 消息通道本质也是一个client，需要加一些特殊前缀进行区分
    public static final String MESSAGE_CLIENT_PREFIX = "@@@";

    // 普通通信client类型
    public static final int CLIENT_TYPE_NORMAL = 0;
    // 消息通信client类型
    public static final int CLIENT_TYPE_MESSAGE = 1;

    // 永久等待回调
    public static final int INFINITE_CALLBACK_TIMEOUT = -1;
}
