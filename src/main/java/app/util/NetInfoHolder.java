/*
 * Mutable record of one network's info and type, with a connected flag that starts false and send
 * and receive counters that start at zero.
 */
package app.util;

import org.prirenia.iimm.chat.bean.company.StructBeanNetInfo;

/**
 * 网络信息
 * */
public class NetInfoHolder {
    //网络信息
    public StructBeanNetInfo netInfo;

    //网络类型
    public int netType;
    //网络连接状态
    public boolean connected = false;
    public int sendCount;
    public int receiveCount;

    public NetInfoHolder(StructBeanNetInfo netInfo, int netType) {
        this.netInfo = netInfo;
        this.netType = netType;
    }
}
