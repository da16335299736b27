// Stand-in for the VPN core's traffic figures (rates in bytes/s, totals in bytes); the stand-in
// moves no traffic, so none are ever reported.
package connection;

public class TrafficStats {
    public long txRate;
    public long rxRate;
    public long txTotal;
    public long rxTotal;
}
