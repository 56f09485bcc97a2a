// Plain stand-in for the XiongMao game shield SDK, a proxy service that can't be had here. initEx
// accepts any non-empty key pair; getProxyTcpByDomain writes the address the domain resolves to on
// this machine and no port, as no proxy runs here, and answers -1 when the domain doesn't resolve.
package com.xiongmao.security.xiongmao.android.sdk;

import android.text.TextUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class XiongMao {

    public static int initEx(String accessKeyId, String accessKeySecret) {
        return TextUtils.isEmpty(accessKeyId) || TextUtils.isEmpty(accessKeySecret) ? -1 : 0;
    }

    public static int getProxyTcpByDomain(String accessKeySecret, String domainName, String appKey,
                                          String appServerCertSecret, StringBuffer inetAddr, StringBuffer port) {
        try {
            inetAddr.append(InetAddress.getByName(domainName).getHostAddress());
            return 0;
        } catch (UnknownHostException e) {
            return -1;
        }
    }
}
