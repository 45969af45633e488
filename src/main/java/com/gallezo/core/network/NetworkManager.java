package com.gallezo.core.network;

/**
 * 网络管理
 * NetworkManager
 */
public class NetworkManager {

}
