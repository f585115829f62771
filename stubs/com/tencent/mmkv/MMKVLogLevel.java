// Stand-in for MMKV's log level (outside code: the real library needs its native part).
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}
