// 替身（stubs/）：X5 内核 ValueCallback 的替身；继承系统的 ValueCallback，调用方可存进系统类型的字段。
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
