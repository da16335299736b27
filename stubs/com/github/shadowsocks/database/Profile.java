// Stand-in for the VPN core's profile: a server (host, port, password, cipher method) with a
// name and its place in the list.
package com.github.shadowsocks.database;

public class Profile {
    public long id;
    public String name = "";
    public String host = "";
    public int remotePort;
    public String password = "";
    public String method = "";
    public long userOrder;

    public void setPort(int port) {
        remotePort = port;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
