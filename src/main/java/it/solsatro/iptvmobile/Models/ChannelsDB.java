/*
 * Pairs a local channel id with the relative logo-lookup path that M3UTools.getChannelsInfo builds
 * for it.
 */
package it.solsatro.iptvmobile.Models;

public class ChannelsDB {

    private Long id;
    private String thLogoDBUrl;

    public String getThLogoDBUrl() {
        return thLogoDBUrl;
    }

    public void setThLogoDBUrl(String thLogoDBUrl) {
        this.thLogoDBUrl = thLogoDBUrl;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }


}
