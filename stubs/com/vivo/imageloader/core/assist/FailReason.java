// Stand-in for the image SDK's load-failure reason (outside code, not served): only the type is used.
package com.vivo.imageloader.core.assist;

public enum FailReason {
    UNKNOWN
}
