// Stand-in for the ads SDK's internal query info request, under the name its callers use.
package adsdk;

public class QueryInfoRequest {
    public final String format;
    public final AdRequestParcel request;

    public QueryInfoRequest(String adUnitId, String format, String adString, AdRequestParcel request) {
        this.format = format;
        this.request = request;
    }
}
