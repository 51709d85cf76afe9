// 替身：X5 内核的 ValueCallback，继承系统的，可存进系统类型的字段。
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
