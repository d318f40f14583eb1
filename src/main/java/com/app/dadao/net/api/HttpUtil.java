package com.app.dadao.net.api;

/**
 * 网络操作对象; KaicomActivity keeps one and calls nothing on it.
 */
public class HttpUtil {
}
